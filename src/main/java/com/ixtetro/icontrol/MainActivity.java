/*
 * Hosts the app's pages as child activities inside one ActivityGroup. The navigation grid picks a
 * page, and switchActivity starts the matching activity and places its window in the container.
 * Which pages exist is fixed at class load by the SDK level and the oversea setting, and the icon
 * list follows the same test so that grid positions equal page ids. A broadcast receiver turns
 * three actions into a page switch message, an app exit or a reset of the DIY/edit extra. Pressing
 * back twice within two seconds exits, and volume keys go to the TV page while it is shown.
 */
package com.ixtetro.icontrol;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elnotra.dev.DeviceManager;
import com.elnotra.util.AppSettings;
import com.elnotra.util.ExecutorsManager;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.view.ImageGridAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.util.AppStack;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.NetworkUtil;

import java.util.Date;

@SuppressWarnings("deprecation")
public class MainActivity extends ActivityGroup
{

	/**
	 * One icon per page in page id order: remote at 0, then TV if it exists, with more last.
	 */
	int[] navIcons;



	private MainReceiver receiver;

	private GridView topBar;

	/**
	 * Id of the page now shown; taps on it are ignored, and it decides where volume keys go.
	 */
	private int currentPage = 0;

	public LinearLayout container;

	private ImageGridAdapter topBarAdapter;

	private IControlApplication app;

	private Handler sceneHandler;

	private Handler mainHandler;

	// 记录上一次返回点击按钮的时间。
	private long lastBackPressTime = 0;

	private DeviceManager deviceManager;
	RemoteStateManager remoteStateManager;
	/**
	 * -1 means the page does not exist; no grid position is negative, so no tap can select it.
	 */
	public static int tvPageId = -1;
	public static int aboutPageId = -1;

	static {

		// An SDK above 10 that is not the oversea version gives remote 0, TV 1 and about 2;
		// otherwise remote is 0 and about is 1, with TV left at -1.
		if (NetworkUtil.getSystemSDKVer() > 10 && !AppSettings.isOverseaVersion()) {
			tvPageId = 1;
			aboutPageId = 2;
		} else {
			aboutPageId = 1;
		}
	}

	private ExecutorsManager executorsManager;

