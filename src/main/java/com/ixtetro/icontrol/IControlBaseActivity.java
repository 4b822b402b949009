/*
 * Base class for the app's screens. onCreate rebuilds application data if it was recycled outside
 * the welcome screen, measures the screen for the shared ScreenAdapter, fetches the shared
 * managers, registers one broadcast receiver, and may start a version check or notice load. The
 * receiver always finishes the activity on the exit broadcast, and on a completion broadcast only
 * when the subclass first called the matching register method. The stopped flag is cleared in
 * onResume and set in onStop, and every dialog this class shows is held back while it is set.
 * onDestroy undoes the registrations made in onCreate.
 */
package com.ixtetro.icontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnotra.database.DataBaseManager;
import com.elnotra.dev.ActiveServiceManager;
import com.elnotra.dev.DeviceManager;
import com.elnotra.entity.CustomDialog;
import com.elnotra.entity.Vendor;
import com.elnotra.util.AppSettings;
import com.elnotra.util.AppStateObserver;
import com.elnotra.util.AppUpgradeHelper;
import com.elnotra.util.BitmapManager;
import com.elnotra.util.ByteUtil;
import com.elnotra.util.ExecutorsManager;
import com.elnotra.util.HomeKeyWatcher;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.PointsManager;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.util.SendHelper;
import com.elnotra.view.SysNoticeView;
import com.elnotra.view.UpdatingAppView;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.AppPromotion;
import com.ixtetro.icontrol.entity.Notice;
import com.ixtetro.icontrol.net.GeneralService;
import com.ixtetro.icontrol.util.AppStack;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Random;

public abstract class IControlBaseActivity extends FragmentActivity {

	/**
	 * Static and shared by all instances; when true, onDestroy hands the application object to
	 * AppStack and drops this activity's reference to it, so app can be null afterwards.
	 */
	public static boolean exiting = false;

	public IControlApplication app;

	protected ExecutorsManager executorsManager;
	/**
	 * Static button labels, reloaded from resources by every onCreate and used by dialogs in any
	 * instance.
	 */
	protected static String okText;
	protected static String cancelText;
	/**
	 * Static for the process: once a check has run, either the random automatic one in onCreate or
	 * checkVersion, later onCreate calls skip the automatic check.
	 */
	protected static boolean updateChecked = false;
	protected boolean isInit;

	protected BitmapManager bitmapManager;

	protected ScreenAdapter screenAdapter;

	protected DataBaseManager dataBaseManager;
	protected RemoteStateManager remoteStateManager;
	protected DeviceManager deviceManager;
	protected SendHelper sendHelper;

	protected AppUpgradeHelper uploadHelper;

	private Handler updateHandler;

	protected CustomDialog updateDialog;

	protected CustomDialog updatingDialog;

	protected UpdatingAppView updatingAppView;

	protected PointsManager helper;

	private Paint paint;

	protected String activityName;

	private BaseBroadCastReceiver broadcastReceiver;
	private IntentFilter intentFilter;

	protected ActiveServiceManager noticeManager;

	private Handler uiHandler;

	private Handler backgroundHandler;

	protected String statusText;

	/**
	 * True from onStop until the next onResume, or as set through setStop; dialogs, notice popups
	 * and sendActionBroadcast are held back while it is true.
	 */
	private boolean stopped;

	private Date startTime;

	/**
	 * cellWidth and cellHeight split the measured screen into a 9 by 12 grid; for example,
	 * 1080x1920 gives cells of 120 by 160 pixels, with the remainder discarded.
	 */
	protected int screenWidth = 0, screenHeight = 0, cellWidth = 0, cellHeight = 0;
	protected float density = 1.0f;

	private HomeKeyWatcher homeKeyWatcher;

	/**
	 * Set in onDestroy and read by isDestroyed on SDK levels where the framework method is not
	 * used.
	 */
	private boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.v("MyDebug", "IControlBaseActivity..........onCreate......." + this.toString());
		super.onCreate(savedInstanceState);

