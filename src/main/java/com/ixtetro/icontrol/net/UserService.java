/*
 * Singleton entry point for account operations: register, login, forgotten and retrieved
 * passwords, and profile updates. Each public method checks isNetAvailable and reports 12000
 * straight to its listener when offline. Otherwise it queues a task, and that task's run method
 * calls sendRequest and then the listener. Registration also calls registerOnBbs from the task
 * thread; it posts the user as a form to a separate forum endpoint through the inherited
 * httpClient. close drops the shared instance, so getInstance creates a new one afterwards.
 */
package com.ixtetro.icontrol.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.ixtetro.icontrol.entity.Gender;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class UserService extends BaseNetService {

    /**
     * Shared instance; null until the first getInstance and again after close.
     */
    private static UserService instance;

    private UserService(Context context) {

        super(context);

    }

    /**
     * 获取远程数据接口的控制权
     *
     * @param context 上下文
     * @return 服务实例
     */
    public static UserService getInstance(Context context) {
        // Created from the first caller's Context; later context arguments are ignored while an
        // instance exists.
        if (instance == null) {
            instance = new UserService(context);
        }

        return instance;
    }

    /**
     * 注册iControl的用户
     *
     * @param nick   新用户的昵称
     * @param gender 新用户的性别
     */
    public void register(String email, String nick, String password, Date birthday, Gender gender, RegisterListener listener) {
        Logger.d(TAG, "register.........@@@@@@@@@@@.........01");

        if (!isNetAvailable()) {
            listener.onRegisterDone(12000, null);
        } else {

            // The task, not this method, performs both the forum registration and the main
            // request.
            runTask(new RegisterTask(this, email, nick, password, birthday, gender, listener));

        }
    }

    /**
     * 执行登陆操作
     *
     * @param email    用户输入的用于登陆的邮件名
     * @param password 用户输入的用于登陆的密码
     */
    public void login(String email, String password, LoginListener listener) {

        if (!isNetAvailable()) {
            listener.onLoginDone(12000, null, false);
        } else {

            runTask(new LoginTask(this, email, password, listener));

        }

    }

    /**
     * 忘记密码功能
     *
     * @param email 邮箱地址
     */
    public void forgetPassword(String email, GetPasswordListener listener) {
        Logger.d(TAG, "forgetPassword...............email = " + email);

        if (!isNetAvailable()) {
            listener.onGetPasswordDone(12000);
        } else {

            runTask(new ForgetPasswordTask(this, email, listener));

        }
    }

    /**
     * 从服务获取新密码
     */
    public void retrievePassword(User user, RetrievePasswordListener listener) {
        Logger.d(TAG, "forgetPassword...............user = " + user);
        if (!isNetAvailable()) {
            listener.onRetrievePasswordDone(12000);
        } else {

            runTask(new RetrievePasswordTask(this, user, listener));
        }
    }

    /**
     * 提交用户信息更新
     */
    public void update_user(User user, UpdateUserListener listener) {
        // The whole user, serialised by JsonUtil, is logged before the connectivity check.
        Logger.d(TAG, "update_user...............user = " + JsonUtil.toJSONString(user));
        if (!isNetAvailable()) {
            listener.onUpdateUserDone(12000);
        } else {
            runTask(new UpdateUserTask(this, user, listener));
        }
    }

    /**
     * 在论坛上注册新用户
     *
     * @param iControlUser iControl账户信息
     */
    void registerOnBbs(User iControlUser) throws Exception {

        // The forum payload leaves out location, birthday and sex.
        User bbsUser = iControlUser.clone();
        bbsUser.setLocation(null);
        bbsUser.setBirthday(null);
        bbsUser.setSex(null);

        RegisterRequest request = new RegisterRequest();

        // The user is serialised to JSON and stored as a string inside RegisterRequest, which is
        // serialised again, so params carries JSON text inside the outer JSON object.
        String json_str = JSON.toJSONString(bbsUser);
        // The fixed value 96 is sent under the app_version key.
        request.setApp_version(96);
        request.setParams(json_str);
        json_str = JSON.toJSONString(request);

        // The UTF-8 bytes are reread as ISO-8859-1, one char per byte; a character taking three
        // UTF-8 bytes becomes three chars. UrlEncodedFormEntity built from a list encodes with
        // ISO-8859-1 by default, so those chars percent-encode back to the original UTF-8 bytes.
        String encode_json_str = new String(json_str.getBytes("UTF-8"), "ISO8859-1");

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

        // The form carries three fields: client, action and params.
        params.add(new BasicNameValuePair("client", "android"));
        params.add(new BasicNameValuePair("action", "register_bbs"));
        params.add(new BasicNameValuePair("params", encode_json_str));

        HttpPost request2 = new HttpPost(rewriteUrl("http://bbs.example/icontrol/member.php"));

        Logger.w(TAG, "register_on_bbs...........request.url=" + request2.getURI() + "");
        request2.setEntity(new UrlEncodedFormEntity(params));

        Logger.w(TAG, "register_on_bbs..............01");

        // Executed on the calling thread. Any exception propagates to the caller; in RegisterTask
        // it is caught and logged.
        HttpResponse rs = httpClient.execute(request2);

        Logger.w(TAG, "register_on_bbs..............02");

        HttpEntity entity = rs.getEntity();
        Logger.w(TAG, "register_on_bbs..............03");
        // The body is only read and logged; nothing in it is checked, so this method completes
        // normally whenever no exception is thrown.
        String rsJsonStr = EntityUtils.toString(entity, "UTF-8");
        Logger.w(TAG, "register_on_bbs...........rsJsonStr=" + rsJsonStr);

    }

    /**
     * 用户注册服务的的某一次请求数据的封装
     */
    private static class RegisterRequest {
        /**
         * JSONField pins the JSON keys to app_version and params regardless of the Java field
         * names.
         */
        @JSONField(name = "app_version")
        int appVersion;
        @JSONField(name = "params")
        String params;

        public int getApp_version() {
            return appVersion;
        }

        public void setApp_version(int appVersion) {
            this.appVersion = appVersion;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }
    }

    /**
     * 用户注册操作的回调接口
     */
    public interface RegisterListener {
        /**
         * @param code 成功为10000,否则为错误码
         * @param user 注册成功的用户对象
         */
        void onRegisterDone(int code, User user);
    }

    /**
     * 登陆操作的回调接口
     */
    public interface LoginListener {
        /**
         * @param code 成功为10000,否则为错误码
         * @param user 登陆成功的用户对象
         */
        void onLoginDone(int code, User user, boolean user_info_perfect);
    }

    /**
     * 获取密码的回调接口
     *
     */
    public interface GetPasswordListener {
        /**
         * @param code 成功为10000,否则为错误码
         */
        void onGetPasswordDone(int code);
    }

    /**
     * 找回密码的回调接口
     *
     */
    public interface RetrievePasswordListener {
        /**
         * @param code 成功为10000,否则为错误码
         */
        void onRetrievePasswordDone(int code);
    }

    /**
     * Callback for profile updates; UpdateUserTask passes 10000, 40001 or 10003, and the offline
     * path passes 12000.
     */
    public interface UpdateUserListener {
        void onUpdateUserDone(int code);
    }

    @Override
    public void close() {

        Logger.w(TAG, "USERSERVICE.....close");

        super.close();
        // Cleared after the base close, so a later getInstance creates a new service instead of
        // returning the closed one.
        instance = null;
    }
}
