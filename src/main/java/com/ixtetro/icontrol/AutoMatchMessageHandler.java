/*
 * Turns messages posted to the auto-match screen into UI work on the handler's thread. It reads
 * and writes the activity's shared fields, such as matchRemotes, curMatchedIndex, currentRemote
 * and pageIndex. Each message that arrives while the activity is alive first closes the
 * more-download dialog and is then dispatched on msg.what. The list-loaded code sends the first
 * usable test key, may request the next page, and redraws. Other codes toggle progress indicators,
 * show toasts, or open dialogs whose buttons hand control to the key-test and serial-number
 * listeners.
 */
package com.ixtetro.icontrol;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elnotra.entity.CustomDialog;
import com.ixtetro.icontrol.util.JsonUtil;
import com.elnotra.view.CollectSerialnumberForTJCNView;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.util.Logger;

class AutoMatchMessageHandler extends Handler {

    final AutoMatchRemoteActivity activity;

    AutoMatchMessageHandler(final AutoMatchRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // Messages queued before the activity was destroyed are dropped here, before any view or
        // field is touched.
        if (activity.isDestroyed()) {
            return;
        }
        Logger.d("AutoMatchControllerActivity", "handleMessage.........#####################.........msg.what=" + msg.what);

        // This runs for every message whatever its code, so even a code with no branch below still
        // closes this dialog.
        if (activity.moreDownloadDialog != null && activity.moreDownloadDialog.isShowing()) {
            activity.moreDownloadDialog.dismiss();
        }

        if (msg.what == 101) {

            Logger.e("AutoMatchControllerActivity", "handleMessage.........MSG_GET_MATCH_CONTROLLER_OK........matchControllers.size="
                    + (activity.matchRemotes == null ? "null" : String.valueOf(activity.matchRemotes.size())));

            // An absent or empty list leaves nothing to test. The user is told, and matching is
            // stopped, but only when a matcher exists and its running flag is false.
            if (activity.matchRemotes == null || activity.matchRemotes.size() == 0) {
                Toast.makeText(activity.getApplicationContext(), R.string.auto_match_not_found_controller, Toast.LENGTH_SHORT).show();

                // 如果没有与遥控器匹配的万能遥控器索引值，停止自动匹配
                if (activity.autoMatcher != null && !activity.autoMatcher.running) {
                    activity.autoMatcher.stopMatch();
                }
            } else {
                // Counts the page just received; the null and empty cases above leave pageIndex
                // unchanged.
                activity.pageIndex++;
                Logger.i("AutoMatchControllerActivity", "handleMessage.........MSG_GET_MATCH_CONTROLLER_OK......匹配成功...page_index++");
                // 默认应选中第一个
                if (activity.curMatchedIndex == -1) {
                    // 当匹配成功后，先尝试发送第一个遥控器的信号并拉取再一页数据
                    for (int i = 0; i < activity.matchRemotes.size(); i++) {
                        // This loop runs only while no remote is selected, that is, while
                        // curMatchedIndex is -1. Remotes are tried in list order; within one
                        // remote, the first non-null key is sent and that remote becomes
                        // currentRemote.
                        Remote remote = activity.matchRemotes.get(i);

                        Logger.w("AutoMatchControllerActivity", "handleMessage.........MSG_GET_MATCH_CONTROLLER_OK......匹配成功...尝试发送第一个有效测试遥控器的信号..i = " + i + "\nremote = " + JsonUtil.toJSONString(remote));
                        boolean sended = false;
                        // A null remote, or one without keys, sends nothing, yet
                        // increaseMatchIndex below still runs for it. Example: for [remote with no
                        // keys, remote with keys], the first pass only advances the index, and the
                        // second pass sends, advances again and breaks, so increaseMatchIndex is
                        // called twice.
                        if (remote != null && remote.getKeys() != null && remote.getKeys().size() > 0) {
                            Logger.i("AutoMatchControllerActivity", "handleMessage.........MSG_GET_MATCH_CONTROLLER_OK......匹配成功...按钮数据部为空");
                            for (RemoteKey key : remote.getKeys()) {
                                Logger.i("AutoMatchControllerActivity", "handleMessage.........MSG_GET_MATCH_CONTROLLER_OK......匹配成功...key = " + key);
                                if (key == null) {// 若此按钮为空，则往后遍历
                                    continue;
                                }
                                activity.sendTestKey(remote, key);

                                activity.currentRemote = remote;

                                sended = true;
                                break;
                            }
                        }
                        if (sended) {
                            Logger.w("AutoMatchControllerActivity", "下载完成后发送第一个测试遥控器的信号.......curMatchedIndex = " + activity.curMatchedIndex);
                            // The next page is requested only after a key was actually sent, and
                            // only when needLoadNextPage reports that the forward direction needs
                            // more.
                            if (activity.needLoadNextPage(AutoMatchRemoteActivity.MatchDirection.FORWARD)) {
                                activity.loadMatchedControllers();
                            }
                            Logger.d("AutoMatchControllerActivity", "下载完成后发送第一个测试遥控器的信号.......curMatchedIndex = " + activity.curMatchedIndex);
                            activity.applyTestKeys(remote);
                        }
                        // Called before the break, so the remote whose key was sent is counted
                        // too.
                        activity.increaseMatchIndex("handleMessage");
                        if (sended) {
                            break;
                        }
                    }

                }
            }

            // Both the empty and the filled case end here, hiding the download indicator and
            // redrawing.
            activity.stopDownloadingShow();

            activity.initScreen();

        } else if (msg.what == 102) {
            activity.stopDownloadingShow();
        } else if (msg.what == 105) {

            // An arg1 of -1 selects the not-connected toast; any other value shows the
            // device-cannot-be-used one.
            if (msg.arg1 == -1) {
                Toast.makeText(activity.getApplicationContext(), R.string.DiyStepTwoActivity_notice_device_not_connected, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), R.string.DeviceWorkingModeManager_device_can_not_useed, Toast.LENGTH_SHORT).show();
            }

        } else if (msg.what == 103) {
            Toast.makeText(activity.getApplicationContext(), R.string.DeviceWorkingModeManager_device_init_device_mode_failure, Toast.LENGTH_SHORT).show();
        } else if (msg.what == 104) {
            // 已经是最后一个了
            Toast.makeText(activity.getApplicationContext(), R.string.auto_match_already_last_one, Toast.LENGTH_SHORT).show();
        } else if (msg.what == 106) {
            // 发送信号成功！
            Logger.e("AutoMatchControllerActivity", "@@@@@@@@@@@@@@@@@@@@..........msg ..SEND_SIGAN_OK...index = " + (activity.curMatchedIndex + 1));

            activity.initScreen();

        } else if (msg.what == 108) {
            activity.startSendingShow();
        } else if (msg.what == 107) {
            activity.refreshTestMoreState();

        } else if (msg.what == 109) {
            activity.startDownloadingShow();
        } else if (msg.what == 110) {
            activity.stopDownloadingShow();
        } else if (msg.what == 1101) {
            // With no currentRemote there is nothing to bind, so the download-failure toast is
            // shown instead.
            if (activity.currentRemote == null) {
                Toast.makeText(activity.getApplicationContext(), R.string.auto_match_test_more_download_failure, Toast.LENGTH_SHORT).show();
            } else {
                Logger.d("AutoMatchControllerActivity", "Handler ...............##########.............msg.arg1 = " + msg.arg1);
                // An arg1 of 1009 first asks for a serial number in a dialog that cannot be
                // cancelled or closed by an outside touch. Binding then happens from
                // SerialnumberInputClickListener after valid input; any other arg1 binds at once.
                if (msg.arg1 == 1009) {
                    // 需要收集用户的序列号

                    CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                    builder.setTitle(R.string.RemoteLibActivity_input_serialnumber);

                    final CollectSerialnumberForTJCNView view = new CollectSerialnumberForTJCNView(activity.getApplicationContext(), activity.currentRemote.getMachine());

                    builder.setView(view);

                    builder.setPositiveButton(R.string.public_ok, new SerialnumberInputClickListener(this, view));
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                } else {
                    activity.connectSceneAndController();
                }
            }
        } else if (msg.what == 1102) {// 下载并新增遥控器失败
            Toast.makeText(activity.getApplicationContext(), R.string.auto_match_test_more_download_failure, Toast.LENGTH_SHORT).show();
        } else if (msg.what == 1122) {// 无法下载
            Toast.makeText(activity.getApplicationContext(), R.string.DownDiyActivity_download_forbidden, Toast.LENGTH_SHORT).show();
        } else if (msg.what == -1) {

            activity.stopDownloadingShow();
        } else if (msg.what == 2091) {// 正在发送

            // This branch and the next swap the sending icon between its busy and idle images.
            activity.sendingFlag.setImageResource(R.drawable.img_test_remote_ico_sending);

        } else if (msg.what == 2092) {// 发送完毕

            activity.sendingFlag.setImageResource(R.drawable.img_test_remote_ico);

            // When obj carries a key name, the user is asked whether the signal worked; yes and no
            // mark that key as ok or error in the test-keys adapter. Without obj only the icon
            // changes.
            if (msg.obj != null) {
                String keyName = msg.obj.toString();
                CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                builder.setMessage(R.string.auto_match_test_more_confirm_signal_valid);
                builder.setPositiveButton(R.string.public_yes, new KeyTestOkClickListener(this, keyName));
                builder.setNegativeButton(R.string.public_no, new KeyTestErrorClickListener(this, keyName));
                CustomDialog dialog = builder.create();
                dialog.show();
            }

        }
    }
}
