/*
 * Background task that sends an edited User to the update endpoint and reports one code through
 * UpdateUserListener. resultType 0 gives 10000 and -2 gives 40001. A missing response or missing
 * data, and any other value including -1, give 10003.
 */
package com.ixtetro.icontrol.net;

import com.ixtetro.icontrol.entity.User;

/**
 * 用户修改用户信息操作的任务线程
 *
 */
class UpdateUserTask implements Runnable {

    final UserService userService;

    private final UserService.UpdateUserListener callback;
    private final User user;

    /**
     * 构造函数
     */
    UpdateUserTask(UserService userService, User user, UserService.UpdateUserListener callback) {
        this.userService = userService;
        this.user = user;
        this.callback = callback;

    }

    @Override
    public void run() {

        ApiRequest request = new ApiRequest(UserService.apiName);
        request.setData(user);

        ApiResponse response = userService.sendRequest(request, "http://203.0.113.10:8080/icontrol/services/users/update");

        // The null checks come first so the resultType branches can call getData safely.
        if (response == null || response.getResponseType() != 0
                || response.getData() == null) {

            callback.onUpdateUserDone(10003);
        } else if (response.getData().getResultType() == 0) {
            callback.onUpdateUserDone(10000);

        } else if (response.getData().getResultType() == -2) {
            callback.onUpdateUserDone(40001);
        } else {
            callback.onUpdateUserDone(10003);
        }
    }
}
