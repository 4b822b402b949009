/*
 * Singleton entry point for general server calls: remote-control feedback, user suggestions,
 * notices, device verification and volume uploads. Each asynchronous method first checks
 * isNetAvailable. If offline, it calls the listener at once on the caller's thread with 12000;
 * otherwise it builds a payload and passes a Runnable task to runTask, which calls back later.
 * verify_dev differs: it calls sendRequest on the caller's thread with no connectivity check and
 * returns the raw ApiResponse. close resets the shared instance, so the next getInstance builds a
 * new service.
 */
package com.ixtetro.icontrol.net;

import android.content.Context;

import com.ixtetro.icontrol.entity.AppPromotion;
import com.ixtetro.icontrol.entity.CheckRecord;
import com.ixtetro.icontrol.entity.Feedback;
import com.ixtetro.icontrol.entity.Notice;
import com.ixtetro.icontrol.entity.RemoteFeedback;
import com.ixtetro.icontrol.util.Logger;

public class GeneralService extends BaseNetService {

    /**
     * Shared instance; null until the first getInstance and again after close.
     */
    private static GeneralService instance;

    private GeneralService(Context context) {

        super(context);

    }

    /**
     * 获取远程数据接口的控制权
     */
    public static GeneralService getInstance(Context context) {
        // Created from the first caller's Context; later calls ignore their context argument while
        // an instance exists.
        if(instance == null){
            instance = new GeneralService(context);

        }

        return instance;
    }

    /**
     * 给官方提供遥控器控制好坏的评论
     *
     * @param control_id 被评论录制DatasSet的ID
     * @param goodOrbad  用户对此遥控的评论结果，true表示好评，false表示差评
     */
    public void comment(String control_id, boolean goodOrbad, String bad_reason, CommentListener listener) {

        // Offline path: 12000 is reported immediately and no task is queued.
        if (!isNetAvailable()) {
            listener.onCommented(12000);

        } else {
            RemoteFeedback curr_comment = new RemoteFeedback();
            curr_comment.setController_id(control_id);
            curr_comment.setBad_reason(bad_reason);
            curr_comment.setGoodOrbad(goodOrbad);
            // The device IMEI from the base service is attached to every feedback record.
            curr_comment.setPhone_imei(getPhoneIMEI());

            runTask(new CommentTask(this, curr_comment, listener));
        }

    }

    /**
     * 新建反馈意见
     *
     * @param details     反馈意见
     */
    public void suggest(String userId, String tittle, int suggestType, String details, SuggestListener listener) {

        // This overload checks connectivity and then delegates to the Feedback overload, which
        // checks again. Either check reports 12000 when offline.
        if (!isNetAvailable()) {
            listener.onSuggested(12000);
        } else {

            Feedback suggestion = new Feedback();
            suggestion.setUserId(userId);
            suggestion.setTittle(tittle);
            suggestion.setDetails(details);
            suggestion.setSuggestType(suggestType);

            suggest(suggestion, listener);
        }
    }

    /**
     * 提交反馈意见
     */
    public void suggest(Feedback suggestion, SuggestListener listener) {

        if (!isNetAvailable()) {
            listener.onSuggested(12000);

        } else {
            runTask(new SuggestTask(this, suggestion, listener));

        }
    }

    /**
     * 从服务器上下载验证信息
     */
    public ApiResponse verify_dev(String dev_guid) {

        // No isNetAvailable check is made here. The caller receives whatever sendRequest returns
        // and must inspect it itself.
        ApiRequest request = new ApiRequest(apiName);
        CheckRecord rec = new CheckRecord();
        rec.setDev_guid(dev_guid);
        rec.setPhone_imei(getPhoneIMEI());

        request.setData(rec);

        ApiResponse response = sendRequest(request, "http://203.0.113.10:8080/icontrol/services/general/verify_dev");

        return response;

    }

    /**
     * 返回最新的通告和提示
     *
     * @param app_version 应用程序当前版本
     */
    public void loadNewestNotice(String app_version, SysNoticeListener listener) {

        if (!isNetAvailable()) {
            listener.onSysNoticeLoaded(null, 12000);

        } else {

            runTask(new LoadNewestNoticeTask(this, app_version, listener));
        }

    }

    /**
     * 将自动侦测到的音频感应头的最大音量参数上传到服务器
     */
    public void upload_zaza_maxvolume(int maxvlm, ZazaMaxVolumeListener listener) {

        if (!isNetAvailable()) {
            listener.onZazaMaxVolumeUploaded(12000);

        } else {

            // Only the volume is passed to the task, not the listener, so the listener is called
            // only on the offline path.
            runTask(new ZazaMaxVolumeUploadTask(this, maxvlm));
        }
    }

    /**
     * 载入和APP有关的通告
     */
    public void loadIxtetroNotice(String confirmTime, IxtetroNoticeListener listener) {
        if (!isNetAvailable()) {
            listener.onIxtetroNoticeLoaded(null, 12000);
        } else {

            runTask(new NoticeLoadTask(this, confirmTime, listener));
        }
    }

    /**
     * 遥控器控制评价回调接口
     */
    public interface CommentListener {

        /**
         * @param code 成功为10000,否则为错误码
         */
        void onCommented(int code);

    }

    /**
     * 意见反馈的回调接口
     */
    public interface SuggestListener {

        /**
         * @param code 成功为10000,否则为错误码
         */
        void onSuggested(int code);

    }

    /**
     * 系统通告回调
     */
    public interface SysNoticeListener {
        void onSysNoticeLoaded(Notice notice, int code);
    }

    /**
     * 上传音频遥控头输出的最大输入录音音量的回调
     */
    public interface ZazaMaxVolumeListener {
        void onZazaMaxVolumeUploaded(int code);
    }

    /**
     * 系统发布信息提示的回调
     */
    public interface IxtetroNoticeListener {
        void onIxtetroNoticeLoaded(AppPromotion appPromotion, int code);
    }

    @Override
    public void close() {

        Logger.w(TAG, "GENERALSERVICE.....close");

        super.close();
        // Cleared after the base close, so a later getInstance creates a fresh object instead of
        // returning the closed one.
        instance = null;
    }
}