		// Kept so logUsedTime can report the milliseconds elapsed since creation.
		startTime = new Date();
		app = (IControlApplication) this.getApplicationContext();
		if (!app.isHadInit()) {
			app.initApplication();
		}
		// When a non-welcome activity finds that application data was recycled, the data is
		// rebuilt in this order: clear, init, necessary data, info, all data. Only after that are
		// devices rechecked. Clearing keeps the activities (the shell hosting this page among
		// them) alive.
		if (!(this instanceof WelcomeActivity)) {
			if (app.isForceRecycled()) {
				Logger.e("MyDebug", "onCreate.......... 不是启动页面且数据被回收...........清除数据....并加载数据");
				app.cleanData();
				app.initApplication();
				app.loadNecesaryData();
				app.loadInfo();
				app.loadAllData();
				DeviceManager.getDeviceManager().sendCheckDevsRequest();
			}
		}
		Logger.e("MyDebug", "SckActivity....###############################..mApplication.getVerOrHoz()="
				+ app.getVerOrHoz());
		// The orientation comes from the application setting and is applied before any layout is
		// built.
		this.setRequestedOrientation(app.getVerOrHoz());

		// Paired with removeCreatedActivity in onDestroy, so the application's list holds only
		// live activities.
		app.addCreatedActivity(this);

		executorsManager = ExecutorsManager.getExecutorsManager();

		okText = getString(R.string.public_ok);
		cancelText = getString(R.string.public_cancel);

		isInit = false;

		screenAdapter = ScreenAdapter.getScreenAdapter();
		// Must run after screenAdapter is assigned, because initScreen calls initRes and
		// setScreenScale on it; the grid cell sizes below depend on the width and height it fills
		// in.
		initScreen();

		// 初始化bitmap
		bitmapManager = BitmapManager.getBitmapManager();
		remoteStateManager = RemoteStateManager.getRemoteStateManager();
		deviceManager = DeviceManager.getDeviceManager();
		// The device manager singleton is initialised only once, by whichever activity is created
		// first.
		if (!deviceManager.isHasInit()) {
			deviceManager.initDevManager(getApplicationContext());
		}
		uiHandler = new RestartHandler(this);
		backgroundHandler = new DevCheckHandler(this);

		noticeManager = new ActiveServiceManager(this.getApplicationContext());

		dataBaseManager = DataBaseManager.getDataBaseManager();

		density = getResources().getDisplayMetrics().density;

		cellWidth = screenWidth / 9;
		cellHeight = screenHeight / 12;

