/*
 * Turns numeric message codes from the match, send and download steps into UI changes on the
 * exact-match screen, keeping all state on the activity. Code 101 rebuilds the id map of matching
 * remotes and, if no remote is under test yet, sends the first usable key. Codes 1101, 1102 and
 * 1122 report the download result posted by MatchDownloadCallback. Codes 2091 and 2092 bracket a
 * signal send and may open the ask dialog. Codes 3001 and 3002 end the match. The other codes only
 * show notices or redraw.
 */
package com.ixtetro.icontrol;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elnotra.entity.CustomDialog;
import com.elnotra.view.CollectSerialnumberForTJCNView;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.util.Logger;

import java.util.HashMap;

class ExactMatchHandler extends Handler {

	final ExactMatchRemoteActivity activity;

	ExactMatchHandler(ExactMatchRemoteActivity activity) {

		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		// Messages can still arrive after the activity is destroyed, so they are dropped there
		// instead of touching views.
		if (activity.isDestroyed())
			return;

		Logger.d("ExactMatchRemoteActivity", "handleMessage.........#####################.........msg.what=" + msg.what);

		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {

			// Any message except 3002 closes the loading dialog; 3002 goes on to refresh the match
			// anyway.
			if (msg.what != 3002) {
				activity.loadingDialog.dismiss();

			}

		}

		// Code 101 means the match query finished; a null or empty list ends matching with a
		// not-found notice.
		if (msg.what == 101) {

			if (activity.matchingRemotes == null || activity.matchingRemotes.size() == 0) {

				Toast.makeText(activity.getApplicationContext(), R.string.auto_match_not_found_controller, Toast.LENGTH_SHORT).show();
				activity.endExactMatch();
				return;
			}

			Logger.e("ExactMatchRemoteActivity", "handleMessage.........MSG_GET_MATCH_CONTROLLER_OK........matchControllers.size=" + activity.matchingRemotes.size());
			Logger.i("ExactMatchRemoteActivity", "handleMessage.........MSG_GET_MATCH_CONTROLLER_OK......匹配成功...page_index++");
			
			boolean success_ok_rm = false;

			// The map is reused across results and keyed by remote id. Null remotes and null ids
			// are left out, and a repeated id keeps the later remote.
			if (activity.matchingRemoteMap == null) {
				
				activity.matchingRemoteMap = new HashMap<String, Remote>();
			} else {
				
				activity.matchingRemoteMap.clear();
			}

			for (Remote r : activity.matchingRemotes) {

				if (r != null && r.getId() != null) {
					
					activity.matchingRemoteMap.put(r.getId(), r);
				}
			}

			activity.resetMatching();

			// Only when no remote is under test yet (index -1) does the loop look for the first
			// remote with a non-empty key list and send its first non-null key.
			if (activity.curMatchedIndex == -1) {
				for (int i = 0; i < activity.matchingRemotes.size(); i++) {
					Remote rm = activity.matchingRemotes.get(i);

					Logger.w("ExactMatchRemoteActivity", "handleMessage.........MSG_GET_MATCH_CONTROLLER_OK......匹配成功...尝试发送第一个有效测试遥控器的信号..i = " + i);
					if (rm != null && rm.getKeys() != null && rm.getKeys().size() > 0) {
						Logger.i("ExactMatchRemoteActivity", "handleMessage.........MSG_GET_MATCH_CONTROLLER_OK......匹配成功...按键数据部为空");
						// 用第一个非空按键测试
						for (RemoteKey k : rm.getKeys()) {
							Logger.i("ExactMatchRemoteActivity", "handleMessage.........MSG_GET_MATCH_CONTROLLER_OK......匹配成功...key = " + k);
							if (k == null)
								continue;
							
							activity.sendTestKey(rm, k);
							success_ok_rm = true;

							activity.controllerRemote = rm;
							
							activity.refreshTest(rm, k);
							break;
						}

						if (success_ok_rm) {

							Logger.w("ExactMatchRemoteActivity", "下载完成后发送第一个测试遥控器的信号.......curMatchedIndex = " + activity.curMatchedIndex);
							Logger.d("ExactMatchRemoteActivity", "下载完成后发送第一个测试遥控器的信号.......curMatchedIndex = " + activity.curMatchedIndex);
						}
					}

					// The index grows once per remote examined, so it ends equal to the tested
					// remote's position. For example, if remotes 0 and 1 have no keys and remote 2
					// does, it goes -1, 0, 1, 2. If no remote has a usable key, it ends at size -
					// 1.
					activity.curMatchedIndex++;
					activity.initScreen();
					
					if(success_ok_rm){
						break;
					}
				}
			}

			return;
		}

		// Code 105 is a device problem: arg1 of -1 shows the not-connected notice, and any other
		// value shows the device-unusable notice.
		if (msg.what == 105) {
			if (msg.arg1 == -1) {
				Toast.makeText(activity.getApplicationContext(), R.string.DiyStepTwoActivity_notice_device_not_connected, Toast.LENGTH_SHORT).show();

			} else {
				Toast.makeText(activity.getApplicationContext(), R.string.DeviceWorkingModeManager_device_can_not_useed, Toast.LENGTH_SHORT).show();

			}

		} else if (msg.what == 103) {
			Toast.makeText(activity.getApplicationContext(), R.string.DeviceWorkingModeManager_device_init_device_mode_failure, Toast.LENGTH_SHORT).show();

		} else if (msg.what == 104) {
			Toast.makeText(activity.getApplicationContext(), R.string.auto_match_already_last_one, Toast.LENGTH_SHORT).show();

		} else if (msg.what == 106) {

			Logger.e("ExactMatchRemoteActivity", "@@@@@@@@@@@@@@@@@@@@..........msg ..SEND_SIGAN_OK...index = " + (activity.curMatchedIndex + 1));
			activity.initScreen();

		} else if (msg.what == 1101) {
			// 匹配到的遥控器已下载保存
			if (activity.controllerRemote == null) {
				Toast.makeText(activity.getApplicationContext(), R.string.auto_match_test_more_download_failure, Toast.LENGTH_SHORT).show();

			} else {
				Logger.d("ExactMatchRemoteActivity", "Handler ...............##########.............msg.arg1 = " + msg.arg1);
				// arg1 1009 is set by MatchDownloadCallback after it gave a standard-library tjcn
				// remote a generated serial. The user is then asked for the real serial in a
				// dialog that cannot be cancelled or closed by an outside touch, and its confirm
				// listener connects the scene. Any other arg1 connects the scene at once.
				if (msg.arg1 == 1009) {

					CustomDialog.Builder builder = new CustomDialog.Builder(activity);
					builder.setTitle(R.string.RemoteLibActivity_input_serialnumber);
					final CollectSerialnumberForTJCNView scv = new CollectSerialnumberForTJCNView(activity.getApplicationContext(), activity.controllerRemote.getMachine());

					builder.setView(scv);
					
					
					builder.setPositiveButton(R.string.public_ok,  new SerialnumberConfirmListener(this, scv));

					CustomDialog customDialog = builder.create();
					customDialog.setCancelable(false);
					customDialog.setCanceledOnTouchOutside(false);
					customDialog.show();
					
				} else {
					activity.connectSceneAndController();
				}

			}
		} else if (msg.what == 1102) {
			Toast.makeText(activity.getApplicationContext(), R.string.auto_match_test_more_download_failure, Toast.LENGTH_SHORT).show();

		} else if (msg.what == 1122) {

			Toast.makeText(activity.getApplicationContext(), R.string.DownDiyActivity_download_forbidden, Toast.LENGTH_SHORT).show();

		} else if (msg.what == 2091) {
			// Codes 2091 and 2092 bracket a signal send by switching the icon to sending and back
			// to idle.
			activity.sendingFlag.setImageResource(R.drawable.img_test_remote_ico_sending);

		} else if (msg.what == 2092) {
			activity.sendingFlag.setImageResource(R.drawable.img_test_remote_ico);

			// needReset suppresses exactly one automatic ask after a test send, then clears
			// itself.
			if (activity.needReset) {
				activity.needReset = false;

			} else {

				// After a send that needReset did not suppress, the user is asked about the
				// current remote and key, but only while matching is still running.
				if (activity.matchState == ExactMatchRemoteActivity.MatchState.MATCHING) {
					activity.showAskDialog(activity.controllerRemote, activity.currentKey);
				}
			}

		} else if (msg.what == 3001) {
			// 所有测试按键类型已取完

			Logger.d("ExactMatchRemoteActivity", "处理消息：所有测试按键类型已经取完。。。。。。。。。。MSG_ALL_TEST_KEYTYPE_OVER。。。。。。。。。01");

			// Every test key type is used up, so the match is marked PERFECT. The index is then
			// clamped into the list before the controller remote is picked: for example, with 3
			// remotes an index of 5 becomes 2 and an index of -1 becomes 0.
			activity.matchState = ExactMatchRemoteActivity.MatchState.PERFECT;
			if (activity.matchingRemotes != null && activity.matchingRemotes.size() > 0) {
				Logger.d("ExactMatchRemoteActivity", "处理消息：所有测试按键类型已经取完。。。。。。。。。。MSG_ALL_TEST_KEYTYPE_OVER。。。。。。。。。02");
				Logger.d("ExactMatchRemoteActivity", "处理消息：所有测试按键类型已经取完。。。。。。。。。。MSG_ALL_TEST_KEYTYPE_OVER。。。。。。。。。03");

				if (activity.curMatchedIndex < 0) {
					activity.curMatchedIndex = 0;

				} else if (activity.curMatchedIndex > activity.matchingRemotes.size() - 1) {
					activity.curMatchedIndex = activity.matchingRemotes.size() - 1;
				}

				activity.controllerRemote = activity.matchingRemotes.get(activity.curMatchedIndex);

			}
			
			Logger.d("ExactMatchRemoteActivity", "处理消息：所有测试按键类型已经取完。。。。。。。。。。MSG_ALL_TEST_KEYTYPE_OVER。。。。。。。。。04");
			

			activity.endExactMatch();

		} else if (msg.what == 3002) {
			// Code 3002 is posted by the undo click; it refreshes the state views before ending
			// the match.
			activity.refreshMatchStateViews();

			activity.endExactMatch();

		}

	}
}
