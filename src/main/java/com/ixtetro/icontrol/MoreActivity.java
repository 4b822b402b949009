/*
 * Builds the "More" settings screen: a list of menu rows for device choice, control orientation,
 * account, sync, feedback, notices and update checks. onCreate inflates the layout once, registers
 * a receiver for login-state broadcasts and calls initViews. initViews finds each row, fills in
 * its current value, attaches a touch listener and a click listener that are given this activity,
 * and decides which optional rows to show. updateMenuVisibility runs last, so its per-type choices
 * override any visibility set earlier. The orientation field is shared between initViews and
 * initScreen; initScreen toggles it and restarts the main activity.
 */
package com.ixtetro.icontrol;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnotra.dev.DeviceChecker;
import com.elnotra.dev.DeviceType;
import com.elnotra.entity.CustomDialog;
import com.elnotra.entity.control.RemoteOrientation;
import com.elnotra.util.AppSettings;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.util.SharedPreferencesUtil;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.AppPromotion;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.entity.Notice;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.util.Logger;

import java.util.Date;
import java.util.List;

/**
 * 更多页面：设备、屏幕方向、账号、同步、意见反馈、版本更新等菜单项
 */

public class MoreActivity extends IControlBaseActivity {

	/**
	 * Parsed from hex strings once, when the class loads, so every instance shares the same int
	 * colors.
	 */
	final static int COLOR_WHITE = Color.parseColor("#ffffff");
	final static int COLOR_LIGHT_BLUE = Color.parseColor("#5CACEE");
	final static int COLOR_GREY_BLUE = Color.parseColor("#9AC0CD");
	
	/**
	 * Read from preferences in initViews, then replaced by initScreen; must be set before
	 * initScreen runs, or its switch throws on null.
	 */
	private RemoteOrientation orientation;
	/**
	 * Package-private fields can be read by other classes in this package, such as the listeners
	 * that are constructed with this activity.
	 */
	TextView txtUsingDevice;
	TextView txtVersion;
	TextView txtUsingOrientation;
	private View layoutHeader;

	private ImageView imgUsingOrientation;

	LinearLayout layoutAppIntroduction;
	LinearLayout layoutHelpDoc;
	LinearLayout layoutAppDownload;
	LinearLayout layoutSysNotice;
	LinearLayout layoutSetDevice;
	LinearLayout layoutCtrOrientation;	
	LinearLayout layoutCheckUpdate;
	LinearLayout layoutSeniorSettings;	
	CheckBox checkAutoSelectDev;
	LinearLayout layoutMyAccount;
	TextView txtAccountInfo;
	LinearLayout layoutSyncSettings;
	LinearLayout layoutSuggestion;
    private LinearLayout layoutZazaRemotePay;
	LinearLayout layoutIxtetroNotice;
	
	int selectedPos = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Logs at error level, so this line shows up even when verbose logging is filtered out.
		Logger.e("MoreActivity", "TiQiaRegistActivity....onCreate....");
		super.onCreate(savedInstanceState);

