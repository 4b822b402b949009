/*
 * Drives a camera remote's timed-shot screen, where the user sets a delay, an interval and a shot
 * count and then starts or stops a background camera service. Each checkbox listener gets this
 * activity so that wheel dialogs can fill the text readouts. The start button turns those readouts
 * into a bundle and starts the service by its action string. While the screen is visible, a
 * broadcast receiver takes progress and state reports and writes them back into the fields and
 * views. isServiceExisted decides between the start and stop paths by scanning the running
 * services for the camera service's class name.
 */
package com.ixtetro.camera;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sorce.remotel.R;
import com.ixtetro.airadvancedset.AirAdvanceUtil;
import com.ixtetro.icontrol.IControlBaseActivity;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

public class CameraSelectActivity extends IControlBaseActivity implements View.OnClickListener {
	/**
	 * Created and registered in onStart and unregistered in onStop, so broadcasts reach this
	 * screen only while it is visible.
	 */
	private ServiceReceiver mrReceiver;
	/**
	 * Read from the launching intent in initViews and passed to the service under the same extra
	 * name.
	 */
	private String cameraKey;// 标识遥控器
	private RemoteStyle remoteStyle;

	private final String TAG = "CameraSelectActivity";

	/**
	 * Upper bound of the count wheel, which offers 0 to 999.
	 */
	private final int MAX_COUNT = 999;// 拍照的最大次数
	/**
	 * Both wheels in the delay and interval dialogs run from MIN_TIME to MAX_TIME.
	 */
	private final int MIN_TIME = 0;// 选择的时间只能0-59分之前（用来拍照延时和间隔用的）
	private final int MAX_TIME = 59;

	private final String ZERO_TIME = "00";
	private final String ZERO_COUNT = "000";

	TextView delayHourView;
	TextView delayMinuteView;// 延时拍照的分和秒

	TextView intervalHourView;
	TextView intervalMinuteView;// 间隔拍照的分和秒

	TextView countView;// 拍照次数

	CheckBox delayCheckBox;
	CheckBox intervalCheckBox;// 间隔拍照的前面的复选框
	CheckBox countCheckBox;// 次数前面的复选框

	/**
	 * Static, so the value outlives this activity instance. stopCameraService and the check
	 * broadcast set it to false when they check a box and to true when they clear one.
	 */
	static boolean allDisabled = true;

	private ImageButton startButton;
	private ImageButton leftButton;
	/**
	 * Copied into every wheel of the three dialogs, together with additionalItemHeight.
	 */
	private int textSize;// 控制选择时间选择器的字体大小（布局文件中）
	private int additionalItemHeight;// 选择时间控件的高度（布局文件中）
	/**
	 * Holds first readout times 60 plus second readout, as sent to or reported by the service;
	 * stopCameraService redraws the readouts from it.
	 */
	private int delayedSeconds = 0;

	private int intervalSeconds = 0;

