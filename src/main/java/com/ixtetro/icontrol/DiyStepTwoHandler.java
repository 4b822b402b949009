/*
 * Turns DIY step-two device messages into activity state changes and dialogs, on the thread whose
 * looper it was created on. Each msg.what is one of the activity's MSG_ constants, and msg.arg1
 * carries an error code or an app state where it is used. It shares the activity's listening flag,
 * modeIndex, firstListen and dialogs with the other step-two listeners. MSG_INIT starts a
 * listening round and MSG_QUALITY_ERROR restarts one. The signal, check-failed, device-not-ready
 * and no-data messages clear listening.
 */
package com.ixtetro.icontrol;

import android.os.Handler;
import android.os.Message;

import com.elnotra.dev.DeviceType;
import com.elnotra.entity.CustomDialog;
import com.elnotra.view.DiyNoticeView;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

class DiyStepTwoHandler extends Handler {
	final DiyStepTwoActivity activity;

	DiyStepTwoHandler(DiyStepTwoActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		Logger.d("DIY_STEP_TWO", "###############.................msg.what=" + msg.what + ",msg.arg1=" + msg.arg1);
		// Messages that arrive after the activity is destroyed are dropped, so no dialog is built
		// or shown for a window that is gone.
		if (activity.isDestroyed()) {
			return;
		}
		// A received signal always ends listening. modeIndex 1 shows the update dialog; other modes
		// refresh the quality view from curIrData.
		if (msg.what == DiyStepTwoActivity.MSG_SIGNAL_RECEIVED) {
			activity.listening = false;

			if (activity.modeIndex == 1) {
				activity.listeningDialog.cancel();
				if (activity.app.isScreenOn()) {
					activity.getReceivedForUpdate().show();
				}
			} else {
				activity.listeningDialog.cancel();
				if (activity.app.isScreenOn()) {
					Logger.e("DIY_STEP_TWO", "dialogHandler.......在收到信号窗口中刷新信号质量状态...........");
					activity.receivedView.refrashReceived(activity.curIrData);
					activity.receivedDialog.show();
				}
			}
		} else if (msg.what == DiyStepTwoActivity.MSG_QUALITY_ERROR) {
			Logger.e("DIY_STEP_TWO", "REC_DIY_DATA_ERROR_REDIY..............................重新发送DIY指令....");
			// Resends command 4 with the app's command id, as MSG_INIT does, then listens again
			// without showing the listening dialog a second time.
			activity.devHolder.send(4, activity.app.getCmd_id());
			activity.startListening();
		} else if (msg.what == DiyStepTwoActivity.MSG_CHECK_FAILED) {
			activity.listeningDialog.cancel();
			activity.listening = false;
			// Most notices in this handler are shown only while app.isScreenOn() is true; a notice
			// built while the screen is off is simply not shown.
			CustomDialog deviceNotConnectedDialog = new CustomDialog.Builder(activity)
					.setIcon(android.R.drawable.stat_sys_warning)
					.setTitle(R.string.public_dialog_tittle_notice)
					.setMessage(R.string.DiyStepTwoActivity_notice_device_not_inserted)
					.setNegativeButton(DiyStepTwoActivity.okText, null).create();
			if (activity.app.isScreenOn()) {
				deviceNotConnectedDialog.show();
			}

		} else if (msg.what == DiyStepTwoActivity.MSG_DEVICE_NOT_READY) {
			activity.listeningDialog.cancel();
			activity.listening = false;
			CustomDialog noticeDialog = new CustomDialog.Builder(activity)
					.setIcon(android.R.drawable.stat_sys_warning)
					.setTitle(R.string.public_dialog_tittle_notice)
					.setMessage(R.string.DeviceWorkingModeManager_device_invalid)
					.setNegativeButton(DiyStepTwoActivity.okText, null).create();
			// This notice is shown without the screen check used by the neighbouring branches.
			noticeDialog.show();
		} else if (msg.what == DiyStepTwoActivity.MSG_NO_DATA) {
			activity.listening = false;
			activity.listeningDialog.cancel();
			// No data also marks the device invalid in the device manager before the notice is
			// built.
			activity.deviceManager.setDeviceInvalid();
			CustomDialog invaliNoticeDialog = new CustomDialog.Builder(activity)
					.setIcon(android.R.drawable.stat_sys_warning)
					.setTitle(R.string.public_dialog_tittle_notice)
					.setMessage(R.string.DiyStepTwoActivity_notice_receive_error)
					.setNegativeButton(DiyStepTwoActivity.okText, null).create();
			if (activity.app.isScreenOn()) {
				invaliNoticeDialog.show();
			}
		} else if (msg.what == DiyStepTwoActivity.MSG_ERROR) {

			// This branch cancels goDiyDialog, not the listening dialog, and leaves the listening
			// flag as it was.
			activity.goDiyDialog.cancel();

			CustomDialog.Builder invalidDialog = new CustomDialog.Builder(activity);
			// arg1 picks the notice: -2 gives a view chosen by device type and 0 gives device
			// invalid. Any value other than -1, -2 or 0 leaves the builder with only the OK
			// button.
			int errno = msg.arg1;
			if (errno == -1) {//没有设备插入
				invalidDialog.setIcon(android.R.drawable.stat_sys_warning);
				invalidDialog.setTitle(R.string.public_dialog_tittle_notice);
				invalidDialog.setView(new DiyNoticeView(activity, R.string.DiyStepTwoActivity_notice_device_not_connected, R.string.device_usb_buy_link_ebay));
			} else if (errno == -2) {
				// ZAZA devices get an inflated layout; the HTC types and all others get a
				// DiyNoticeView with their own message and the same link string.
				if (activity.deviceManager.getDeviceType() == DeviceType.SMART_ZAZA || activity.deviceManager.getDeviceType() == DeviceType.SMART_ZAZA || activity.deviceManager.getDeviceType() == DeviceType.POWER_ZAZA) {
					invalidDialog.setView(activity.getLayoutInflater().inflate(R.layout.layout_zaza_diy_notice, null));
				} else if (activity.deviceManager.getDeviceType() == DeviceType.HTC || activity.deviceManager.getDeviceType() == DeviceType.HTC_MIXED) {
					DiyNoticeView view = new DiyNoticeView(activity, R.string.DiyStepTwoActivity_notice_device_htc_not_work, R.string.device_usb_buy_link_ebay);
					invalidDialog.setView(view);
					invalidDialog.setView(view);
				} else {
					if (activity.deviceManager.getDeviceType() == DeviceType.SAMSUNG) {
						invalidDialog.setView(new DiyNoticeView(activity, R.string.DiyStepTwoActivity_notice_device_not_work, R.string.device_usb_buy_link_ebay));
					} else {
						invalidDialog.setView(new DiyNoticeView(activity, R.string.DiyStepTwoActivity_notice_device_not_work, R.string.device_usb_buy_link_ebay));
					}
				}

				invalidDialog.setIcon(android.R.drawable.stat_sys_warning);
				invalidDialog.setTitle(R.string.public_dialog_tittle_notice);
			} else if (errno == 0) {
				invalidDialog.setIcon(android.R.drawable.stat_sys_warning);
				invalidDialog.setTitle(R.string.public_dialog_tittle_notice);
				invalidDialog.setView(new DiyNoticeView(activity, R.string.DeviceWorkingModeManager_device_invalid, R.string.device_usb_buy_link_ebay));
			}
			// The OK button's listener has an empty body, so closing the notice starts no further
			// action here.
			invalidDialog.setNegativeButton(DiyStepTwoActivity.okText, new DiyStepTwoNoticeCancelListener(this));

			if (activity.app.isScreenOn()) {
				invalidDialog.create().show();
			}
		} else if (msg.what == DiyStepTwoActivity.MSG_INIT) {
			// Only the first MSG_INIT changes the start button's text; later ones just log that
			// DIY mode was entered again.
			if (activity.firstListen) {
				Logger.e("DIY_STEP_TWO", "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@#####################################.....开始第一次接收diy数据!!");
				activity.firstListen = false;
				activity.startListeningButton.setText(R.string.DiyStepTwoActivity_listening_bttn_txt);
			} else {
				Logger.e("DIY_STEP_TWO", "重新进入DIY模式成功，开始接收diy数据!!");
			}
			// The order is: send command 4, close goDiyDialog, start the animation, show the
			// listening dialog, then call startListening.
			activity.devHolder.send(4, activity.app.getCmd_id());
			activity.goDiyDialog.cancel();
			activity.listeningView.startAnimation();
			activity.listeningDialog.show();
			activity.startListening();
		} else if (msg.what == DiyStepTwoActivity.MSG_APP_STATE) {
			// arg1 0, logged as the app being switched out, cancels an active listening round: the
			// dialog is dismissed, endListening runs and the flag is cleared. arg1 1 is only
			// logged.
			if (msg.arg1 == 0) {
				Logger.v("DIY_STEP_TWO", "接收到app切出广播.....isWaitingSignal=" + activity.listening);
				if (activity.listening) {
					Logger.d("DIY_STEP_TWO", "DIY处于等待信号状态，取消此状态.....");
					activity.listeningDialog.dismiss();
					activity.endListening();
					activity.listening = false;
				}
			} else if (msg.arg1 == 1) {
				Logger.v("DIY_STEP_TWO", "接收到app切入广播.....");
			}

		}

	}
}
