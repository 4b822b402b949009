/*
 * Background task that submits a User to the retrieve-password endpoint and maps the reply to one
 * code for RetrievePasswordListener. resultType 0 gives 10000, and -1, -2 and -3 give 40002, 40003
 * and 40004. Transport or data failures and any other value give 10003.
 */
package com.ixtetro.icontrol.net;

import com.ixtetro.icontrol.entity.User;

/**
 * 找回密码操作的任务线程
 *
 */
class RetrievePasswordTask implements Runnable {

    final UserService userService;

    private final UserService.RetrievePasswordListener callback;
    private final User user;

    /**
     * 构造函数
     */
    RetrievePasswordTask(UserService userService, User user, UserService.RetrievePasswordListener callback) {
        this.userService = userService;
        this.user = user;
        this.callback = callback;

    }

    @Override
    public void run() {

        ApiRequest request = new ApiRequest(UserService.apiName);
        // The whole User object is the payload, whereas ForgetPasswordTask sends only an email.
        request.setData(user);

        ApiResponse response = userService.sendRequest(request, "http://203.0.113.10:8080/icontrol/services/users/retrieve_password");

        // The null and responseType checks come first so that getData is safe in the branches
        // below.
        if (response == null || response.getResponseType() != 0
                || response.getData() == null) {

            callback.onRetrievePasswordDone(10003);
        } else if (response.getData().getResultType() == 0) {
            callback.onRetrievePasswordDone(10000);

        } else if (response.getData().getResultType() == -1) {
            callback.onRetrievePasswordDone(40002);

        } else if (response.getData().getResultType() == -2) {
            callback.onRetrievePasswordDone(40003);
        } else if (response.getData().getResultType() == -3) {
            callback.onRetrievePasswordDone(40004);
        } else {
            callback.onRetrievePasswordDone(10003);
        }
    }
}
