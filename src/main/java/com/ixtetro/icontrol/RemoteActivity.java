/*
 * Runs the main remote-control screen: a sliding side menu (RemoteMenuFragment) reports the chosen
 * scene and remote through onRemoteChanged, which either builds a RemoteLayout for that remote or
 * shows an "add remote" button. The fields remoteLayout, currentScene and messageHandler are
 * shared by nearly every method and by the helper listener classes, which all receive this
 * activity. initScreen must create menuFragment before onStart calls displayMenu, and initViews
 * must create messageHandler before onCreate posts its timed messages. Relayout mode is entered
 * with startRelayout and left through finishRelayout or cancelRelayout. onActivityResult also
 * handles returns from scene editing, macro-key setup, payment and sharing.
 */
package com.ixtetro.icontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elnotra.billing.RemotePayManager;
import com.elnotra.entity.CustomDialog;
import com.elnotra.entity.FeatureDialog;
import com.elnotra.entity.Vendor;
import com.elnotra.share.ShareHandler;
import com.elnotra.share.ShareImpl;
import com.elnotra.sliding.BaseSlidingFragmentActivity;
import com.elnotra.util.AppSettings;
import com.elnotra.util.ExecutorsManager;
import com.elnotra.util.FileUtil;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.RemoteMenuHandler;
import com.elnotra.util.RemoteUtils;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.view.CustomKeyAdapter;
import com.elnotra.view.FavoriteConfigAdapter;
import com.elnotra.view.NumberKeyAdapter;
import com.elnotra.view.RemoteMenuAdapter;
import com.elnotra.view.fragment.RemoteMenuFragment;
import com.elnotra.view.remotelayout.AirRemoteLayout;
import com.elnotra.view.remotelayout.RemoteLayout;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteModel;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.net.PayService;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.util.Logger;
import com.umeng.socialize.media.UMImage;

import java.lang.ref.SoftReference;

/**
 * 遥控器主界面
 */
public class RemoteActivity extends BaseSlidingFragmentActivity implements RemoteMenuFragment.OnRemoteChangedListener {

	private static final String TAG = "RemoteActivity";

	private TextView titleView;
	private ImageButton helpButton;

	private RelativeLayout leftButton;
	private RelativeLayout rightButton;
	private RelativeLayout shareButton;
	private RelativeLayout remoteContainer;

	private View headerView;
	private View relayoutPanel;

	RemoteLayout remoteLayout;
	private BroadcastReceiver receiver;
	
	/**
	 * Created and committed in initScreen. displayMenu is called on it in onStart, after result
	 * code 2013, and when a relayout finishes.
	 */
	RemoteMenuFragment menuFragment;
	
	/**
	 * Set by onRemoteChanged before any remote is displayed. displayRemote builds its position key
	 * from this scene's id, so it must not be null there. The share button is shown only when this
	 * field and remoteLayout are both set.
	 */
	Scene currentScene;

	PopupWindow popWindow;

	/**
	 * Set in onCreate. onDestroy clears it only while it still points at this activity, so an
	 * older instance being destroyed late cannot wipe out a newer one.
	 */
	public static RemoteActivity currentInstance;

	/**
	 * Built in initViews on the main looper. It is passed to every RemoteLayout, to the pay
	 * manager and to CustomKeyAdapter, and onCreate posts delayed messages on it.
	 */
	Handler messageHandler;

	/**
	 * Created lazily by shareScreen. onActivityResult forwards every result to it once it exists.
	 */
	private ShareHandler shareHandler;

	RemoteMenuHandler sharedHelper;

	/**
	 * Set to true just before the overseas share is started with a cached screenshot file.
	 */
	boolean sharing;
	
	/**
	 * Created on the first upload and reused afterwards; it is shown again only if it is not
	 * already showing.
	 */
	CustomDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.i(TAG, "RemoteActivity..........onCreate...." + toString());

		super.onCreate(savedInstanceState);
		// When the inherited isInit flag is set, the method stops right after super.onCreate.
		// Layout, views, the receiver and the timed messages are then all skipped.
		if (isInit)
			return;

