/*
 * Background task that builds a User from the registration fields and first tries to register it
 * on the forum through UserService.registerOnBbs. It then registers the user on the main server
 * and reports a code plus the server's User through RegisterListener. A forum failure is caught
 * and logged, so it never stops the main registration.
 */
package com.ixtetro.icontrol.net;

import java.util.Date;

import com.ixtetro.icontrol.entity.Gender;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.location.LocationHelper;
import com.ixtetro.icontrol.util.Logger;

/**
 * 在服务器上注册iControl用户
 *
 */
class RegisterTask implements Runnable {

    final UserService userService;

    private final String email;
    private final String nickName;
    private final String password;
    private final Date birthday;
    private final Gender gender;
    private final UserService.RegisterListener callback;

    RegisterTask(UserService userService, String email, String nickName, String password, Date birthday, Gender gender,
                 UserService.RegisterListener callback) {
        this.userService = userService;
        this.email = email;
        this.nickName = nickName;
        this.password = password;
        this.birthday = birthday;
        this.gender = gender;
        this.callback = callback;
    }

    @Override
    public void run() {

        User user = new User();
        user.setEmail(email);
        user.setNickName(nickName);
        // New accounts start with an empty account string and a score of 0.
        user.setAccount("");
        user.setPassword(password);
        user.setScore(0);
        user.setBirthday(birthday);
        // Any gender other than Male, null included, is sent as "Female".
        user.setSex(gender == Gender.Male ? "Male" : "Female");

        user.setLocation(LocationHelper.getLocManager(UserService.apiName).getLocationInfo());

        ApiRequest request = new ApiRequest(UserService.apiName);
        request.setData(user);

        // The forum registration runs first and on this same thread, so the main request waits for
        // it to finish or throw.
        try {
            Logger.d(UserService.TAG, "register.........@@@@@@@@@@@.........02");
            userService.registerOnBbs(user);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(UserService.TAG, "register.........@@@@@@@@@@@.........在BBS上注册出错");

        }

        Logger.d(UserService.TAG, "register.........@@@@@@@@@@@.........03");

        ApiResponse response = userService.sendRequest(request, "http://203.0.113.10:8080/icontrol/services/users/register");

        if (response == null || response.getResponseType() != 0
                || response.getData() == null) {

            callback.onRegisterDone(10003, null);

        } else if (response.getData().getResultType() == 0) {

            // The listener receives the User returned by the server, not the locally built one.
            User curr_user = response.getData().getConcernObj(User.class);
            callback.onRegisterDone(10000, curr_user);

        } else if (response.getData().getResultType() == -1) {
            // resultType -1 maps to 40007; other values give 10003.
            callback.onRegisterDone(40007, null);
        } else {
            callback.onRegisterDone(10003, null);

        }

    }

}
