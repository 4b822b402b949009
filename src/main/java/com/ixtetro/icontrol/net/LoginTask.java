/*
 * Background task that logs in with an email and password, attaching the device location. It
 * reports through LoginListener with a code, the returned User and the user_info_perfect flag. On
 * every failure path the user is null and the flag is false.
 */
package com.ixtetro.icontrol.net;

import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.location.LocationHelper;

class LoginTask implements Runnable {

    final UserService userService;

    private final String email;
    private final String password;
    private final UserService.LoginListener callback;

    LoginTask(UserService userService, String email, String password,
              UserService.LoginListener callback) {
        this.userService = userService;
        this.email = email;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void run() {

        User user = new User();
        user.setEmail(email);
        user.setPassword(password);

        // The location is read when the task runs, not when login is called.
        user.setLocation(LocationHelper.getLocManager(UserService.apiName).getLocationInfo());

        ApiRequest request = new ApiRequest(UserService.apiName);
        request.setData(user);

        ApiResponse response = userService.sendRequest(request, "http://203.0.113.10:8080/icontrol/services/users/login");

        if (response == null || response.getResponseType() != 0
                || response.getData() == null) {
            callback.onLoginDone(10003, null, false);
        } else if (response.getData().getResultType() == 0) {
            User _user = response.getData().getConcernObj(User.class);
            // The profile-completeness flag comes from the response extras, next to the user
            // object.
            boolean user_info_perfect = response.getData().getExtraBoolean("user_info_perfect");
            callback.onLoginDone(10000, _user, user_info_perfect);
        } else if (response.getData().getResultType() == -1) {
            // resultType -1 maps to 40008; other values, for example -2, give 10003.
            callback.onLoginDone(40008, null, false);
        } else {
            callback.onLoginDone(10003, null, false);
        }
    }

}