		sendHelper = SendHelper.getSendHelper();

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);

		broadcastReceiver = new BaseBroadCastReceiver();
		intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction("com.elnotra.broadcast.show_dev");
		intentFilter.addAction("intent_aciton_app_state_changed");
		intentFilter.addAction("intent_action_green_light");
		intentFilter.addAction("com.elnotra.broadcast.exit");
		intentFilter.addAction("com.elnotra.broadcast.diy_finished");
		intentFilter.addAction("com.elnotra.broadcast.add_scene_finished");
		intentFilter.addAction("com.elnotra.broadcast.add_controller_finished");
		intentFilter.addAction("com.elnotra.broadcast.dev_check_success");
		intentFilter.addAction("com.elnotra.broadcast.room_config_changed");
		intentFilter.addAction("action_show_newest_notice");

		intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// 设备云引用无效的广播
		intentFilter.addAction("intent_action_dev_checking_illegality");

		// Unregistered in onDestroy; a receiver left registered would outlive the activity.
		registerReceiver(broadcastReceiver, intentFilter);

		// 程序升级接收器相关
		updateHandler = new UpdateHandler(this);
		// The upgrade helper is a singleton, so each newly created activity hands it its own
		// update handler.
		uploadHelper = AppUpgradeHelper.getUploadHelper();
		uploadHelper.setUpdateHandler(updateHandler, this.getApplicationContext());

		// activityName is never assigned in this class, so this branch runs unless a subclass has
		// set the name to "WelcomeActivity" before super.onCreate.
		if (null == activityName || !activityName.equals("WelcomeActivity")) {
			if (app.isNeedNoticeUpdate() && !AppSettings.isOverseaVersion() && !updateChecked) {
				// nextInt(10) yields 0 to 9, and r <= 1 accepts 2 of those 10 values, so each
				// non-welcome onCreate has about a 20% chance of starting the automatic check
				// while updateChecked is still false.
				int r = new Random().nextInt(10);
				if (r <= 1) {
					uploadHelper.getNewestVersionInfo(true);
					updateChecked = true;
				}
			} else {
				// This branch runs whenever any of the three conditions fails, including after
				// updateChecked has been set, not only for the oversea build.
				Logger.d("MyDebug", "##################.............海外版本无需自动更新动作........");
			}
			// The system notice is requested only when the application's default vendor type is
			// this one vendor constant.
			if (IControlApplication.defaultType == Vendor.IXTETRO) {
				if (app.isNeedLoadSysNotice()) {
					Logger.d("MyDebug", "可以尝试获取服务器上的活动信息..............");
					noticeManager.getNewestSysNotice();
				}
			}

		}

		// Only the welcome screen requests the promotion notice, and only while the application
		// says it is needed.
		if (null != activityName && activityName.equals("WelcomeActivity")) {
			if (app.isNeedLoadIxtetroNotice()) {
				loadIxtetroNotice();
			}
		}

		// Started here and stopped in onDestroy; the listener holds this activity.
		homeKeyWatcher = new HomeKeyWatcher(this.getApplicationContext());
		homeKeyWatcher.setOnHomePressedListener(new HomeKeyListener(this));
		homeKeyWatcher.startWatch();
	}

	private void initScreen() {
		// Three sources are tried in turn, each only while width or height is still zero: the
		// window's default display, the resource display metrics, and finally
		// Display.getRealMetrics called by reflection.
		if (IControlBaseActivity.this.screenWidth == 0 || IControlBaseActivity.this.screenHeight == 0) {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			IControlBaseActivity.this.screenWidth = metrics.widthPixels;
			IControlBaseActivity.this.screenHeight = metrics.heightPixels;
		}

		if (IControlBaseActivity.this.screenWidth == 0 || IControlBaseActivity.this.screenHeight == 0) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			IControlBaseActivity.this.screenWidth = dm.widthPixels;
			IControlBaseActivity.this.screenHeight = dm.heightPixels;
		}

		if (IControlBaseActivity.this.screenWidth == 0 || IControlBaseActivity.this.screenHeight == 0) {
			try {
				Display display = getWindowManager().getDefaultDisplay();
				DisplayMetrics metrics = new DisplayMetrics();
				Class<?> c = Class.forName("android.view.Display");
				Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
				method.invoke(display, metrics);
				IControlBaseActivity.this.screenWidth = metrics.widthPixels;
				IControlBaseActivity.this.screenHeight = metrics.heightPixels;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		Logger.v("MyDebug", "初始化ScreanAdapter.....................");
		screenAdapter.initRes(this.getApplicationContext());

		screenAdapter.setScreenScale(IControlBaseActivity.this.screenWidth, IControlBaseActivity.this.screenHeight);
	}

	/**
	 * This action is also in the filter registered by onCreate, so the sending activity's own
	 * receiver gets it as well.
	 */
	protected void sendDevCheckSuccessBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.elnotra.broadcast.dev_check_success");
		this.sendBroadcast(intent);
	}

	abstract protected void initViews();

	@Override
	protected void onStart() {
		super.onStart();
		Logger.v("MyDebug", "IControlBaseActivity..........onStart......." + this.toString());

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.v("MyDebug", "IControlBaseActivity..........onRestart......." + this.toString());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Logger.v("MyDebug", "IControlBaseActivity..........onResume......." + this.toString());

		AppStateObserver.getAppStateObserver().setLastDisplayActivity(getLocalClassName());

		stopped = false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(getApplicationContext());
		Logger.v("MyDebug", "IControlBaseActivity..........onPause......." + this.toString());

	}

	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
		Logger.v("MyDebug", "IControlBaseActivity..........onStop......." + this.toString());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		destroyed = true;
		if (null != app) {
			app.removeCreatedActivity(this);
		}

		Logger.v("MyDebug", "IControlBaseActivity..........onDestroy......." + this.toString());
		if (broadcastReceiver != null)
			unregisterReceiver(broadcastReceiver);

		paint = null;

		if (exiting) {
			AppStack.add(app);
			app = null;
		}

		uploadHelper = null;

		if (null != homeKeyWatcher) {
			homeKeyWatcher.stopWatch();
		}
	}

	@Override
	public boolean isDestroyed() {
		// Activity.isDestroyed exists from SDK 17 on; when the reported level is 16 or lower, the
		// flag set in onDestroy answers instead.
		if (NetworkUtil.getSystemSDKVer() > 16) {
			return super.isDestroyed();
		} else {
			return destroyed;
		}
	}

	/**
	 * Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example, 3dp
	 * at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
	 */
	protected static int dipToPixels(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Builds but does not show the dialog. A null or empty button text falls back to okText, and
	 * the button is added only when a listener is given, so passing a null listener gives a dialog
	 * without a button. Touches outside the dialog never close it.
	 */
	protected CustomDialog createWaitingDialog(String message, String confirmBtnText, DialogInterface.OnClickListener listener) {

		CustomDialog.Builder builder = new CustomDialog.Builder(this);

		RelativeLayout layout = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.waiting_layout, null);

		TextView txtWaitMsg = (TextView) layout.findViewById(R.id.textview_waiting_for_prepare_note);
		txtWaitMsg.setText(message);

		builder.setView(layout);

		if (null == confirmBtnText || confirmBtnText.equals("")) {
			confirmBtnText = IControlBaseActivity.okText;
		}

		if (null != listener)
			builder.setNegativeButton(confirmBtnText, listener);

		CustomDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);

		return dialog;
	}

	protected CustomDialog createWaitingDialogWithListener(String message, DialogInterface.OnClickListener listener) {
		return createWaitingDialog(message, getString(R.string.public_cancel), listener);
	}

	protected CustomDialog createSimpleWaitingDialog(String message) {
		return createWaitingDialog(message, null, null);
	}

	/**
	 * With no button, the cancelable flag decides whether the back key can close this dialog.
	 */
	protected CustomDialog createCancelableWaitingDialog(String message, boolean cancelable) {
		CustomDialog dialog = createWaitingDialog(message, null, null);
		dialog.setCancelable(cancelable);
		return dialog;
	}

	/**
	 * Fetches the helper singleton again and reattaches this activity's handler before the
	 * request; the field is nulled in onDestroy and may have been replaced for another activity.
	 */
	protected void checkVersion() {
		uploadHelper = AppUpgradeHelper.getUploadHelper();
		uploadHelper.setUpdateHandler(updateHandler, this.getApplicationContext());

		Logger.d("MyDebug", "checkVersion..............SckDisplayActivity=" + IControlBaseActivity.this.toString());
		Logger.d("MyDebug", "checkVersion......mUploadHelper=" + uploadHelper.toString());

		// The waiting dialog is always built and kept in updateDialog, but it is shown only while
		// the activity is not stopped and the screen is on. The request is sent in either case.
		updateDialog = this.createWaitingDialogWithListener(
				getString(R.string.SckDisplayActivity_update_waiting_dialog_msg), new UpdateCancelListener(this));
		if (!stopped && app.isScreenOn()) {
			updateDialog.show();
		}

		uploadHelper.getNewestVersionInfo(false);
		updateChecked = true;
	}

	/**
	 * The decision rests on versionCode alone; for example, installed code 40 against newest 41
	 * offers the download, while 41 against 41 or 42 against 41 reports that no newer version
	 * exists.
	 */
	protected void showUpdateDialog(int newestVersionCode, String newestVersionName, int newVersionSize,
			String newVersionInfo, boolean background) {

		Logger.d("MyDebug", "newestVersionCode=" + newestVersionCode + ",newestVersionName=" + newestVersionName
				+ ",newVersionSize=" + newVersionSize + ",newVersionInfo=" + newVersionInfo);

		PackageInfo pInfo = this.getAppPackageInfo();
		int currentVersionCode = pInfo.versionCode;
		String verName = "v" + pInfo.versionName;

		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_menu_info_details);
		builder.setTitle(R.string.public_notice_msg);

		// onDestroy nulls this field, so the singleton is fetched again before it is used in the
		// no-new-version branch.
		if (uploadHelper == null) {
			uploadHelper = AppUpgradeHelper.getUploadHelper();
		}

		if (currentVersionCode < newestVersionCode) {
			String size = ByteUtil.getSizeStr(newVersionSize);

			builder.setMessage(getString(R.string.SckDisplayActivity_update_find_new_version_part_one)
					+ newestVersionName + "   " + size
					+ getString(R.string.SckDisplayActivity_update_find_new_version_part_two) + verName + getString(R.string.SckDisplayActivity_update_find_new_version_part_three) + newVersionInfo);
			builder.setPositiveButton(R.string.SckDisplayActivity_update_btn_update_txt,
					new DownloadConfirmListener(this, newestVersionName, size, newVersionSize));
			builder.setNegativeButton(cancelText, new NoticeDismissListener(this));

			// The offer ignores the background flag and needs only a started activity and a lit
			// screen. It cannot be cancelled, so the user must choose one of the two buttons.
			if (!stopped && app.isScreenOn()) {
				CustomDialog dialog = builder.create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();
			}
		} else {
			// The helper is told the update has ended only when no newer version exists; in the
			// other case the dialog's buttons decide what happens next.
			uploadHelper.setUpdateingEnd();

			builder.setMessage(getString(R.string.SckDisplayActivity_update_no_new_version_part_one) + " " + verName
					+ getString(R.string.SckDisplayActivity_update_no_new_version_part_two));
			builder.setNegativeButton(okText, new NoOpDialogListener(this));
			// The "already newest" message is skipped for background checks, so the automatic
			// check in onCreate stays silent when nothing is new.
			if (!stopped && !background) {
				CustomDialog dialog = builder.create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();
			}
		}
	}

	/**
	 * Neither back nor an outside touch closes this dialog; only the stop button does. The dialog
	 * is kept in updatingDialog and its progress view in updatingAppView.
	 */
	private void showUpdatingDialog() {
		updatingAppView = new UpdatingAppView(this.getApplicationContext(), null);
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setView(updatingAppView);
		builder.setNegativeButton(cancelText, new UpdateStopListener(this));

		updatingDialog = builder.create();
		updatingDialog.setCanceledOnTouchOutside(false);
		updatingDialog.setCancelable(false);
		if (!stopped) {
			updatingDialog.show();
		}
	}

	/**
	 * The apk download has started: shows this base class's updating dialog, which subclasses
	 * cannot reach because they declare methods of the same name.
	 */
	static void onUpdateStarted(IControlBaseActivity activity) {
		activity.showUpdatingDialog();
	}

	/**
	 * Builds a file URI with the APK MIME type, so the system opens its package installer for the
	 * file.
	 */
	protected void installApk(String apkPath) {
		Logger.e("MyDebug", "apkPath=" + apkPath);
		Uri uri = Uri.fromFile(new File(apkPath));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
	}

	protected void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}

	/**
	 * Returns null if the package lookup throws NameNotFoundException; the exception is printed
	 * and not rethrown.
	 */
	protected PackageInfo getAppPackageInfo() {
		PackageManager pm = getPackageManager();
		PackageInfo pInfo = null;

		try {
			pInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return pInfo;
	}

	/**
	 * One receiver instance per activity, registered in onCreate. Every live activity gets each
	 * broadcast, so a single exit broadcast finishes all of them.
	 */
	protected class BaseBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("com.elnotra.broadcast.exit")) {
				Logger.i("MyDebug", "收到退出app广播，关闭当前Activity...");
				IControlBaseActivity.this.finish();
			} else if (action.equals("com.elnotra.broadcast.diy_finished")) {
				// The four completion actions finish the activity only if the subclass called the
				// matching register method; these flags are set to true here and never cleared.
				if (isDiyFinishedReceiverRegistered) {
					IControlBaseActivity.this.finish();
					Logger.i("MyDebug", "收到完成diy广播，关闭diy遥控器所用的Activity...");
				}
			} else if (action.equals("com.elnotra.broadcast.add_controller_finished")) {

				if (isAddControllerReceiverRegistered) {
					IControlBaseActivity.this.finish();
					Logger.i("MyDebug", "收到完成添加遥控器广播，关闭添加遥控器所用的Activity...");
				}
			} else if (action.equals("com.elnotra.broadcast.add_scene_finished")) {

				if (isAddSceneReceiverRegistered) {
					IControlBaseActivity.this.finish();
					Logger.i("MyDebug", "收到完成添加场景广播，关闭添加场景所用的Activity...");
				}
			} else if (action.equals("com.elnotra.broadcast.room_config_changed")) {

				if (isRoomConfigReceiverRegistered) {
					IControlBaseActivity.this.finish();
					Logger.i("MyDebug", "收到完成房间配置广播，关闭所用的Activity...");
				}
			} else if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
			} else if (action.equals("intent_aciton_app_state_changed")) {
				// Ignored while stopped. When the extra is missing it defaults to true, which
				// counts as foreground, so only an explicit background state dismisses
				// devCheckDialog.
				if (stopped) {
					Logger.v("MyDebug", "Activity is onStop  discard the ACTION_SET_BLUETOOTH");
				} else {

					boolean isForeground = intent.getBooleanExtra("ISFOREGROUND", true);
					Logger.w("MyDebug", "收到app状态改变广播！如果此时等待设备云校验窗口处于显示状态，将其关闭.......isForeground="
							+ isForeground + ",waitingDevCheckDialog=" + devCheckDialog);

					if (null != devCheckDialog) {
						Logger.w("MyDebug", "waitingDevCheckDialog.isShowing=" + devCheckDialog.isShowing());
					}

					if (!isForeground) {
						if (null != devCheckDialog) {
							Logger.v("MyDebug", "关闭等待设备云校验窗口！");
							devCheckDialog.dismiss();
						}
					}
				}
			} else if (action.equals("action_show_newest_notice")) {
				// The notice is read from the local database each time the broadcast arrives; a
				// stopped activity skips it, so only started activities open the popup.
				if (!stopped) {
					CustomDialog.Builder builder = new CustomDialog.Builder(IControlBaseActivity.this, R.style.Dialog_Transparent);
					builder.setIcon(android.R.drawable.ic_menu_info_details);
					Notice notice = dataBaseManager.getLoacalSysNotice();
					SysNoticeView noticeView = new SysNoticeView(IControlBaseActivity.this, null);
					noticeView.initView(notice);
					builder.setView(noticeView);

					CustomDialog dialog = builder.create();
					dialog.show();

					Logger.e("MyDebug", "正在展示最新的提示信息...........................#############################");
				}
			} else if (action.equals("intent_action_dev_checking_illegality")) {
				if (!stopped) {
					Toast.makeText(getApplicationContext(), R.string.SckDisplayActivity_dev_check_failure,
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * No receiver is registered here; these methods only set the flags that the single receiver
	 * from onCreate checks.
	 */
	protected void registerDiyFinishedReceiver() {
		isDiyFinishedReceiverRegistered = true;
		Logger.i("MyDebug", "注册diy完成广播的接收...");
	}

	private boolean isDiyFinishedReceiverRegistered;

	protected void registerAddSceneReceiver() {
		isAddSceneReceiverRegistered = true;
		Logger.i("MyDebug", "注册添加场景完成广播的接收...");
	}

	protected void registerAddControllerReceiver() {
		isAddControllerReceiverRegistered = true;
		Logger.i("MyDebug", "注册添加遥控器完成广播的接收...");
	}

	protected void registerRoomConfigReceiver() {
		isRoomConfigReceiverRegistered = true;
		Logger.i("MyDebug", "注册“房间配置完成”广播接收...");
	}

	private boolean isAddControllerReceiverRegistered;
	private boolean isRoomConfigReceiverRegistered;

	private boolean isAddSceneReceiverRegistered;
	/**
	 * Package-visible and not assigned in this class; the receiver only reads it and dismisses it.
	 */
	CustomDialog devCheckDialog;

	/**
	 * Its own receiver also gets this broadcast, so an activity that called
	 * registerDiyFinishedReceiver finishes itself along with the others.
	 */
	protected void sendDiyFinishedBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.elnotra.broadcast.diy_finished");
		this.sendBroadcast(intent);
		Logger.i("MyDebug", "发送diy完成广播...");
	}

	/**
	 * As with the diy broadcast, the sender finishes itself too if it called
	 * registerAddControllerReceiver.
	 */
	protected void sendAddControllerFinishedBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.elnotra.broadcast.add_controller_finished");
		this.sendBroadcast(intent);
		Logger.i("MyDebug", "发送添加遥控器完成广播...");
	}

	/**
	 * This action is not in this class's filter, so only receivers registered elsewhere react to
	 * it.
	 */
	protected void sendRefreshSceneInfoBroadcast(String inText) {
		Intent intent = new Intent();
		intent.putExtra("scene_id", inText);
		intent.setAction("com.elnotra.broadcast.refrash_scene_info_txtview");
		this.sendBroadcast(intent);
		Logger.i("MyDebug", "发送刷新场景信息textview的广播");
	}

	protected void sendShowSceneBroadcast(int sceneId) {
		Intent intent = new Intent();
		intent.putExtra("SHOW_ID", sceneId);
		intent.setAction("com.elnotra.broadcast.show_sceneactiviyt");

		this.sendBroadcast(intent);
	}

	/**
	 * Uses the same action as sendShowSceneBroadcast with SHOW_ID 0, plus a boolean extra carrying
	 * the caller's flag.
	 */
	protected void sendShowDefaultSceneBroadcast(boolean isCareDefaultScene) {
		Intent intent = new Intent();
		intent.putExtra("SHOW_ID", 0);
		Bundle bundle = new Bundle();
		bundle.putBoolean("intent_care_default_scene", isCareDefaultScene);
		intent.putExtras(bundle);
		intent.setAction("com.elnotra.broadcast.show_sceneactiviyt");

		this.sendBroadcast(intent);
	}

	/**
	 * The broadcast is silently dropped when the activity is stopped, when app was cleared by an
	 * exiting onDestroy, or when the screen is off.
	 */
	protected void sendActionBroadcast(String action) {
		if (!isStop() && null != app && app.isScreenOn()) {
			Intent intent = new Intent();

			intent.setAction(action);
			Logger.e("MyDebug", "发出广播.....action=" + action);
			this.sendBroadcast(intent);
		}
	}

	protected void logUsedTime() {
		Date endTime = new Date();

		long time = endTime.getTime() - startTime.getTime();
		Logger.i("MyDebug", "###############################....usedTime -> " + time);
	}

	public static boolean isExiting() {
		return exiting;
	}

	public boolean isStop() {
		return stopped;
	}

	/**
	 * Overrides the lifecycle flag only until the next onResume or onStop writes it again.
	 */
	public void setStop(boolean stopped) {
		this.stopped = stopped;
	}

	/**
	 * Sends the number of the application's stored promotion, or an empty string when there is
	 * none. The need flag is updated as soon as the request is handed to the service, before the
	 * callback reports anything.
	 */
	private void loadIxtetroNotice() {
		GeneralService mGeneralService = GeneralService.getInstance(this.getApplicationContext());
		AppPromotion promotion = app.loadIxtetroNotice();
		String number = null == promotion ? "" : promotion.getNumber();
		NoticeLoadedCallback callback = new NoticeLoadedCallback(this);
		mGeneralService.loadIxtetroNotice(number, callback);
		app.setNeedLoadIxtetroNotice();
	}
}