		activityName="MoreActivity";
		// The layout, receiver and views are set up only when isInit is false, so every view field
		// stays null on the other path.
		if (!isInit) {
			setContentView(R.layout.more);
		    
			// One receiver listens for three actions: the custom action string plus login success
			// and logout.
			IntentFilter loginStatuses = new IntentFilter("intent_action_green_light");
            loginStatuses.addAction("com.elnotra.broadcast.login_success");
            loginStatuses.addAction("com.elnotra.broadcast.logout");
			
			registerReceiver(loginStatusReceiver, loginStatuses);			
			initViews();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loginStatusReceiver != null) {
			unregisterReceiver(loginStatusReceiver);
		}
	}
    
	/**
	 * Field initializers run during construction, before onCreate, so the receiver already exists
	 * when it is registered.
	 */
	private BroadcastReceiver loginStatusReceiver = new MoreLoginStateReceiver(this);

	@Override
	protected void initViews() {
		layoutHeader = findViewById(R.id.layout_header);

		// 竖屏模式下隐藏标题栏
		if (app.getVerOrHoz() == 0
				|| app.getVerOrHoz() == 8) {
			// The header row is hidden when the stored orientation value is 0 or 8; the same two
			// values select the smaller dialog height in showDeviceSelectDialog.
			layoutHeader.setVisibility(View.GONE);
		}

		layoutAppIntroduction = (LinearLayout) findViewById(R.id.linearlayout_more_app_introduction);
		layoutAppIntroduction.setOnTouchListener(new MoreProductIntroTouchListener(this));
		layoutAppIntroduction.setOnClickListener(new NavigationClickListener(this));
		layoutHelpDoc = (LinearLayout) findViewById(R.id.linearlayout_more_help_doc);
		layoutHelpDoc.setOnTouchListener(new HelpDocTouchListener(this));
		layoutHelpDoc.setOnClickListener(new HelpDocClickListener(this));
		layoutAppDownload = (LinearLayout) findViewById(R.id.linearlayout_more_app_download);
		layoutAppDownload.setOnTouchListener(new DiyUploadDownloadTouchListener(this));
		layoutAppDownload.setOnClickListener(new SubLoadClickListener(this));
		
		layoutSysNotice = (LinearLayout) findViewById(R.id.linearlayout_more_sys_notice);
		// The system-notice row is shown only when a stored notice exists, the current time is
		// before its end time, it has a language field, and matchLangue accepts the local
		// language; every other path hides it.
		Notice notice = dataBaseManager.getLoacalSysNotice();
		if(notice != null && new Date().before(notice.getEnd_time())){
			String notice_langues = notice.getLangue();
			Logger.d("MoreActivity", "linearlayout_more_sys_notice...........notice_langues="+notice_langues);
			if(null != notice_langues){
				// The local language code must be one of the notice's comma-separated entries.
				final String localLangue = ""+Language.getLocalLangue().value();
				
				if(notice.matchLangue(Language.getLocalLangue())){
					Logger.i("MoreActivity", "linearlayout_more_sys_notice...........localLangue="+localLangue+",本地语言在语言条件之内，发出显示通知");
					layoutSysNotice.setVisibility(View.VISIBLE);
					layoutSysNotice.setOnTouchListener(new SysNoticeTouchListener(this));
					layoutSysNotice.setOnClickListener(new NewestNoticeClickListener(this));
				}else{
					layoutSysNotice.setVisibility(View.GONE);
				}
			}else{
				layoutSysNotice.setVisibility(View.GONE);
			}
		}else{
			layoutSysNotice.setVisibility(View.GONE);
		}
		
		Logger.e("MoreActivity", "mDevManager.getDeviceType()="+deviceManager.getDeviceType());
		layoutSetDevice = (LinearLayout) findViewById(R.id.linearlayout_more_app_set_device);
		txtUsingDevice = (TextView) layoutSetDevice.findViewById(R.id.txtview_more_using_device);
		txtUsingDevice.setText(DeviceChecker.getDeviceName(deviceManager.getDeviceType()));
		
		layoutSetDevice.setOnTouchListener(new MoreDeviceTouchListener(this));
		layoutSetDevice.setOnClickListener(new MoreItemClickListener(this));
		
		// Orientation is read from the "users_ctr" preferences file; when no value is stored,
		// index 1 is used.
		final SharedPreferences settings = SharedPreferencesUtil.getSharedPreferencesUtil().getSharedPreferences(
				"users_ctr");
		
		final int orientationIndex = settings.getInt("screen_orientation", 1);
		
		orientation = RemoteOrientation.getCtrOrientation(orientationIndex);
		
		layoutCtrOrientation = (LinearLayout) findViewById(R.id.linearlayout_more_app_ctr_orientation);
		txtUsingOrientation = (TextView) layoutCtrOrientation.findViewById(R.id.txtview_more_ctr_using_orientation);
		txtUsingOrientation.setText(orientation.toLocalString(getApplicationContext()));
		
		imgUsingOrientation = (ImageView) layoutCtrOrientation.findViewById(R.id.imgview_more_ctr_using_orientation);
		// The icon and label both come from the same orientation value, so the row's text and
		// image always agree.
		imgUsingOrientation.setImageDrawable(getOrientationDrawable(orientation));
		

		layoutCtrOrientation.setOnTouchListener(new MoreOrientationTouchListener(this));
		layoutCtrOrientation.setOnClickListener(new MoreActionClickListener(this));
		
		
		layoutSeniorSettings = (LinearLayout) findViewById(R.id.linearlayout_more_senior_settings);
		layoutSeniorSettings.setOnTouchListener(new MoreSeniorSettingsTouchListener(this));
		layoutSeniorSettings.setOnClickListener(new MoreSeniorSettingsClickListener(this));

		layoutCheckUpdate = (LinearLayout) findViewById(R.id.linearlayout_more_app_check_update);
		txtVersion = (TextView) layoutCheckUpdate.findViewById(R.id.txtview_more_using_version);
		// The version row shows "version " followed by versionName from the package info.
		PackageInfo info = getAppPackageInfo();
		txtVersion.setText("version " + info.versionName);
		layoutCheckUpdate.setOnTouchListener(new MoreCheckUpdateTouchListener(this));
		layoutCheckUpdate.setOnClickListener(new MoreFunctionClickListener(this));

		checkAutoSelectDev = (CheckBox) findViewById(R.id.checkbox_select_dev_auto);
		// The checkbox starts from the application's stored flag; later toggles are handled by its
		// listener.
		checkAutoSelectDev.setChecked(app.getAutoSelectDev());
		checkAutoSelectDev.setOnCheckedChangeListener(new MoreAutoSelectCheckListener(this));
		layoutMyAccount = (LinearLayout) findViewById(R.id.linearlayout_more_my_account);

		txtAccountInfo = (TextView) layoutMyAccount.findViewById(R.id.txtview_more_account_info);
		// With auto-login on, the row shows the stored user's nickname and opens user info;
		// otherwise it shows the not-logged-in string and opens the login entry.
		if (AppSettings.getInstance().isAutoLogin()) {
			User user = AppSettings.getInstance().getUser();
			
			txtAccountInfo.setText(user.getNickName());
			layoutMyAccount.setOnClickListener(new MoreUserInfoClickListener(this));
		} else {
			txtAccountInfo.setText(R.string.layout_mote_account_not_login);
            layoutMyAccount.setOnClickListener(new MoreLoginEntryClickListener(this));
		}
		// The touch listener is attached on both branches, so only the click action depends on
		// login state.
		layoutMyAccount.setOnTouchListener(new MoreAccountTouchListener(this));

		layoutSyncSettings = (LinearLayout) findViewById(R.id.linearlayout_more_sync_settings);
		layoutSyncSettings.setOnTouchListener(new MoreSyncSettingsTouchListener(this));
		layoutSyncSettings.setOnClickListener(new MoreSyncSettingsClickListener(this));

		layoutSuggestion = (LinearLayout) findViewById(R.id.linearlayout_more_suggestion);
		layoutSuggestion.setOnTouchListener(new MoreSuggestionTouchListener(this));
		layoutSuggestion.setOnClickListener(new MoreSuggestClickListener(this));

        // This row is only looked up here; it gets no listener in this method.
        layoutZazaRemotePay = (LinearLayout) findViewById(R.id.linearlayout_more_zaza_remotepay);

        layoutIxtetroNotice = (LinearLayout) findViewById(R.id.linearlayout_more_ixtetro_notice);
		AppPromotion noticeIxtetro = app.loadIxtetroNotice();
		Logger.d("MoreActivity", "notice = " + noticeIxtetro);
		Language local = Language.getLocalLangue();

		Date now = new Date();
		// The promotion row is shown only if its app-number list contains 201412, its package list
		// contains this app's package, and now falls strictly between its start and end times.
		// When the check fails, the row's visibility is left as the layout sets it.
		if (null != noticeIxtetro && noticeIxtetro.getAppNOs() != null && noticeIxtetro.getAppNOs().contains(201412)
				&& noticeIxtetro.getPackageNames() != null && noticeIxtetro.getPackageNames().contains(this.getPackageName())
				&& noticeIxtetro.getStart_time().before(now) && noticeIxtetro.getEnd_time().after(now)) {
			Logger.i("MoreActivity", "App 符合展示“恬家推送” 条件  APP_NO = 201412,pkg -> " + this.getPackageName());
			layoutIxtetroNotice.setVisibility(View.VISIBLE);
			TextView txtIxtetroAlert = (TextView) layoutIxtetroNotice.findViewById(R.id.txtview_more_ixtetro_notice);
			String title = null;
			// The Chinese title is used only for SIMPLIFIED_CHINESE; every other language falls
			// back to the English title.
			switch(local){
			case SIMPLIFIED_CHINESE:
				title = noticeIxtetro.getTitle_cn();
				break;
			default:
				title = noticeIxtetro.getTitle_en();
				break;
			}
			txtIxtetroAlert.setText(title);
			layoutIxtetroNotice.setOnTouchListener(new MoreGoIntoTouchListener(this,txtIxtetroAlert));
			layoutIxtetroNotice.setOnClickListener(new UrlOpenClickListener(this, local, noticeIxtetro));
		}
		
		// Runs last so that its per-type settings win over the notice visibility chosen above.
		updateMenuVisibility();
		
	}

	/**
	 * Maps each of the four orientations to its image; any other value falls back to the portrait
	 * image.
	 */
	private Drawable getOrientationDrawable(RemoteOrientation orientation) {
		Drawable orientationDrawable;
		switch (orientation) {
		case LANDSCAPE:
			orientationDrawable = getResources().getDrawable(R.drawable.img_orientation_landspace);
			break;
		case PORTRAIT:
			orientationDrawable = getResources().getDrawable(R.drawable.img_orientation_partrail);
			break;
		case REVERSE_LANDSCAPE:
			orientationDrawable = getResources().getDrawable(R.drawable.img_orientation_reverse_landspace);
			break;
		case REVERSE_PORTRAIT:
			orientationDrawable = getResources().getDrawable(R.drawable.img_orientation_reverse_partrail);
			break;
		default:
			orientationDrawable = getResources().getDrawable(R.drawable.img_orientation_partrail);
			break;
		}

		return orientationDrawable;
	}

	/**
	 * Toggles between PORTRAIT and REVERSE_PORTRAIT; any other current value, such as LANDSCAPE,
	 * becomes PORTRAIT. The new value is stored in the application object and MainActivity is
	 * restarted on its about page. FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainActivity
	 * instance instead of stacking a new one. The new value is not written back to the "users_ctr"
	 * preferences here.
	 */
	protected void initScreen() {
		
		switch(orientation){
		case PORTRAIT:		
			orientation = RemoteOrientation.REVERSE_PORTRAIT;
			break;
		case REVERSE_PORTRAIT:
			orientation = RemoteOrientation.PORTRAIT;
			break;
		default:
			orientation = RemoteOrientation.PORTRAIT;
			break;
		}
		
		app.setVerOrHoz(orientation.value());
		Intent intent = new Intent(MoreActivity.this, MainActivity.class);
		intent.putExtra("SHOW_ID", MainActivity.aboutPageId);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		//改变角度
		imgUsingOrientation.setImageDrawable(getOrientationDrawable(orientation));
		txtUsingOrientation.setText(orientation.toLocalString(getApplicationContext()));
	}

	/**
	 * Opens a single-choice list of the selectable device names, with the device currently in use
	 * pre-checked. The chosen list is passed to the OK-button listener so it can map the chosen
	 * row back to a name.
	 */
	final void showDeviceSelectDialog(){
		
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(MoreActivity.this);
		final RelativeLayout dialogLayout= (RelativeLayout) getLayoutInflater().inflate(R.layout.alertdialog_listview, null);
		ListView listView = (ListView) dialogLayout.findViewById(R.id.alertdialo_listview);
		List<String> devs = DeviceChecker.getSelectableDeviceNames();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(MoreActivity.this,android.R.layout.simple_list_item_single_choice,devs);
		listView.setAdapter(adapter);
		// Focus is turned off for the list and its items so that taps register as item clicks and
		// check a row.
		listView.setFocusableInTouchMode(false);
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		
		// When no name matches the current device, position 0 is returned, so the first row is
		// checked.
		int devPosition = findSelectedDevicePosition(devs);
		listView.setItemChecked(devPosition, true);
		listView.setSelection(devPosition);
		
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		
		// Example on a 1080x1920 screen: for orientation 0 or 8 the height is min/2 = 540.
		// Otherwise, with more than three devices, it is max*2/3 = 1280. With three or fewer
		// devices the list keeps WRAP_CONTENT.
		if (app.getVerOrHoz() == 0
				|| app.getVerOrHoz() == 8) {
			height = ScreenAdapter.screenHeight < ScreenAdapter.screenWidth ? ScreenAdapter.screenHeight/2 : ScreenAdapter.screenWidth/2;
		} else {
			if(devs.size()>3){
				height = ScreenAdapter.screenHeight  > ScreenAdapter.screenWidth ? ScreenAdapter.screenHeight * 2 / 3 : ScreenAdapter.screenWidth * 2 / 3;
			}
		}
		
		ViewGroup.LayoutParams lp = listView.getLayoutParams();
		lp.height = height;
		listView.setLayoutParams(lp);
		
		customBuilder.setView(dialogLayout);
		customBuilder.setIcon(android.R.drawable.star_big_on);
		customBuilder.setTitle(R.string.public_dialog_tittle_select);
		
		listView.setOnItemClickListener(new DevicePositionItemClickListener(MoreActivity.this));

        customBuilder.setPositiveButton(MoreActivity.okText, new DeviceSelectDialogListener(MoreActivity.this,devs));

		customBuilder.setNegativeButton(MoreActivity.cancelText,new CancelDialogListener2(MoreActivity.this));
		
		customBuilder.create().show();
	}
	
	/**
	 * For the three ZAZA types, the type value is broadcast and also saved to the default
	 * preferences. commit writes synchronously, so the value is stored before the broadcasts below
	 * are sent. The device-check broadcast is sent for every type.
	 */
	void sendDeviceTypeSelected(DeviceType deviceType){
		final int zazaTypeSelected;
		
		if (deviceType == DeviceType.SMART_ZAZA || deviceType == DeviceType.POWER_ZAZA || deviceType==DeviceType.SUPER_ZAZA) {
			zazaTypeSelected = deviceType.value();
			Intent zazaSelected = new Intent("com.elnotra.dev.audiodevice.action.zaza_type_cahnged");
			zazaSelected.putExtra("com.elnotra.dev.audiodevice.intent.action.zaza_type", zazaTypeSelected);
			sendBroadcast(zazaSelected);

			// 保存ZAZA类型到默认的Android系统设置里面
			SharedPreferences defaultSettings = SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences();
			defaultSettings.edit().putInt("vaiable_user_selected_zaza_type", zazaTypeSelected)
					.commit();
		}
			
		Intent intent = new Intent("intent_action_check_devices_user_select");
		intent.putExtra("intent_action_params_user_select_dev", deviceType.value());
		sendBroadcast(intent);
	}
	
	/**
	 * Converts each name back to a DeviceType and returns the index of the first match with the
	 * device manager's current type; the loop stops at that first match.
	 */
	private int findSelectedDevicePosition(List<String> devs){
		DeviceType type = deviceManager.getDeviceType();
		
		int position = 0;
		
		for(int i=0;i<devs.size();i++){
			DeviceType typeInfo = DeviceChecker.getDeviceTypeFromName(devs.get(i));
			if(typeInfo == type){
			
				position = i;			
				break;
			}
		}
		Logger.d("MoreActivity", "getUsingDevPos...........当前在用设备 pos="+position);
		return position;
	}
	
	
	/**
	 * The explicitly listed types get identical settings: update, device, account, advanced,
	 * feedback and sync rows shown; orientation, download, introduction, help and system-notice
	 * rows hidden. Every other type changes only the update and download rows, hiding both for the
	 * overseas version and showing both otherwise.
	 */
	private void updateMenuVisibility(){
		switch(IControlApplication.defaultType){
		case CW:
			layoutCheckUpdate.setVisibility(View.VISIBLE);
			layoutCtrOrientation.setVisibility(View.GONE);
			layoutAppDownload.setVisibility(View.GONE);
			layoutAppIntroduction.setVisibility(View.GONE);
			layoutSetDevice.setVisibility(View.VISIBLE);
			layoutHelpDoc.setVisibility(View.GONE);
			layoutMyAccount.setVisibility(View.VISIBLE);
			layoutSeniorSettings.setVisibility(View.VISIBLE);
			layoutSuggestion.setVisibility(View.VISIBLE);
			layoutSyncSettings.setVisibility(View.VISIBLE);
			layoutSysNotice.setVisibility(View.GONE);
			break;
		case ZTE:
		case ZTE_STAR_ONE:
			layoutCheckUpdate.setVisibility(View.VISIBLE);
			layoutCtrOrientation.setVisibility(View.GONE);
			layoutAppDownload.setVisibility(View.GONE);
			layoutAppIntroduction.setVisibility(View.GONE);
			layoutSetDevice.setVisibility(View.VISIBLE);
			layoutHelpDoc.setVisibility(View.GONE);
			layoutMyAccount.setVisibility(View.VISIBLE);
			layoutSeniorSettings.setVisibility(View.VISIBLE);
			layoutSuggestion.setVisibility(View.VISIBLE);
			layoutSyncSettings.setVisibility(View.VISIBLE);
			layoutSysNotice.setVisibility(View.GONE);
			break;
		case TCL:
			layoutCheckUpdate.setVisibility(View.VISIBLE);
			layoutCtrOrientation.setVisibility(View.GONE);
			layoutAppDownload.setVisibility(View.GONE);
			layoutAppIntroduction.setVisibility(View.GONE);
			layoutSetDevice.setVisibility(View.VISIBLE);
			layoutHelpDoc.setVisibility(View.GONE);
			layoutMyAccount.setVisibility(View.VISIBLE);
			layoutSeniorSettings.setVisibility(View.VISIBLE);
			layoutSuggestion.setVisibility(View.VISIBLE);
			layoutSyncSettings.setVisibility(View.VISIBLE);
			layoutSysNotice.setVisibility(View.GONE);
			break;

		// The other rows keep whatever visibility initViews or the layout gave them.
		default:
			if(AppSettings.isOverseaVersion()){
				layoutCheckUpdate.setVisibility(View.GONE);
				layoutAppDownload.setVisibility(View.GONE);
			}else{
				layoutCheckUpdate.setVisibility(View.VISIBLE);
				layoutAppDownload.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