	private void initNavIcons() {
		// Uses the same test as the static block, so the icon count and the page ids stay in step.
		if (NetworkUtil.getSystemSDKVer() > 10 && !AppSettings.isOverseaVersion()) {
			navIcons = new int[] { R.drawable.img_navi_remote_normal, R.drawable.img_navi_tv_normal,
					R.drawable.img_navi_more_normal };
		} else {
			navIcons = new int[] { R.drawable.img_navi_remote_normal, R.drawable.img_navi_more_normal };
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d("MainActivity", "onCreate.......................................................");

		setContentView(R.layout.main);

		app = (IControlApplication) getApplicationContext();
		app.addCreatedActivity(this);
		initNavIcons();
		executorsManager = ExecutorsManager.getExecutorsManager();

		mainHandler = new MainReloadHandler(this);

		// Orientation comes from the app setting and is applied again in onResume.
		setRequestedOrientation(app.getVerOrHoz());

		initTopBarAndContainer();

	}
	

	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void initTopBarAndContainer() {

		Intent intent = getIntent();
		// Defaults to 0 when absent; in that case the logged duration is just the current epoch
		// time.
		long preTime = intent.getLongExtra("startTime", 0);
		Logger.e("MainActivity", "finis init SceneActivity used time = " + (new Date().getTime() - preTime));
		Logger.e("MyDebug", "MainActivity....onCreate....");

		IControlBaseActivity.exiting = false;

		topBar = (GridView) this.findViewById(R.id.gvTopBar);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
		Logger.e("MainActivity", "gvTopBar.LayoutParams.width=" + layoutParams.width + ",height="
				+ layoutParams.height);

		container = (LinearLayout) this.findViewById(R.id.Container);
		RelativeLayout.LayoutParams cParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
		int shortSide;
		// shortSide is the smaller screen dimension, for example 1080 on a 1080x1920 screen.
		if (ScreenAdapter.screenWidth > ScreenAdapter.screenHeight) {
			shortSide = ScreenAdapter.screenHeight;
		} else {
			shortSide = ScreenAdapter.screenWidth;
		}

		int height, width;
		// With shortSide 1080 this is 90; only the landscape sizing uses it.
		int titleHeight = shortSide / 12;
		// landscape: navigation bar on the right side; otherwise at the bottom
		if (app.getVerOrHoz() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || app.getVerOrHoz() == 8) {
			// With shortSide 1080 and three icons, the width is 1080/8 = 135 and each cell is
			// (1080 - 90)/3 = 330 high, in a single column.
			width = shortSide / 8;
			height = (shortSide - titleHeight) / navIcons.length;
			topBar.setNumColumns(1);
			layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			layoutParams.width = width;
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			cParams.addRule(RelativeLayout.LEFT_OF, topBar.getId());
			this.topBarAdapter = new ImageGridAdapter(this, this.navIcons, width, height, R.color.bg_color_transparent);
			topBar.setBackgroundResource(R.drawable.bg_main_gridview_v);
		} else {
			// With shortSide 1080 and three icons, each cell is 360 wide. The bar height is the
			// layout cell width times 7/2 in integer math, so a cell width of 40 gives 140.
			width = shortSide / navIcons.length;
			height = ScreenAdapter.getScreenAdapter().getLayoutCellWidth() * 7 / 2;
			topBar.setNumColumns(navIcons.length);
			layoutParams.height = height;
			layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			cParams.addRule(RelativeLayout.ABOVE, topBar.getId());
			this.topBarAdapter = new ImageGridAdapter(this, this.navIcons, width, height, R.drawable.grid_bg);
			topBar.setBackgroundResource(R.drawable.bg_05);
		}

		Logger.v("MainActivity", "height=" + height + ",width=" + width + ",titleHeight=" + titleHeight
				+ ",shortSideLength=" + shortSide);

		Logger.d("MainActivity", "gvTopBar.LayoutParams.width=" + layoutParams.width + ",height="
				+ layoutParams.height);

		topBar.setLayoutParams(layoutParams);
		container.setLayoutParams(cParams);

		// Hides the grid's default press highlight.
		topBar.setSelector(new ColorDrawable(Color.TRANSPARENT));
		topBar.setGravity(Gravity.CENTER);
		topBar.setVerticalSpacing(0);

		topBar.setAdapter(topBarAdapter);
		topBar.setOnItemClickListener(new GridItemClickListener());

		// Defaults to 0, which is always the remote page because neither page id is 0.
		int show_id = intent.getIntExtra("SHOW_ID", 0);

		// fromSeletor and where_flag only appear in switchActivity's log line.
		switchActivity(show_id, false, -1);

		app.setAppStarted();

		Logger.e("MainActivity", "show_id=" + show_id);

		receiver = new MainReceiver();
		IntentFilter filter = new IntentFilter();

		// These action strings must match the senders' strings exactly, spelling included.
		filter.addAction("com.elnotra.broadcast.show_sceneactiviyt");
		filter.addAction("intent_aciton_app_back_ground");
		filter.addAction("intent_action_display_remote_layout_ok");

		registerReceiver(receiver, filter);

		sceneHandler = new MainSwitchPageHandler(this);

	}

	@Override
	public void onBackPressed() {
		Logger.e("MainActivity", "Back button was pressed..");

		// lastBackPressTime starts at 0, so the first press always shows the toast. For example,
		// presses at 10000 and 11500 ms differ by 1500, which is under 2000, so the app exits. A
		// press at 12500 after one at 10000 differs by 2500, so it shows the toast again and
		// restarts the window.
		long currentTime = System.currentTimeMillis();

		// 连续两次点击退出应用程序。
		if (currentTime - lastBackPressTime >= 2000L) {
			lastBackPressTime = currentTime;
			Toast.makeText(getApplicationContext(), R.string.notice_more_one_back_press_to_exit,
					Toast.LENGTH_SHORT).show();
		} else {
			exitApp();
		}

		return;
	}

	/**
	 * 控制电视机的音量
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys go to the TV page's handler while the TV page is shown. Otherwise the system
		// handles them as usual.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			Logger.d("MainActivity", "onKeyDown.........KEYCODE_VOLUME_DOWN.......音量减");
			// The message's what is the key type's value. Returning true consumes the key, so the
			// system volume is left alone.
			if (currentPage == tvPageId && null != TvForenoticeGridActivity.forenoticeHandler) {
				TvForenoticeGridActivity.forenoticeHandler.sendMessage(TvForenoticeGridActivity.forenoticeHandler
						.obtainMessage(KeyType.vol_down.value()));
			} else {
				return super.onKeyDown(keyCode, event);
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			Logger.d("MainActivity", "onKeyDown.........KEYCODE_VOLUME_UP.......音量加");
			if (currentPage == tvPageId && null != TvForenoticeGridActivity.forenoticeHandler) {
				TvForenoticeGridActivity.forenoticeHandler.sendMessage(TvForenoticeGridActivity.forenoticeHandler
						.obtainMessage(KeyType.vol_up.value()));
			} else {
				return super.onKeyDown(keyCode, event);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 退出应用程序
	 */
	private void exitApp() {
		// exitApp clears app at its end, so a second call returns here; one example is a
		// background broadcast after the back exit.
		if (this.app == null) {
			return;
		}
		this.app.setBackPressed(true);
		if (executorsManager != null) {
			executorsManager.setAppActive(false);
		}
		// commit writes the flag synchronously, before the app is torn down below.
		SharedPreferences settings = getSharedPreferences("users_scene", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("sceneisfirstuse", true);
		editor.commit();

		MainActivity.this.onExitCleanup();

		app.destroy(false);

		AppStack.add(this.app);
		finish();
		// With app null, onDestroy skips both removeCreatedActivity and its own destroy branch, so
		// the teardown is not repeated.
		this.app = null;
	}

	public void switchActivity(int show_id, boolean fromSeletor, int where_flag) {
		Logger.i("MainActivity", "switchActivity....切换到页面 " + show_id + ", where_flag  = " + where_flag + ",SHOW_TV = "
				+ MainActivity.tvPageId + ",SHOW_ABOUT = " + aboutPageId);

		// Focus, the cleared container and currentPage are all updated before the new child
		// starts.
		topBarAdapter.SetFocus(show_id);
		container.removeAllViews();
		currentPage = show_id;

		Intent intent;
		if (show_id == tvPageId) {
			intent = new Intent(this, TvForenoticeGridActivity.class);
		} else if (show_id == aboutPageId) {
			intent = new Intent(this, MoreActivity.class);
		} else {
			if (remoteStateManager == null) {
				remoteStateManager = RemoteStateManager.getRemoteStateManager();
			}
			intent = new Intent(this, RemoteActivity.class);
			// The first-run flag is passed on and then cleared in this activity's own intent, so
			// only the first remote page start after launch sees true.
			intent.putExtra("intent_params_first_run",
					getIntent().getBooleanExtra("intent_params_first_run", false));
			Logger.w("MainActivity", "##########........IntExtra(INTENT_DATA_KEY_DIY_OR_EDIT) = "
					+ getIntent().getIntExtra("intent_data_key_diy_or_edit", 0));
			getIntent().putExtra("intent_params_first_run", false);
			// Carries the DIY/edit value on; the layout-ok broadcast resets it to -1 for later
			// switches.
			intent.putExtra("intent_data_key_diy_or_edit",
					getIntent().getIntExtra("intent_data_key_diy_or_edit", 0));
		}

		Logger.w("MainActivity", "switchActivity..............intent = " + intent);

		// Every page is started under the single id "subActivity", and its decor view is what
		// fills the container.
		Window subActivity = this.getLocalActivityManager().startActivity("subActivity", intent);
		View subActivityView = subActivity.getDecorView();

		container.addView(subActivityView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		Logger.i("MainActivity", "切换到页面 " + show_id + " 完成");
	}

	/**
	 * 启动不同的模块
	 */
	class GridItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
		{
			// Grid positions equal page ids because navIcons follows the page order.
			if (position != currentPage) {
				switchActivity(position, true, -1);
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.e("MainActivity", "MainActivity....onRestart....");
	}

	@Override
	protected void onResume() {
		Logger.e("MainActivity", "MainActivity....onResume....");
		super.onResume();
		setRequestedOrientation(app.getVerOrHoz());
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.e("MainActivity", "MainActivity....onStop....");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.e("MainActivity", "MainActivity....onDestroy...." + this.toString());
		// receiver is set only once initTopBarAndContainer has run.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		if (this.app != null) {
			app.removeCreatedActivity(this);
		}
		// When isScreenOn is false and exitApp has not run, the same app teardown happens here.
		if (this.app != null && !app.isScreenOn()) {
			Logger.e("MainActivity", "退出应用...");
			MainActivity.this.onExitCleanup();
			AppStack.add(app);
			app.destroy(false);
		}
	}

	private void onExitCleanup() 
	{
	}

	/**
	 * 设备管理服务初始化检测
	 */
	protected void checkDeviceService() {
		Logger.d("MainActivity", "checkService..................");
		// DeviceManager is fetched once per activity and initialised with the application context
		// only if it has not been initialised already.
		if (deviceManager == null) {
			deviceManager = DeviceManager.getDeviceManager();
			if (!deviceManager.isHasInit()) {
				deviceManager.initDevManager(getApplicationContext());
			}
		}
	}

	private class MainReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.elnotra.broadcast.show_sceneactiviyt")) {// 从其他页面返回场景界面
				Logger.v("MainActivity", "收到添加DIY完成广播，切换显示到场景界面");
				// Message 9 carries SHOW_ID in arg1 (default 0), where_going_after_login in arg2
				// (default -1) and a copy of all extras. Nothing is sent once this activity is
				// destroyed.
				Message msg = new Message();
				msg.what = 9;
				msg.arg1 = intent.getIntExtra("SHOW_ID", 0);
				msg.arg2 = intent.getIntExtra("where_going_after_login", -1);
				msg.setData(new Bundle(intent.getExtras()));
				if (!MainActivity.this.isDestroyed()) {
					sceneHandler.sendMessage(msg);
				}
			} else if ("intent_aciton_app_back_ground".equals(intent.getAction())) {
				MainActivity.this.exitApp();

			} else if ("intent_action_display_remote_layout_ok".equals(intent.getAction())) {
				Logger.w("MainActivity", "###############################................重置 直接进入布局参数.............................");
				// Written to this activity's own intent, so the next switch to the remote page
				// hands -1 to RemoteActivity.
				getIntent().putExtra("intent_data_key_diy_or_edit", -1);
			}
		}

	}
}