		activityName = "RemoteActivity";
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_remote);
		currentInstance = this;
		logUsedTime();
		initViews();
		logUsedTime();
		registerReceivers();
		logUsedTime();

		// Message 1111105 is posted after 1000 ms, but only for non-IXTETRO vendor builds where
		// the application asks for the data-traffic notice.
		if (IControlApplication.defaultType != Vendor.IXTETRO && app.isNeedNoticeDataTraffic())
			messageHandler.sendMessageDelayed(messageHandler.obtainMessage(1111105), 1000);
		// The extra defaults to 0, so only a launch that passes exactly 100222 posts message
		// 1111108 after 500 ms and broadcasts the layout-ok action.
		if (getIntent().getIntExtra("intent_data_key_diy_or_edit", 0) == 100222) {
			messageHandler.sendMessageDelayed(messageHandler.obtainMessage(1111108), 500);
			sendActionBroadcast("intent_action_display_remote_layout_ok");
		}
		// No remote is laid out yet here (onStart shows it); the handler checks for one when the
		// prompt is due.
		if (AppSettings.getInstance().isNeedShowGoMarkets()) {
			messageHandler.sendMessageDelayed(messageHandler.obtainMessage(1111112), 1500);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This runs each time the activity becomes visible, so the menu is redrawn after any other
		// screen returns.
		menuFragment.displayMenu();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		logUsedTime();

		Logger.d(TAG, "onResume...................................................this = " + this);
		// The executor manager is fetched lazily. A fresh DeviceModeCheckRunnable is queued on
		// every resume.
		if (executorsManager == null)
			executorsManager = ExecutorsManager.getExecutorsManager();

		executorsManager.execute(new DeviceModeCheckRunnable(this));

	}

	@Override
	protected void onPause() {
		super.onPause();

		Logger.v(TAG, "ControllerActivity....onPause..");
	}

	@Override
	protected void onStop() {
		super.onStop();

		Logger.v(TAG, "ControllerActivity....onStop..");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.e(TAG, "ControllerActivity....onDestroy..");

		// Unregisters the receiver added in registerReceivers. It is null only if onCreate
		// returned early because of isInit.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		if (remoteLayout != null)
			remoteLayout.destroy();
		// The relayout OK/cancel panel is still in the window manager if relayout was never ended.
		if (relayoutPanel != null && relayoutPanel.getParent() != null)
			((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(relayoutPanel);
		if (currentInstance == this)
			currentInstance = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.d(TAG, "onActivityResult..................requestCode = " + requestCode + ",resultCode = " + resultCode + ",data=" + data);

		// Overseas builds offer the result to RemotePayManager first, and super sees it only when
		// the pay manager returns false. Other builds always pass it to super.
		if (AppSettings.isOverseaVersion()) {
			if (!RemotePayManager.getRemotePayManager().onResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			} else {
				Logger.d(TAG, "onActivityResult handled by IABUtil.");
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}

		if (shareHandler != null)
			shareHandler.ShareResult(requestCode, resultCode, data);

		// Result 2013 throws away the current layout and sets it to null before the menu is
		// redisplayed. The scenes are then refreshed on a new thread.
		if (resultCode == 2013) {
			Logger.d(TAG, "onActivityResult..................刷新场景显示");
			if (remoteLayout != null)
				remoteLayout.destroy();
			remoteLayout = null;
			menuFragment.displayMenu();
			new Thread(new SceneRefreshRunnable(this)).start();
		} else if (resultCode == 9080) {
			// Result 9080 reads the macro key JSON from the extras. A parsed key is kept only if
			// it has a controller id and at least one infrared entry; it is then added to the
			// state manager and saved to the database. The favorite channels dialog opens either
			// way.
			String json = data.getExtras().getString("intent.data.key.macro_key_json", null);

			Logger.w(TAG, "onActivityResult..............宏键配置完成..............macro_key_json = " + json);
			if (json != null) {
				RemoteKey macroKey = JSON.parseObject(json, RemoteKey.class);
				if (macroKey != null && macroKey.getController_id() != null && macroKey.getInfrareds() != null && macroKey.getInfrareds().size() > 0) {
					remoteStateManager.addMacroKey(macroKey);
					dataBaseManager.saveMacroKey(macroKey);
				}
			}

			showFavoriteChannels();
		}

		// When request 9081 returns for an auto-logged-in user, buyOrEarnCoins is called with that
		// user's id. RemoteActivityCoinsListener receives the outcome.
		if (requestCode == 9081 && AppSettings.getInstance().isAutoLogin() && AppSettings.getInstance().getUser() != null) {
			PayService.getInstance(this.getApplicationContext()).buyOrEarnCoins(AppSettings.getInstance().getUser().getId(), 0, 1, new RemoteActivityCoinsListener(this));
		}
	}

	/**
	 * Updates the title bar from the device state. When a device is connected, the title is white
	 * and shows the laid-out remote's name from the database, or stays empty if no layout exists.
	 * Otherwise a dark-red no-device notice appears and the help button becomes visible with its
	 * click listener.
	 */
	final void showUpdatingDialog() {
		if (deviceManager.isDevConnected()) {
			helpButton.setVisibility(View.GONE);
			titleView.setTextColor(Color.WHITE);
			if (remoteLayout != null)
				titleView.setText(com.elnotra.database.DataBaseManager.getDataBaseManager().getRemoteName(remoteLayout.getLayoutedRemote()));
			else
				titleView.setText("");
		} else {
			titleView.setTextColor(this.getResources().getColor(R.color.dark_red));
			titleView.setText(R.string.remote_using_no_device_notice);
			helpButton.setVisibility(View.VISIBLE);
			helpButton.setOnClickListener(new NoDeviceNoticeClickListener3(this));
		}

		if (currentScene != null && remoteLayout != null)
			shareButton.setVisibility(View.VISIBLE);
		else if (shareButton != null)
			shareButton.setVisibility(View.GONE);

	}

	@Override
	protected void initViews() {
		headerView = findViewById(R.id.layout_header);
		ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
		// The header height is 3.5 layout cells; for example, a cell width of 40 gives 40*7/2 =
		// 140 px. The relayout panel uses the same formula, so it exactly covers the header's
		// height.
		layoutParams.height = ScreenAdapter.getScreenAdapter().getLayoutCellWidth() * 7 / 2;
		headerView.setLayoutParams(layoutParams);

		helpButton = (ImageButton) this.findViewById(R.id.imgbtn_help);
		titleView = (TextView) this.findViewById(R.id.txtview_title);
		titleView.setSelected(true);
		remoteContainer = (RelativeLayout) this.findViewById(R.id.rlayout_remote_container);

		messageHandler = new RemoteActivityHandler(this, Looper.getMainLooper());

		leftButton = (RelativeLayout) this.findViewById(R.id.rlayout_left_btn);
		leftButton.setOnClickListener(new RemoteActivityToggleListener(this));

		rightButton = (RelativeLayout) this.findViewById(R.id.rlayout_right_btn);
		// The options popup opens only while a remote is laid out.
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (remoteLayout != null) {
					showPopWindow(rightButton);
				}
			}
		});
		// The right button also has a touch listener alongside its click listener.
		rightButton.setOnTouchListener(new RemoteActivityTouchListener(this));

		shareButton = (RelativeLayout) this.findViewById(R.id.rlayout_share_btn);
		shareButton.setOnClickListener(new RemoteActivityRefreshClickListener(this));

	}

	/**
	 * A null remote is ignored. Any previous layout is destroyed first so only one RemoteLayout is
	 * ever live.
	 */
	void displayRemote(Remote remote) {
		if (remote == null)
			return;

		if (remoteLayout != null) {
			Logger.w(TAG, "displayRemote..............上一个遥控器布局回收...mRemoteLayout.destroy()");
			remoteLayout.destroy();
			remoteLayout = null;
		}

		Logger.i(TAG, "displayRemote............1");

		// The key joins scene and remote ids; for example, scene 3 and remote "a1" give "3#a1".
		// Default key positions are filled from the database unless this key was already recorded
		// as filled and the remote still has positions. After filling, the key is recorded.
		String key = currentScene.getId() + "#" + remote.getId();
		if (remoteStateManager.hadFillPositions(key) && remoteStateManager.havePositions(remote))
			Logger.i(TAG, "displayRemote..........不需要填充坐标");

		else {
			Logger.w(TAG, "displayRemote..........需要填充坐标");
			com.elnotra.database.DataBaseManager.getDataBaseManager().fillDefaultPositions(remote);
			remoteStateManager.setFillPositionSceneRemote(key);
		}
		Logger.i(TAG, "displayRemote............2");

		Logger.i(TAG, "displayRemote............remote.getModel() = " + remote.getModel());
		// Only a multi-model air conditioner gets an AirRemoteLayout; every other machine type
		// uses the plain RemoteLayout.
		if (remote.getMachine().getMachineType() == MachineType.air_conditioner && remote.getModel().isMultiModel())
			remoteLayout = new AirRemoteLayout(this, remote, messageHandler);
		else
			remoteLayout = new RemoteLayout(this, remote, messageHandler);
		Logger.i(TAG, "displayRemote............3");

		// Clearing the container first removes either the old remote view or the add-remote
		// button.
		remoteContainer.removeAllViews();
		Logger.i(TAG, "displayRemote............4");

		remoteContainer.addView(remoteLayout);
		Logger.i(TAG, "displayRemote............5");

		// Called after the new layout is assigned, because showUpdatingDialog reads remoteLayout
		// for the title and the share button.
		showUpdatingDialog();

		Logger.i(TAG, "displayRemote............6");
		Logger.i(TAG, "displayRemote............7");

		// The state manager and the application record the displayed remote before display() runs.
		remoteStateManager.setDisplayingRemote(remote);

		Logger.i(TAG, "displayRemote............8");
		app.setDisplayedRemoteId(remote.getId());

		Logger.i(TAG, "displayRemote............9");

		remoteLayout.display();

		// On overseas builds, a remote that needs payment triggers the pay popup, using its
		// database nickname and style.
		if (AppSettings.isOverseaVersion() && AppSettings.getInstance().isNeedPay(remote)) {
			Logger.d(TAG, "调用了一次弹窗接口");
			String remoteNickName = com.elnotra.database.DataBaseManager.getDataBaseManager().getRemoteName(remoteLayout.getLayoutedRemote());
			RemotePayManager.getRemotePayManager().remotePay(remote.getId(), remoteNickName, remote.getMachine().getMachineType(), RemoteStyle.getStyle(remote.getStyle()), this, messageHandler);
		}

		AppSettings.isOverseaAdsVersion();
		
		Logger.w(TAG, "displayRemote....................mRemoteLayout = " + remoteLayout);
		
	}

	/**
	 * 显示弹窗
	 */
	void showPopWindow(View parent) {
		Logger.d(TAG, "showPopWindow.......");
		if (remoteLayout == null)
			return;
		// The popup width is 3/7 of the shorter screen side; for example, a 1080x1920 screen gives
		// 1080*3/7 = 462 px (integer division).
		int popWidth = ScreenAdapter.screenWidth < ScreenAdapter.screenHeight ? ScreenAdapter.screenWidth * 3 / 7 : ScreenAdapter.screenHeight * 3 / 7;

		Context context = this.getApplicationContext();
		View popView = LayoutInflater.from(context).inflate(R.layout.layout_controller_menu, null);
		popWindow = new PopupWindow(popView, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		// Without a background drawable, a PopupWindow on older Android versions does not dismiss
		// on outside touches, even with outside-touchable set.
		popWindow.setBackgroundDrawable(new BitmapDrawable());

		if (remoteLayout != null && remoteLayout.getLayoutedRemote() != null) {
			Remote defaultRemote = remoteLayout.getLayoutedRemote();

			ListView remoteMenuOptsView = (ListView) popView.findViewById(R.id.listview_contoller_menu_opts);
			RemoteMenuAdapter remoteMenuAdapter = new RemoteMenuAdapter(getApplicationContext(), defaultRemote);
			remoteMenuOptsView.setAdapter(remoteMenuAdapter);
			remoteMenuOptsView.setOnItemClickListener(new RemoteOptionsItemClickListener(this, remoteMenuAdapter, defaultRemote));
			if (popWindow.isShowing())
				popWindow.dismiss();
			// A y offset of -7 makes the dropdown overlap the bottom of the anchor by 7 px.
			popWindow.showAsDropDown(parent, 0, -7);
		}
	}

	/**
	 * 上传遥控器
	 * 
	 * @param remote
	 *            要上传的遥控器
	 */
	void uploadRemote(final Remote remote) {
		// A null remote is ignored. The waiting dialog is shown, then the database copy of the
		// remote, looked up by id, is uploaded. The callback receives both the passed-in remote
		// and the local copy.
		if (remote == null)
			return;

		if (progressDialog == null)
			progressDialog = createSimpleWaitingDialog(getString(R.string.UploadDiyActivity_notice_uploading));
		if (!progressDialog.isShowing())
			progressDialog.show();

		RemoteApi remoteApi = RemoteApi.getInstance(getApplicationContext());

		final Remote localRemote = com.elnotra.database.DataBaseManager.getDataBaseManager().getRemote(remote.getId());

		remoteApi.uploadReomte(localRemote, new RemoteUploadCallback(this, remote, localRemote));
	}

	private void showAddRemote() {
		Logger.d(TAG, "showAddRemote..........................显示“添加遥控器”提示");
		remoteContainer.removeAllViews();
		// The removed remote's layout goes too, so no options are offered for it.
		if (remoteLayout != null)
			remoteLayout.destroy();
		remoteLayout = null;

		// The title is cleared so it shows no name while no remote exists.
		titleView.setText("");
		
		ImageButton addImgBtn = new ImageButton(getApplicationContext());
		addImgBtn.setBackgroundResource(R.drawable.selector_add_remote_notice);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width = ScreenAdapter.buttonHeight * 3;
		layoutParams.height = ScreenAdapter.buttonHeight * 3;
		// The square button is three button heights wide. Its padding is a quarter of the leftover
		// screen width; for example, a 720 px screen and a 100 px button give (720-300)/4 = 105.
		int padding = (ScreenAdapter.screenWidth - ScreenAdapter.buttonHeight * 3) / 4;
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		addImgBtn.setLayoutParams(layoutParams);
		addImgBtn.setPadding(padding, padding, padding, padding);
		remoteContainer.addView(addImgBtn);

		addImgBtn.setOnClickListener(new MachineTypeSelectClickListener(this));
	}

	private void registerReceivers() {
		// These actions are delivered only while the receiver is registered, which lasts from
		// onCreate until onDestroy.
		receiver = new RemoteStateReceiver(this);
		// These actions are handled by RemoteStateReceiver until onDestroy unregisters it.
		IntentFilter filter = new IntentFilter("intent_action_feature_key_clicked");
		filter.addAction("intent_action_air_remote_time");
		filter.addAction("intent_action_red_light");
		filter.addAction("intent_action_green_light");
		filter.addAction("intent_action_yellow_light");
		filter.addAction("action_login_ok_refrash_remote_display");

		registerReceiver(receiver, filter);
	}

	/**
	 * 开始重布局
	 */
	public void startRelayout() {
		Logger.e(TAG, "startRelayout.............................. 开始“重布局按键坐标 ” ");
		// Relayout is refused when no remote is laid out, when it lacks a machine or model, or for
		// a camera with the default controller model type. Otherwise the layout switches to EDIT
		// and the header buttons are hidden while the OK/cancel panel is added.
		if (remoteLayout != null) {
			Remote layoutedRemote = remoteLayout.getLayoutedRemote();
			if (layoutedRemote == null)
				return;
			if (layoutedRemote.getMachine() == null || layoutedRemote.getModel() == null)
				return;
			if (layoutedRemote.getMachine().getMachineType() == MachineType.camera && layoutedRemote.getModel().getCtrModelType() == RemoteModel.ControllerModelType._default)
				return;

			remoteLayout.setRemoteLayoutState(RemoteLayout.LayoutState.EDIT);
			leftButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			showRelayoutOkCancel();

			if (shareButton != null)
				shareButton.setVisibility(View.GONE);
		}
		// The content is made non-clickable even when no layout exists; finishRelayout and
		// cancelRelayout make it clickable again.
		findViewById(R.id.rlayout_remote_content).setClickable(false);
	}

	/**
	 * 完成重布局
	 */
	final void finishRelayout() {
		// Switches back to NORMAL, shows all three header buttons including share, saves the new
		// key positions, redraws the menu and broadcasts that the layout is done.
		if (remoteLayout != null) {
			remoteLayout.setRemoteLayoutState(RemoteLayout.LayoutState.NORMAL);
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.VISIBLE);
			remoteLayout.saveRelayout();
			menuFragment.displayMenu();
			sendActionBroadcast("intent_action_display_remote_layout_ok");
		}
		findViewById(R.id.rlayout_remote_content).setClickable(true);
	}

	/**
	 * 重布局取消
	 */
	final void cancelRelayout() {
		// Unlike finishRelayout, this asks the layout to undo its edits and saves nothing. It also
		// does not redisplay the menu.
		if (remoteLayout != null) {
			remoteLayout.cancelRelayout();
			remoteLayout.setRemoteLayoutState(RemoteLayout.LayoutState.NORMAL);
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.VISIBLE);
			sendActionBroadcast("intent_action_display_remote_layout_ok");
		}
		findViewById(R.id.rlayout_remote_content).setClickable(true);
	}

	/**
	 * 显示重布局中确定取消的按钮层
	 */
	private void showRelayoutOkCancel() {
		Logger.d(TAG, "showRelayoutOKCancel..........................................");
		// The OK/cancel panel is added straight to the WindowManager, not to the activity's views,
		// so each button removes it when finishing or cancelling.
		final WindowManager wManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		final View view = getLayoutInflater().inflate(R.layout.layout_remote_relayout_okcancel_pannel, null);

		final Button okButton = (Button) view.findViewById(R.id.btn_relayout_ok);
		// The touch listener only tints the text red while pressed and white on release. It
		// returns false so the click listener still fires.
		okButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					okButton.setTextColor(Color.RED);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					okButton.setTextColor(Color.WHITE);
				}
				return false;
			}
		});
		// The OK and cancel buttons get different dismiss listeners. Both are given the window
		// manager and this panel view.
		okButton.setOnClickListener(new PopupDismissListener(this, wManager, view));

		final Button cancelButton = (Button) view.findViewById(R.id.btn_relayout_cancel);
		cancelButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					cancelButton.setTextColor(Color.RED);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					cancelButton.setTextColor(Color.WHITE);
				}
				return false;
			}
		});
		cancelButton.setOnClickListener(new SecondaryPopupDismissListener(this, wManager, view));

		WindowManager.LayoutParams wmLayoutParams = new WindowManager.LayoutParams();
		wmLayoutParams.gravity = Gravity.BOTTOM;
		wmLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
		wmLayoutParams.height = ScreenAdapter.getScreenAdapter().getLayoutCellWidth() * 7 / 2;
		// FLAG_NOT_TOUCH_MODAL lets touches outside the panel pass to the windows behind it, so
		// the remote below stays editable. FLAG_KEEP_SCREEN_ON keeps the display awake while the
		// panel is up.
		wmLayoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		wmLayoutParams.windowAnimations = 0;

		wManager.addView(view, wmLayoutParams);
		// Kept so onDestroy can remove the panel if it is still attached.
		relayoutPanel = view;
	}

	/**
	 * 分享当前屏幕的截下来的图片，调用各个平台的客户端或SDK实现
	 */
	final void shareScreen() {
		if (shareHandler == null)
			shareHandler = new ShareImpl(this);

		UMImage img = new UMImage(this, getScreenBitmap());
		String remoteTag = null;
		// The share tag is the localized brand name plus the machine type name. The fixed "电视"
		// text is used when no remote or machine is laid out.
		if (remoteLayout != null && remoteLayout.getLayoutedRemote() != null && remoteLayout.getLayoutedRemote().getMachine() != null)
			remoteTag = remoteLayout.getLayoutedRemote().getMachine().getBrand().getLocalBrand(Language.getLocalLangue()) + " " + RemoteUtils.getMachineTypeName(remoteLayout.getLayoutedRemote().getMachine().getMachineType());
		else
			remoteTag = "电视";
		// Overseas builds save the screenshot to a cache file and share its path. Other builds
		// pass the image object to the other share call.
		if (AppSettings.isOverseaVersion()) {
			String path = FileUtil.cacheScreenCut(getScreenBitmap());
			sharing = true;
			shareHandler.ShareSilver(remoteTag, path);
		} else {
			shareHandler.ShowYaoKongShare(remoteTag, img);
		}
	}

	/**
	 * 显示机顶盒的收藏频道gridview界面
	 */
	final void showFavoriteChannels() {
		// remoteLayout is dereferenced directly, so this method runs only while a remote is laid
		// out. A remote without an id returns before any dialog is built.
		Remote remote = remoteLayout.getLayoutedRemote();
		if (remote == null || remote.getId() == null)
			return;

		FeatureDialog.Builder builder = new FeatureDialog.Builder(this, RemoteStyle.getStyle(remote.getStyle()));
		builder.setTitle(R.string.dialog_feature_favorite);
		View featureView = getLayoutInflater().inflate(R.layout.layout_favorite_channel_grid, null);
		GridView favoriteChannelsGridView = (GridView) featureView.findViewById(R.id.gridview_favorite_channel);
		final FavoriteConfigAdapter favoriteConfigAdapter = new FavoriteConfigAdapter(getApplicationContext(), remote);
		favoriteChannelsGridView.setOnItemClickListener(new FavoriteKeyItemClickListener(this, favoriteConfigAdapter, remote));
		favoriteChannelsGridView.setAdapter(favoriteConfigAdapter);

		RelativeLayout.LayoutParams gridlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The grid is seven button heights tall.
		gridlayoutParams.height = ScreenAdapter.buttonHeight * 7;
		favoriteChannelsGridView.setLayoutParams(gridlayoutParams);

		builder.setView(featureView);
		builder.setPositiveButton(R.string.public_edit, new EditModeToggleListener(this, favoriteConfigAdapter, builder));
		final FeatureDialog macroConfigDialog = builder.create();
		// The favorite handler is attached after create() because it needs the built dialog along
		// with the remote and adapter.
		favoriteConfigAdapter.setFavoriteHandler(new AddFavoriteChannelHandler(this, macroConfigDialog, remote, favoriteConfigAdapter));
		macroConfigDialog.show();
	}

	/**
	 * 显示数字键
	 */
	final void showNumberKeys() {
		Remote remote = remoteLayout.getLayoutedRemote();
		if (remote == null || remote.getId() == null)
			return;

		FeatureDialog.Builder builder = new FeatureDialog.Builder(this, RemoteStyle.getStyle(remote.getStyle()));
		builder.setTitle(R.string.dialog_feature_numbers);
		View featureView = getLayoutInflater().inflate(R.layout.layout_number_key_grid, null);
		GridView numberKeyGridView = (GridView) featureView.findViewById(R.id.gridview_number_key);
		numberKeyGridView.setAdapter(new NumberKeyAdapter(getApplicationContext(), remote));
		RelativeLayout.LayoutParams gridlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The number pad grid is eight button heights tall.
		gridlayoutParams.height = ScreenAdapter.buttonHeight * 8;
		numberKeyGridView.setLayoutParams(gridlayoutParams);
		builder.setView(featureView);
		builder.create().show();
	}

	/**
	 * 自定义功能键
	 */
	final void showCustomKeys() {
		Remote remote = remoteLayout.getLayoutedRemote();
		if (remote == null || remote.getId() == null)
			return;

		FeatureDialog.Builder customKeyDialogBuilder = new FeatureDialog.Builder(this, RemoteStyle.getStyle(remote.getStyle()));
		customKeyDialogBuilder.setTitle(R.string.dialog_feature_custom);
		View featureView = getLayoutInflater().inflate(R.layout.layout_custom_key_grid, null);
		GridView customKeyGridView = (GridView) featureView.findViewById(R.id.gridview_custom_key);
		RelativeLayout.LayoutParams gridlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		gridlayoutParams.height = ScreenAdapter.buttonHeight * 8;
		customKeyGridView.setLayoutParams(gridlayoutParams);
		customKeyDialogBuilder.setView(featureView);
		FeatureDialog customkeysDialog = customKeyDialogBuilder.create();
		// The dialog is created before the adapter because the adapter holds a SoftReference to
		// it, along with the layout and the handler.
		customKeyGridView.setAdapter(new CustomKeyAdapter(getApplicationContext(), remote,  remoteLayout, new SoftReference<FeatureDialog>(customkeysDialog), messageHandler));
		customkeysDialog.show();
	}

	public Bitmap getScreenBitmap() {
		// Enables the decor view's drawing cache and returns that cached bitmap, which covers the
		// whole window. The cache stays enabled afterwards.
		getWindow().getDecorView().setDrawingCacheEnabled(true);
		Bitmap bmp = getWindow().getDecorView().getDrawingCache();
		Logger.d(TAG, "getScreenBitmap...................bmp = " + bmp);
		return bmp;
	}

	@Override
	protected void initScreen() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The screen width in pixels sets the menu geometry: for example, 1080 gives a shadow of
		// 1080/40 = 27 px and a behind offset of 1080/3 = 360 px.
		int screenWidth = dm.widthPixels;

		// 设置侧滑菜单
		setBehindContentView(R.layout.sliding_menu_layout_for_remote_activity);
		FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
		menuFragment = new RemoteMenuFragment();
		mTransaction.replace(R.id.sliding_menu_remote, menuFragment);
		// menuFragment exists only after this commit, which onStart's displayMenu relies on.
		mTransaction.commit();

		// 设置滑动菜单的属性值
		slidingMenu = getSlidingMenu();
		// menu on the left side
		slidingMenu.setMode(0);
		slidingMenu.setShadowWidth(screenWidth / 40);
		slidingMenu.setBehindOffset(screenWidth / 3);
		slidingMenu.setFadeDegree(0.35f);
		// open the menu by touching the screen margin
		slidingMenu.setTouchModeAbove(0);
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow);
		slidingMenu.setSecondaryShadowDrawable(R.drawable.right_shadow);
		slidingMenu.setFadeEnabled(true);
		slidingMenu.setBehindScrollScale(0.2f);
	}

	@Override
	public void onRemoteChanged(Scene sceneTemp, Remote remoteTemp, boolean refresh) {
		Logger.d(TAG, "onRemoteChanged....................scene = " + (sceneTemp == null ? "NULL" : sceneTemp.getName()) + ", remote = " + (remoteTemp == null ? "NULL" : remoteTemp.getName()));
		// The scene is stored first because displayRemote builds its key from it. A null remote
		// shows the add-remote button and hides share. In both branches, refresh starts
		// SceneRefreshRunnable on a new thread.
		currentScene = sceneTemp;
		if (remoteTemp == null) {
			showAddRemote();
			if (shareButton != null)
				shareButton.setVisibility(View.GONE);
			if (refresh) {
				new Thread(new SceneRefreshRunnable(this)).start();
			}
		} else {
			displayRemote(remoteTemp);
			if (refresh) {
				new Thread(new SceneRefreshRunnable(this)).start();
			}
		}
	}

}