	/**
	 * Shot count; zero leaves the count checkbox cleared when state is restored.
	 */
	private int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_control);
		initViews();
	}

	@Override
	protected void onStart() {
		Logger.d(TAG, "onStart");
		super.onStart();
		// A fresh receiver on each start pairs with the unregister in onStop.
		mrReceiver = new ServiceReceiver();
		IntentFilter iflt = new IntentFilter();
		iflt.addAction("CAMERA.SELECT.ACTIVITY_RECEIVER");
		iflt.addAction("CAMERA.SELECT.ACTIVITY_CHECK_RECEIVER");
		registerReceiver(mrReceiver, iflt);
		// The shutter image shows whether the service is running. When it is, a start broadcast is
		// also sent so any listener knows the screen is showing again.
		if (!isServiceExisted()) {
			startButton.setBackgroundResource(R.drawable.shutter_unsel_white);
			if (remoteStyle == RemoteStyle.black) {
				startButton.setBackgroundResource(R.drawable.shutter_unsel_black);
			} else {
				startButton.setBackgroundResource(R.drawable.shutter_unsel_white);
			}
		} else {
			if (remoteStyle == RemoteStyle.black) {
				startButton.setBackgroundResource(R.drawable.shutter_stop_black);
			} else {
				startButton.setBackgroundResource(R.drawable.shutter_stop_white);
			}
			Intent intent = new Intent();
			intent.setAction("CAMERA.SELECT.ACTIVITY_START_RECEIVER");
			sendBroadcast(intent);
		}
	}

	@Override
	protected void onRestart() {
		Logger.d(TAG, "onRestart");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		Logger.d(TAG, "onResume" + "----isServiceExisted=" + isServiceExisted());
		super.onResume();
	}

	@Override
	protected void onStop() {
		Logger.d(TAG, "onstop");
		// Unregisters the instance registered in onStart; doing this later than onStop would let
		// broadcasts touch a hidden screen.
		if (null != mrReceiver) {
			unregisterReceiver(mrReceiver);
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	protected void initViews() {
		Intent intent = getIntent();
		// The remote key and display name come from extras; a missing style extra falls back to
		// code 0 in RemoteStyle.getStyle.
		cameraKey = intent.getStringExtra("intent_params_camera_key");
		remoteStyle = RemoteStyle.getStyle(intent.getIntExtra("com.elnotra.broadcast.displayed_remote_style", 0));
		String title = intent.getStringExtra("com.elnotra.broadcast.displayed_remote_name");
		TextView tvTitle = (TextView) findViewById(R.id.camera_txtview_title);
		tvTitle.setText(title);
		delayHourView = (TextView) findViewById(R.id.camera_control_delaye_hour);
		delayMinuteView = (TextView) findViewById(R.id.camera_control_delaye_minute);
		intervalHourView = (TextView) findViewById(R.id.camera_control_interval_hour);
		intervalMinuteView = (TextView) findViewById(R.id.camera_control_interval_minute);
		countView = (TextView) findViewById(R.id.camera_control_count_str);
		// The same asset font is applied to all five readouts.
		Typeface mTypeface = Typeface.createFromAsset(getAssets(),"fonts/Clockopia.ttf");  
		delayHourView.setTypeface(mTypeface);
		delayMinuteView.setTypeface(mTypeface);
		intervalHourView.setTypeface(mTypeface);
		intervalMinuteView.setTypeface(mTypeface);
		countView.setTypeface(mTypeface);
		delayCheckBox = (CheckBox) findViewById(R.id.camera_control_delaye_ck);
		intervalCheckBox = (CheckBox) findViewById(R.id.camera_control_interval_ck);
		countCheckBox = (CheckBox) findViewById(R.id.camera_control_count_ck);
		// Must run after the three checkboxes are looked up, since it attaches a listener to each.
		showUpdatingDialog();
		startButton = (ImageButton) findViewById(R.id.camera_control_start);
		startButton.setOnClickListener(this);

		leftButton = (ImageButton) findViewById(R.id.camera_imgbtn_left);
		leftButton.setOnClickListener(this);

		// The black style swaps backgrounds for the screen, display panel, checkboxes and start
		// button; other styles keep the layout's defaults.
		if (remoteStyle == RemoteStyle.black) {
			RelativeLayout cameraSelectBg = (RelativeLayout) findViewById(R.id.camera_bg);
			ImageView cameraSelectShowBg = (ImageView) findViewById(R.id.camera_control_show_bg);
			cameraSelectBg.setBackgroundResource(R.drawable.img_remote_bg_black);
			cameraSelectShowBg.setBackgroundResource(R.drawable.dw_screen_bg_black);
			delayCheckBox.setBackgroundResource(R.drawable.btn_time_black);
			intervalCheckBox.setBackgroundResource(R.drawable.btn_interv_black);
			countCheckBox.setBackgroundResource(R.drawable.btn_count_black);
			startButton.setBackgroundResource(R.drawable.btn_camera_service_black);
		}

		// These two values are only stored here and are used when a wheel dialog is built.
		textSize = Integer.parseInt(getString(R.integer.dialog_time_textsize));// 设置这个控件的字体大小
		additionalItemHeight = Integer.parseInt(getString(R.integer.dialog_time_height));// 设置选择器的高度

		Logger.d(TAG, "text_size=" + textSize + ",----height=" + additionalItemHeight);

	}

	/**
	 * Despite the name, no dialog is shown here; each checkbox gets a listener that holds this
	 * activity.
	 */
	private void showUpdatingDialog() {
		delayCheckBox.setOnCheckedChangeListener(new CameraSelectCheckListener(this));

		intervalCheckBox.setOnCheckedChangeListener(new IntervalCheckListener(this));

		countCheckBox.setOnCheckedChangeListener(new CountCheckListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera_imgbtn_left:
			finish();
			break;
		case R.id.camera_control_start:
			// A run needs the delay or the interval; the count alone is rejected with a toast.
			if (!delayCheckBox.isChecked() && !intervalCheckBox.isChecked()) {
				Toast.makeText(CameraSelectActivity.this, getString(R.string.camera_select_interval_time),
						Toast.LENGTH_SHORT).show();
			} else if (!isServiceExisted() && (delayCheckBox.isChecked() || intervalCheckBox.isChecked())) {
				// Starting path: the service is not running and at least one timing option is
				// checked.
				Logger.d(TAG, "传值");
				if (remoteStyle == RemoteStyle.black) {
					startButton.setBackgroundResource(R.drawable.shutter_stop_black);
				} else {
					startButton.setBackgroundResource(R.drawable.shutter_stop_white);
				}
				Intent intentService = new Intent("COM.IXTETRO.CAMERASERVICE");
				// Readouts are parsed as decimal integers, so they must hold digits only or
				// parseInt throws NumberFormatException.
				int delay_hour = Integer.parseInt(delayHourView.getText().toString());
				int delay_min = Integer.parseInt(delayMinuteView.getText().toString());
				int inter_hour = Integer.parseInt(intervalHourView.getText().toString());
				int inter_min = Integer.parseInt(intervalMinuteView.getText().toString());

				count = Integer.parseInt(countView.getText().toString());

				// The first readout is scaled by 60 and added to the second, e.g. "02" and "30"
				// give 2 * 60 + 30 = 150.
				delayedSeconds = delay_hour * 60 + delay_min;
				
				intervalSeconds = inter_hour * 60 + inter_min;
			

				// DELAYED, INTERVAL and COUNT are the same keys the receiver reads back from the
				// service's broadcasts.
				Bundle bundle = new Bundle();
				bundle.putInt("DELAYED", delayedSeconds);
				bundle.putInt("INTERVAL", intervalSeconds);
				bundle.putInt("COUNT", count);
				bundle.putString("intent_params_camera_key", cameraKey);
				intentService.putExtras(bundle);
				startService(intentService);
			} else if (isServiceExisted()) {
				
				// Pressing the button while the service runs stops it.
				stopCameraService();
			}
			break;
		}
	}

	/**
	 * Shared by the stop button and by "over" reports from the service. It resets the shutter
	 * image, redraws the readouts from the three fields, rechecks each box whose value is non-zero
	 * and then stops the service.
	 */
	final void stopCameraService() {
		Logger.d(TAG, "stopMyService");
		if (remoteStyle == RemoteStyle.black) {
			startButton.setBackgroundResource(R.drawable.shutter_unsel_black);
		} else {
			startButton.setBackgroundResource(R.drawable.shutter_unsel_white);
		}

		Logger.d(TAG, "stopMyService-----------delayed=" + delayedSeconds + ";   interval=" + intervalSeconds
				+ ";  count=" + count);

		// Index 0 of gettime's result fills the first readout and index 1 fills the second.
		delayHourView.setText(AirAdvanceUtil.getAirAdvanceUtil().gettime(delayedSeconds)[0]);
		delayMinuteView.setText(AirAdvanceUtil.getAirAdvanceUtil().gettime(delayedSeconds)[1]);
		intervalHourView.setText(AirAdvanceUtil.getAirAdvanceUtil().gettime(intervalSeconds)[0]);
		intervalMinuteView.setText(AirAdvanceUtil.getAirAdvanceUtil().gettime(intervalSeconds)[1]);
		
		countView.setText(AirAdvanceUtil.getAirAdvanceUtil().getCountStr(count));
		
		
			// Each box ends up checked exactly when its value is non-zero; setChecked only
			// notifies the listener when the state actually changes.
			if (delayedSeconds == 0) {
				allDisabled = true;
				delayCheckBox.setChecked(false);
			
			} else {
				allDisabled = false;
				delayCheckBox.setChecked(true);
				
			}
		
			if (intervalSeconds == 0) {
				allDisabled = true;
				intervalCheckBox.setChecked(false);
			
			} else {
				allDisabled = false;
				intervalCheckBox.setChecked(true);
				
			}
		
			if (count == 0) {
				allDisabled = true;
				countCheckBox.setChecked(false);
			}
			else {
				allDisabled = false;
				countCheckBox.setChecked(true);
			}
		
	
		
		// Stops the service by the same action string used to start it.
		Intent serviceIntent = new Intent("COM.IXTETRO.CAMERASERVICE");
		stopService(serviceIntent);
	}

	/**
	 * A setting the user changes while shots run stops the running service; the new setting stays.
	 */
	void loadIxtetroNotice() {
		// Resets only the shutter image and stops the service; readouts and checkboxes keep
		// whatever the user just set.
		if (remoteStyle == RemoteStyle.black) {
			startButton.setBackgroundResource(R.drawable.shutter_unsel_black);
		} else {
			startButton.setBackgroundResource(R.drawable.shutter_unsel_white);
		}
		stopService(new Intent("COM.IXTETRO.CAMERASERVICE"));
	}

	/**
	 * Inner class, so it writes the activity's fields and views directly on the main thread.
	 */
	class ServiceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Progress reports: "over" equal to 1 copies the final values into the fields and runs
			// the stop path. Otherwise only the readouts change, and the fields keep the values
			// the run started with.
			if (action.equals("CAMERA.SELECT.ACTIVITY_RECEIVER")) {
				Bundle bundle = intent.getExtras();
				int delayed = bundle.getInt("DELAYED");
				int interval = bundle.getInt("INTERVAL");
				int count = bundle.getInt("COUNT");
				// Bundle.getInt returns 0 for a missing key, so an absent OVER counts as still
				// running.
				int over = bundle.getInt("OVER");
				Logger.d(TAG, "onReceive------------------delayed=" + delayed + ";   interval=" + interval
						+ ";  count=" + count + ";  over=" + over);
				if (over == 1) {
					delayedSeconds = delayed;
					intervalSeconds = interval;
					// The local count hides the field, hence the qualified assignment.
					CameraSelectActivity.this.count = count;
					stopCameraService();
				} else {
					delayHourView.setText(AirAdvanceUtil.getAirAdvanceUtil().gettime(delayed)[0]);
					delayMinuteView.setText(AirAdvanceUtil.getAirAdvanceUtil().gettime(delayed)[1]);
					intervalHourView.setText(AirAdvanceUtil.getAirAdvanceUtil().gettime(interval)[0]);
					intervalMinuteView.setText(AirAdvanceUtil.getAirAdvanceUtil().gettime(interval)[1]);
					countView.setText(AirAdvanceUtil.getAirAdvanceUtil().getCountStr(count));
				}
			} else if (action.equals("CAMERA.SELECT.ACTIVITY_CHECK_RECEIVER")) {
				// State check reports overwrite the fields before anything else, so a later stop
				// redraws these values.
				Logger.d(TAG, "onReceive----------intent=" + intent);
				Bundle bundle = intent.getExtras();
				delayedSeconds = bundle.getInt("DELAYED");
				intervalSeconds = bundle.getInt("INTERVAL");
				count = bundle.getInt("COUNT");
				int over = bundle.getInt("OVER");

				Logger.d(TAG, "onReceive---isServiceExisted=" + isServiceExisted() + "----ACTIVITY_CHECK-----------delayed="
						+ delayedSeconds + ";   interval=" + intervalSeconds + ";  count=" + count + ";over=" + over);
				if (over == 1) {
					stopCameraService();
				} else {
					// Readouts are only replaced when no service is running; a running service's
					// own progress reports keep them current.
					if (!isServiceExisted()) {
						delayHourView.setText(AirAdvanceUtil.getAirAdvanceUtil().gettime(delayedSeconds)[0]);
						delayMinuteView.setText(AirAdvanceUtil.getAirAdvanceUtil().gettime(delayedSeconds)[1]);
						intervalHourView.setText(AirAdvanceUtil.getAirAdvanceUtil().gettime(intervalSeconds)[0]);
						intervalMinuteView.setText(AirAdvanceUtil.getAirAdvanceUtil().gettime(intervalSeconds)[1]);
						countView.setText(AirAdvanceUtil.getAirAdvanceUtil().getCountStr(count));
					}
					// Boxes are only ever checked here, never cleared, so a zero value leaves the
					// user's current choice in place.
					if (delayedSeconds != 0) {
						allDisabled = false;
						delayCheckBox.setChecked(true);
					}
					if (intervalSeconds != 0) {
						allDisabled = false;
						intervalCheckBox.setChecked(true);
					}
					if (count != 0) {
						allDisabled = false;
						countCheckBox.setChecked(true);
					}
				}

			}
		}

	}

	/**
	 * Compares each running service's class name with the camera service's full name and stops at
	 * the first match; returns false for an empty list.
	 */
	public boolean isServiceExisted() {
		boolean status = false;
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service with no cap.
		List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(Integer.MAX_VALUE);
		int count = serviceList.size();
		for (int i = 0; i < count; i++) {
			if (serviceList.get(i).service.getClassName().equals("com.ixtetro.camera.CameraService")) {
				status = true;
				break;
			}
		}
		return status;
	}

	/**
	 * 延时拍照的dialog
	 */
	class DelayTimeDialog extends Dialog {
		/**
		 * Delay picker: two cyclic two-digit wheels from 0 to 59. The confirm listener gets the
		 * dialog and both wheels to read the choice, and the cancel listener gets only the dialog.
		 */
		final CameraSelectActivity activity = CameraSelectActivity.this;

		public DelayTimeDialog(Context context, int flag) {
			super(context, flag);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_time_select);
			MyshowView min = (MyshowView) findViewById(R.id.jy);
			min.setTEXT_SIZE(textSize);
			min.setADDITIONAL_ITEM_HEIGHT(additionalItemHeight);
			// "%02d" pads to two digits, so 5 shows as "05", matching the readout format that
			// onClick parses.
			NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(MIN_TIME, MAX_TIME, "%02d");
			min.setAdapter(minuteAdapter);
			min.setLabel("");
			min.setCyclic(true);

			MyshowView sec = (MyshowView) findViewById(R.id.miao);
			sec.setTEXT_SIZE(textSize);
			sec.setADDITIONAL_ITEM_HEIGHT(additionalItemHeight);
			NumericWheelAdapter secondAdapter = new NumericWheelAdapter(MIN_TIME, MAX_TIME, "%02d");
			sec.setAdapter(secondAdapter);
			sec.setLabel("");
			sec.setCyclic(true);
			if (remoteStyle == RemoteStyle.black) {
				LinearLayout timeSelectBg = (LinearLayout) findViewById(R.id.time_select_bg);
				TextView timeSelectSecond = (TextView) findViewById(R.id.time_select_second);
				TextView timeSelectMinutes = (TextView) findViewById(R.id.time_select_minutes);
				timeSelectBg.setBackgroundResource(R.drawable.img_remote_bg_black);
				timeSelectSecond.setTextColor(getResources().getColor(R.color.gray_light_1));
				timeSelectMinutes.setTextColor(getResources().getColor(R.color.gray_light_1));
			}

			TextView timeTitle = (TextView) findViewById(R.id.time_select_title_str);
			timeTitle.setText(getString(R.string.camera_select_delay_time));

			Button ok = (Button) findViewById(R.id.btn_ok);
			ok.setOnClickListener(new DelayTimeConfirmListener(this, min, sec));

			Button no = (Button) findViewById(R.id.btn_no);
			no.setOnClickListener(new DelayTimeCancelListener(this));
		}
	}

	/**
	 * 制定人拍照的时间间隔dialog
	 */
	class GapTimeDialog extends Dialog {
		/**
		 * Same layout and wheels as the delay dialog; only the title and the two button listeners
		 * differ.
		 */
		final CameraSelectActivity activity = CameraSelectActivity.this;

		public GapTimeDialog(Context context, int flag) {
			super(context, flag);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_time_select);
			MyshowView min = (MyshowView) findViewById(R.id.jy);
			min.setTEXT_SIZE(textSize);
			min.setADDITIONAL_ITEM_HEIGHT(additionalItemHeight);
			NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(MIN_TIME, MAX_TIME, "%02d");
			min.setAdapter(minuteAdapter);
			min.setLabel("");
			min.setCyclic(true);

			MyshowView sec = (MyshowView) findViewById(R.id.miao);
			sec.setTEXT_SIZE(textSize);
			sec.setADDITIONAL_ITEM_HEIGHT(additionalItemHeight);
			NumericWheelAdapter secondAdapter = new NumericWheelAdapter(MIN_TIME, MAX_TIME, "%02d");
			sec.setAdapter(secondAdapter);
			sec.setLabel("");
			sec.setCyclic(true);
			if (remoteStyle == RemoteStyle.black) {
				LinearLayout timeSelectBg = (LinearLayout) findViewById(R.id.time_select_bg);
				TextView timeSelectSecond = (TextView) findViewById(R.id.time_select_second);
				TextView timeSelectMinutes = (TextView) findViewById(R.id.time_select_minutes);
				timeSelectBg.setBackgroundResource(R.drawable.img_remote_bg_black);
				timeSelectSecond.setTextColor(getResources().getColor(R.color.gray_light_1));
				timeSelectMinutes.setTextColor(getResources().getColor(R.color.gray_light_1));
			}

			TextView timeTitle = (TextView) findViewById(R.id.time_select_title_str);
			timeTitle.setText(getString(R.string.camera_select_gap_time));

			Button ok = (Button) findViewById(R.id.btn_ok);
			ok.setOnClickListener(new IntervalTimeConfirmListener(this, min, sec));

			Button no = (Button) findViewById(R.id.btn_no);
			no.setOnClickListener(new IntervalTimeCancelListener(this));
		}
	}

	/**
	 * 拍照次数dialog
	 */
	class CountDialog extends Dialog {
		/**
		 * Count picker: one cyclic wheel from 0 to MAX_COUNT, with confirm and cancel buttons
		 * whose ids differ from the time dialogs.
		 */
		final CameraSelectActivity activity = CameraSelectActivity.this;

		public CountDialog(Context context, int flag) {
			super(context, flag);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_camera_count);
			MyshowView countshow = (MyshowView) findViewById(R.id.ge);
			countshow.setTEXT_SIZE(textSize);
			countshow.setADDITIONAL_ITEM_HEIGHT(additionalItemHeight);
			// "%03d" pads to three digits, e.g. 7 shows as "007".
			NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(0, MAX_COUNT, "%03d");
			countshow.setAdapter(minuteAdapter);
			countshow.setLabel("");
			countshow.setCyclic(true);
			if (remoteStyle == RemoteStyle.black) {
				LinearLayout countSelectBg = (LinearLayout) findViewById(R.id.count_select_bg);
				TextView countSelectStr = (TextView) findViewById(R.id.count_select_str);
				countSelectBg.setBackgroundResource(R.drawable.img_remote_bg_black);
				countSelectStr.setTextColor(getResources().getColor(R.color.gray_light_1));
			}

			Button countOk = (Button) findViewById(R.id.btn_ok1);
			countOk.setOnClickListener(new CountPickerConfirmListener(this, countshow));

			Button no = (Button) findViewById(R.id.btn_no2);
			no.setOnClickListener(new CountPickerCancelListener(this));
		}
	}

}
