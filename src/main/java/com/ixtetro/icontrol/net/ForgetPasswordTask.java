/*
 * Background task that sends an email address to the forgot-password endpoint and reports the
 * outcome through GetPasswordListener as a single integer code. UserService.forgetPassword creates
 * it only after its network check passes.
 */
package com.ixtetro.icontrol.net;

/**
 * 忘记密码操作的任务线程
 *
 */
class ForgetPasswordTask implements Runnable {

    final UserService userService;

    private final UserService.GetPasswordListener callback;
    private final String email;

    /**
     * 构造函数
     */
    ForgetPasswordTask(UserService userService, String email, UserService.GetPasswordListener callback) {
        this.userService = userService;
        this.email = email;
        this.callback = callback;
    }

    @Override
    public void run() {

        ApiRequest request = new ApiRequest(UserService.apiName);
        // The bare email string is the whole payload, not a User object.
        request.setData(email);

        ApiResponse response = userService.sendRequest(request, "http://203.0.113.10:8080/icontrol/services/users/forgot_password");

        // Transport failure, a nonzero responseType or missing data give 10003. Past this branch,
        // getData is known to be non-null for the resultType checks.
        if (response == null || response.getResponseType() != 0
                || response.getData() == null) {

            callback.onGetPasswordDone(10003);
        } else if (response.getData().getResultType() == 0) {
            callback.onGetPasswordDone(10000);

        } else if (response.getData().getResultType() == -1) {
            callback.onGetPasswordDone(40005);

        } else if (response.getData().getResultType() == -2) {
            callback.onGetPasswordDone(40006);
        } else {
            // Any unlisted resultType, for example 1, falls through to 10003.
            callback.onGetPasswordDone(10003);
        }
    }
}
