/*
 * Steps through candidate remote controls for the brand and machine type passed in the intent,
 * sending each candidate's first key through the connected device, and lets the user accept the
 * current one or open search and DIY screens instead. initMatchParams builds the RemoteQuery, and
 * loadMatchedControllers fills matchRemotes page by page, first from the local database and then
 * from RemoteApi. AutoMatcher moves curMatchedIndex forward or backward on a background thread and
 * posts numbered messages to matchHandler for every UI change. The Downloading flag and the lock
 * object let that thread wait for a running download. Accepting a remote fetches its data and
 * connectSceneAndController attaches it to a scene.
 */
package com.ixtetro.icontrol;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elnotra.database.DataBaseManager;
import com.elnotra.dev.DeviceManager;
import com.elnotra.dev.DeviceMode;
import com.elnotra.entity.CustomDialog;
import com.elnotra.util.AppSettings;
import com.elnotra.util.ExecutorsManager;
import com.ixtetro.icontrol.util.JsonUtil;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.util.RemoteUtils;
import com.elnotra.util.SendHelper;
import com.elnotra.view.TestKeyGridAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.Brand;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteQuery;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.acsetting.AirRemoteState;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.NetworkUtil;
import com.ixtetro.irda.accessory.IrDAManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 自动匹配遥控器页面，并提供搜索及DIY入口
 */
public class AutoMatchRemoteActivity extends IControlBaseActivity {

	private static final String TAG = "AutoMatchControllerActivity";

	/**
	 * Static handle to the live activity, set in onCreate after the views exist; it is never
	 * cleared in this class.
	 */
	public static AutoMatchRemoteActivity instance = null;

	/**
	 * 测试键布局
	 */
	private GridView testKeysGrid;

	/**
	 * 加载图示布局
	 */
	private ImageView loadingIcon;
	/**
	 * Sending indicator view, looked up in initViews.
	 */
	ImageView sendingFlag;

	/**
	 * Grid adapter that shows the keys of the remote under test; applyTestKeys swaps its keys and
	 * remote.
	 */
	TestKeyGridAdapter testKeysAdapter;
	
	/** 各电器匹配码库列表 */
	List<Remote> matchRemotes;

	/** 当前正在测试的遥控器对象 */
	Remote currentRemote;
	
	/** 判断Web端数据是否已经全部返回 */
	boolean webDataOver;

	/** 当前页数 */
	int pageIndex;

	/** 遥控器移动下标位置 */
	int curMatchedIndex = -1;
	
	/**
	 * 本地数据库中匹配到的遥控器数量
	 */
	private int localMatchedCount = -1;

	/** 当前所选品牌 */
	private Brand mBrand;

	/** 正向匹配到底且正在下载时，用于等待下载结束 */
	private Object lock = new Object();

	/** 是否已锁定匹配标志 */
	private boolean lockedMatching;

	/**
	 * Receiver for the red, green and yellow light actions; registered in showUpdatingDialog and
	 * unregistered in onDestroy only when non-null.
	 */
	private BroadcastReceiver lightReceiver;

	/**
	 * 返回按钮layout
	 */
	RelativeLayout mBackLayout;

	/**
	 * Back arrow, which gets both a touch listener and a close click listener.
	 */
	private ImageView ivBack;

	/**
	 * 后一个匹配按钮
	 */
	private ImageButton downMatchButton;

	/**
	 * 前一个匹配按钮
	 */
	private ImageButton upMatchButton;

	/**
	 * 查询参数
	 */
	RemoteQuery mPageInfo;

	/**
	 * 当前是否正在下载
	 */
	private boolean Downloading = false;

	/**
	 * Only read here: while it is false, each pass of the matching loop posts message 108 before
	 * moving the index.
	 */
	private boolean startMatchOnDownloadDone = false;

	/**
	 * Every background step reports to the UI through this handler with numeric what codes, so it
	 * must exist before any matching or loading starts.
	 */
	Handler matchHandler;

	/**
	 * Created lazily on the first tap of the done button and reused after that.
	 */
	CustomDialog moreDownloadDialog;

	/**
	 * Drives continuous matching. startMatch runs matchController on a new thread, mactchOnce
	 * takes a single step on the caller's thread, and stopMatch ends the loop by flipping the
	 * running flag.
	 */
	class AutoMatcher {

		/**
		 * Works inverted: false keeps the matchController loop going, and true stops it.
		 * startMatch sets it to false and stopMatch sets it to true.
		 */
		boolean running = true;

		ExecutorService matchExecutor;

		/**
		 * Fills the shared deviceManager and sendHelper fields only when they are still null, so a
		 * matcher can be built before the base activity has set them.
		 */
		public AutoMatcher() {
			if (deviceManager == null) {
				deviceManager = DeviceManager.getDeviceManager();
			}
			if (sendHelper == null) {
				sendHelper = SendHelper.getSendHelper();
			}

			matchExecutor = Executors.newSingleThreadExecutor();
		}

		/**
		 * Setting running to true makes the loop in matchController exit after its current pass.
		 * It also shuts down matchExecutor and calls stopSendingShow.
		 */
		public void stopMatch() {

			running = true;
			matchExecutor.shutdown();

			stopSendingShow();

		}

		/**
		 * Clears running before starting the thread, so the loop condition holds as soon as
		 * matchController begins.
		 */
		public void startMatch(MatchDirection direction) {

			running = false;
			new Thread(new MatchRunnable(direction)).start();
		}

		/**
		 * Background loop. It checks the device, loads the first page when nothing has been
		 * fetched, then repeatedly moves the index, wraps it at either end and sends the current
		 * remote's test key. It ends by posting 107, or 103 when the control device check fails.
		 */
		void matchController(MatchDirection direction) {

			Logger.d(TAG, "matchController............");
			// Switches the device into control mode when the check does not return 1. If it is
			// still not connected, the code posts 105 with arg1 0 and returns without sending
			// anything.
			if (deviceManager.checkDevice(DeviceMode.control) != 1) {
				deviceManager.setDevModel(DeviceMode.control, false);
			}
			boolean isConnected = deviceManager.isDevConnected();
			if (!isConnected) {
				Message msg = new Message();
				msg.what = 105;
				msg.arg1 = isConnected ? 1 : 0;
				matchHandler.sendMessage(msg);
				return;
			}
			if (deviceManager.checkDevice(DeviceMode.control) == 1) {

				Logger.d(TAG, "matchController............判断当前是否已经获取到“待测试遥控器集合”，没有则联网获取");

				// Starts a load only when no remotes are held and the web has not yet reported
				// that all its data was sent.
				if ((matchRemotes == null || matchRemotes.size() == 0) && !webDataOver) {
					Logger.d(TAG, "matchController............matchControllers == null || matchControllers.size() == 0.....isWebDataOver=false.....");
					loadMatchedControllers();
				}

				// The loop keeps going while the matcher is not stopped, or while no remote has
				// been tried yet (index -1) and a download is running. The waiting flag allows one
				// more pass when the list fills during the 300 ms sleep after a stop was
				// requested.
				boolean waiting = false;
				// 匹配未停止、等待首批遥控器下载，或需要再循环一次时继续
				while (!running || curMatchedIndex == -1 && Downloading || waiting) {
					Logger.d(TAG, "循环发送测试信号.......~!@#$%^&*()_+........." + "curMatchedIndex = " + curMatchedIndex
							+ ",Thread -> " + this);

					// When the list is still empty, the code sleeps 300 ms and retries instead of
					// indexing into it.
					if (matchRemotes != null && matchRemotes.size() != 0) {

						waiting = false;
					} else {
						try {
							Thread.sleep(300);
							if (matchRemotes != null && matchRemotes.size() > 0 && running) {
								Logger.i(TAG,
										"循环发送测试信号...............暂停后遥控器已经下载好了。如果这时循环条件不符合了，给予再次循环的机会");
								waiting = true;
							}
							continue;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					Logger.v(TAG, "开始匹配................" + "curMatchedIndex = " + curMatchedIndex);
					if (!startMatchOnDownloadDone && !running) {
						Message msg = new Message();
						msg.what = 108;
						matchHandler.sendMessage(msg);
					}

					// A load can be triggered before the index moves; see needLoadNextPage for the
					// positions that trigger it.
					if (needLoadNextPage(direction)) {
						loadMatchedControllers();
					}

					Logger.i(TAG, "#############.............curMatchedIndex = " + curMatchedIndex);
					if (direction == MatchDirection.FORWARD) {
						Logger.d(TAG, "#############........FORWARD......mactchIndexIncrease()");
						increaseMatchIndex("matchController");
					} else {
						Logger.d(TAG, "#############....@@....BACKWARD......mactchIndexReduce();");
						reduceMatchIndex("matchController");
					}

					Logger.w(TAG, "#############.......游标变动后.....curMatchedIndex = " + curMatchedIndex
							+ " , matchRemotes.size() = " + matchRemotes.size());
					// When the index has left the list, no key is sent on this pass; the index is
					// repositioned and the loop continues.
					if (curMatchedIndex < 0 || curMatchedIndex > matchRemotes.size() - 1) {
						Logger.e(TAG, "matchController.....XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX....非发送");

						if (direction == MatchDirection.FORWARD) {
							// At the forward end while a download runs, the code steps back one
							// position, sets lockedMatching, and waits on lock until
							// stopDownloadingShow clears Downloading and calls notifyAll.
							if (Downloading) {
								reduceMatchIndex("matchController..非发送");
								try {
									lockedMatching = true;
									synchronized (lock) {
										Logger.e(TAG, "matchController.................正向匹配到底，处于下载状态，等待................");
										while (Downloading) {
											lock.wait();
										}
									}
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}

							// If the download added remotes after the current position, matching
							// carries on from there, and -1 is raised to 0. Otherwise the index is
							// set to -1 so the next increment restarts at 0. Example: with 40
							// remotes and index 39 after the step back, 39 < 39 is false, so the
							// index becomes -1.
							if (curMatchedIndex < matchRemotes.size() - 1) {
								Logger.w(TAG, "@@@@@@@@@........下载结束后，当前匹配位置还处于底部，则从头匹配，否则继续向前匹配.....curMatchedIndex=0;");
								if (curMatchedIndex == -1) {
									curMatchedIndex = 0;
								}
							} else {
								Logger.w(TAG, "@@@@@@@@@..!!......下载结束后，当前匹配位置还处于底部，则从头匹配，否则继续向前匹配.....curMatchedIndex = -1");
								curMatchedIndex = -1;
							}
						} else {
							// Backward wrap: the index is set to size, so the next decrement lands
							// on the last remote.
							curMatchedIndex = matchRemotes.size();
						}
						continue;
					}

					Remote remote = matchRemotes.get(curMatchedIndex);
					Logger.e(TAG, "@@@@@@@@@@@@@@@@@@@@@@@@@....有效遥控器，准备发送测试信号......remote.id = " + remote.getId());

					matchRemote(remote);

					// 数据发送等待时间控制
					try {
						// Every direction sleeps the same 300 ms between test signals. The two
						// timestamps only measure the actual pause for the log.
						Date t1 = new Date();
						if (direction == MatchDirection.FORWARD) {
							if (matchRemotes.size() < 20) {
								Logger.d(TAG, "%%%%%%%%%%%%%%%%%%%%%,..........暂停...........MATCH_DELAY_FORWARD_SLOW.");
								Thread.sleep(300);
							} else {
								Logger.d(TAG, "%%%%%%%%%%%%%%%%%%%%%,..........暂停...........MATCH_DELAY_FORWARD_QUICK.");
								Thread.sleep(300);
							}
						} else {
							Logger.d(TAG, "%%%%%%%%%%%%%%%%%%%%%,..........暂停...........MATCH_DELAY_BACKWARD.");
							Thread.sleep(300);
						}	
						Date t2 = new Date();
						Logger.d(TAG, "%%%%%%%%%%%%%%%%%%%%%,..........暂停..用时 -> " + (t2.getTime() - t1.getTime()) + " 毫秒");
					} catch (InterruptedException e) {
						Logger.d(TAG, "%%%%%%%%%%%%%%%%%%%%%,..........暂停...........InterruptedException.");
						e.printStackTrace();
					}

				}

				Message msg = new Message();
				msg.what = 107;
				matchHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 103;
				matchHandler.sendMessage(msg);
			}

		}

		/**
		 * Takes one manual step on the caller's thread: it moves the index, may start a load,
		 * wraps the index, sends one test key and posts 107. Going forward past the end restarts
		 * at 0, and going back below 0 jumps to the last remote. Nothing is sent while the list is
		 * null or empty.
		 */
		public void mactchOnce(MatchDirection direction) {
			Logger.v(TAG, "mactchOnce.........开始匹配................" + "curMatchedIndex = " + curMatchedIndex);

			Logger.i(TAG, "mactchOnce.............#############.............curMatchedIndex = " + curMatchedIndex);
			if (direction == MatchDirection.FORWARD) {
				increaseMatchIndex("mactchOnce");
			} else {
				reduceMatchIndex("mactchOnce");
			}
			
			if (needLoadNextPage(direction)){
				loadMatchedControllers();
			}

			if (matchRemotes != null && matchRemotes.size() != 0) {
				if (curMatchedIndex < 0 || curMatchedIndex > matchRemotes.size() - 1) {

					if (direction == MatchDirection.FORWARD) {
						if (curMatchedIndex < matchRemotes.size() - 1) {
							Logger.w(TAG, "@@@@@@@@@........下载结束后，当前匹配位置还处于底部，则从头匹配，否则继续向前匹配.....curMatchedIndex=0;");
							if (curMatchedIndex == -1) {
								curMatchedIndex = 0;
							}
						} else {
							Logger.w(TAG, "@@@@@@@@@..!!......下载结束后，当前匹配位置还处于底部，则从头匹配，否则继续向前匹配.....curMatchedIndex = -1");
							curMatchedIndex = 0;
						}
					} else {
						curMatchedIndex = matchRemotes.size() - 1;
					}
				}

				Remote remote = matchRemotes.get(curMatchedIndex);
				Logger.w(TAG, "@@@@@@@..........remote.id = " + remote.getId());

				matchRemote(remote);

				Message msg = new Message();
				msg.what = 107;
				matchHandler.sendMessage(msg);

				Logger.e(TAG, "mactchOnce.............#############.............curMatchedIndex = " + curMatchedIndex);
			}
		}

		/**
		 * Sends only the first key of the remote. It posts 106 with the 1-based position as a
		 * string even when the remote has no keys. Example: index 4 sends "5".
		 */
		private void matchRemote(Remote remote) {
			if (remote == null || remote.getKeys() == null || remote.getKeys().size() == 0) {
				Logger.e(TAG, "matchRemote..............遥控器或按键集合为空............remote == null || remote.getKeys() == null || remote.getKeys().size() == 0");
			} else {
				RemoteKey key = remote.getKeys().get(0);
				sendTestKey(remote, key);
			}

			Message msg = new Message();
			msg.what = 106;
			msg.obj = String.valueOf((curMatchedIndex + 1));
			matchHandler.sendMessage(msg);
		}

		/**
		 * Carries the direction into the new thread that startMatch creates.
		 */
		private class MatchRunnable implements Runnable {

			MatchDirection matchDirection;

			public MatchRunnable(MatchDirection direction) {
				matchDirection = direction;
			}

			@Override
			public void run() {
				matchController(matchDirection);
			}
		}

	}

	AutoMatcher autoMatcher;

	private ImageButton helpButton;

	private TextView titleText;
	private TextView netDisableNotice;


	/**
	 * The caller name is used only in the log line. The index is not bounds-checked here; callers
	 * wrap it afterwards.
	 */
	private void reduceMatchIndex(String caller) {
		Logger.d(TAG, "mactchIndexReduce.......caller = " + caller + "........####################....... curMatchedIndex 减一 ");
		curMatchedIndex--;
	}

	final void increaseMatchIndex(String caller) {
		Logger.i(TAG, "mactchIndexReduce.......caller = " + caller + ".........." + "####################....... curMatchedIndex 加一 ");
		curMatchedIndex++;
	}

	/**
	 * With an index inside the list, that remote becomes currentRemote and its keys are shown. Any
	 * other index clears the grid by passing null.
	 */
	final void refreshTestMoreState() {
		Logger.d(TAG, "refrashTestMoreState.........curMatchedIndex = " + curMatchedIndex);

		if (matchRemotes != null && curMatchedIndex >= 0 && curMatchedIndex < matchRemotes.size()) {
			currentRemote = matchRemotes.get(curMatchedIndex);
			applyTestKeys(currentRemote);
		} else if (curMatchedIndex < 0 || curMatchedIndex >= matchRemotes.size()) {
			applyTestKeys(null);
		}
	}

	/**
	 * Disables the done button on every change of the tested remote, including when keys are
	 * cleared.
	 */
	void applyTestKeys(Remote remote) {
		matchDoneButton.setEnabled(false);
		if (testKeysAdapter != null) {
			testKeysAdapter.setTestKeys(remote == null ? null : remote.getKeys());
			testKeysAdapter.setRemote(remote);
		}
	}

	/**
	 * 从本地或远程获取匹配遥控器
	 */
	final void loadMatchedControllers() {
		// Posts 109 on the UI handler first, then does the loading work in AutoMatchInitRunnable
		// on a new thread, so the caller is never blocked.
		Logger.d(TAG, "getMatchedControllers....................");

		Message msg = new Message();
		msg.what = 109;
		matchHandler.sendMessage(msg);
		new Thread(new AutoMatchInitRunnable(this)).start();
	}

	/**
	 * 获取当前页的匹配遥控器集合
	 */
	final void getCurPageMatchControllers() {
		// Builds one page of candidates. It first appends local database matches until the local
		// count is reached, then, unless page 0 already gave at least 10 local remotes, asks
		// RemoteApi for more with MatchedRemotesCallback.
		Logger.d(TAG, "getCurPageMatchControllers..........................");

		if (matchRemotes == null) {
			matchRemotes = new ArrayList<Remote>();
		}
		mPageInfo.setPage_index(pageIndex);

		Logger.w(TAG, "getCurPageMatchControllers..............1111111111111...........mPageInfo = " + JsonUtil.toJSONString(mPageInfo));

		// The local match count is queried only once; -1 means not yet known.
		if (localMatchedCount == -1){
			localMatchedCount = DataBaseManager.getDataBaseManager().getMatchedRemoteCount(mPageInfo);
		}
		if (localMatchedCount > 0 && matchRemotes.size() < localMatchedCount) {
			Logger.i(TAG, "getCurPageMatchControllers........############.....从本地库匹配数据.....");

			List<Remote> remotes = DataBaseManager.getDataBaseManager().getMatchedRemotes(mPageInfo, true);

			if (remotes != null && remotes.size() > 0) {
				matchRemotes.addAll(remotes);
			}
		}

		// On page 0, once every local match is held and there are at least 10, the code posts 101
		// and skips the web request. With fewer than 10, the web is asked for page 0 without any
		// page shift.
		if (mPageInfo.getPage_index() == 0 && matchRemotes.size() >= localMatchedCount) {

			if (matchRemotes.size() >= 10) {
				if (matchHandler != null) {
					Message msg = matchHandler.obtainMessage(101);
					matchHandler.sendMessage(msg);
				}
				Logger.i(TAG, "getCurPageMatchControllers........############.....本地数据库中匹配到的数量较多，直接返回结果");
				return;
			}
		} else {

			Logger.v(TAG, "getCurPageMatchControllers........############.....本地库已经匹配结束，现在从本地云及网络云中获取数据");

			/*
			 * 修正翻页参数
			 */
			if (localMatchedCount > 0) {
				// 本地已经匹配的数量
				int local_count = localMatchedCount;

				// Shifts the page number so that web paging skips the remotes already served
				// locally; the division is integer division. Example with page size 50: page 1 and
				// 8 local remotes gives (2*50-8)/50 = 1, and page 3 and 120 local remotes gives
				// (150-120)/50 = 0.
				int page_index;
				if (local_count < 10) {
					page_index = ((mPageInfo.getPage_index() + 1) * mPageInfo.getPage_size() - local_count) / mPageInfo.getPage_size();
				} else {
					page_index = (mPageInfo.getPage_index() * mPageInfo.getPage_size() - local_count) / mPageInfo.getPage_size();
				}

				Logger.w(TAG, "getCurPageMatchControllers........############.....新的页号 = " + page_index);

				mPageInfo.setPage_index(page_index);
			}
		}

		Logger.w(TAG, "getCurPageMatchControllers..............222222222222222............pageInfo=" + JsonUtil.toJSONString(mPageInfo));

		RemoteApi remoteApi = RemoteApi.getInstance(getApplicationContext());
		remoteApi.matchReomtes(mPageInfo, new MatchedRemotesCallback(this, remoteApi));
	}

	/**
	 * Fractions of a 50-remote block. After the int cast they are offsets 0, 10 and 25, which
	 * needLoadNextPage uses as trigger positions.
	 */
	private static final float[] pageLoadThresholds = { 0.01f, 0.2f, 0.5f };

	Button matchDoneButton;

	private void initMatchParams() {
		// Builds the query from intent extras. Launch type defaults to 0 and machine type to 1,
		// DIY remotes are always requested, and a missing or unparsable brand JSON falls back to
		// Brand.getTopBrand().
		mPageInfo = new RemoteQuery();

		Intent intent = getIntent();

		AppSettings.getInstance().setAppLounchType(intent.getIntExtra("intent_bundle_key_lounch_type", 0));

		/**
		 * 设置电器类型
		 */
		mPageInfo.setMachineType(intent.getIntExtra("intent_params_machine_type", 1));
		Logger.e(TAG, "initMatchPamras...................machine_type = " + mPageInfo.getMachineType());

		boolean isRequestDiy = true;
		mPageInfo.setMatch_diy(isRequestDiy);

		/**
		 * 设置品牌
		 */
		String brandJson = intent.getStringExtra("intent_params_brand_json");

		if (brandJson != null && !brandJson.equals("")) {
			try {
				mBrand = JSON.parseObject(brandJson, Brand.class);
			} catch (Exception e) {
				mBrand = Brand.getTopBrand();
			}

		} else {
			mBrand = Brand.getTopBrand();
		}

		// Two fixed brand numbers are special. The first sets match type 0 with no brand list. The
		// second takes the brand list from the intent and sets match type -1. Any other brand is
		// matched alone with type 1.
		if (mBrand.getBrand_number().equals("ffffffffffffffffffffffffffffffff")) {
			mPageInfo.setMatch_type(0);
		} else if (mBrand.getBrand_number().equals("00000000000000000000000000000000")) {

			List<String> brand_numbers = intent.getStringArrayListExtra("intent_params_other_brand_numbers");
			mPageInfo.setBrand_numbers(brand_numbers);
			mPageInfo.setMatch_type(-1);

		} else {

			mPageInfo.setMatch_type(1);

			List<String> numbers = new ArrayList<String>();
			numbers.add(mBrand.getBrand_number());
			mPageInfo.setBrand_numbers(numbers);
		}

		/**
		 * 设置语言
		 */
		mPageInfo.setLangue(com.ixtetro.icontrol.entity.Language.getLocalLangue().value());

		Logger.w(TAG, "initMatchPamras...........mPageInfo = " + mPageInfo);
	}

	/**
	 * Shows the waiting dialog before the data request, so the user sees progress while the
	 * accepted remote is fetched.
	 */
	private class MatchDoneListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (moreDownloadDialog == null){
				moreDownloadDialog = createSimpleWaitingDialog(getString(R.string.auto_match_test_more_download_controller_data));
			}
			moreDownloadDialog.show();
			getMatchedControllerData();
		}

	}

	/**
	 * 选中并获取匹配的遥控器数据
	 */
	private void getMatchedControllerData() {

		// Does nothing without a current remote. If the local database already holds it, the code
		// posts 1101 and makes no network call. Otherwise it downloads it with the user's id, or
		// an empty string when no user is set.
		Logger.d(TAG, "getMatchedControllerData............");

		if (currentRemote == null) {
			return;
		}
		Message msg = new Message();

		if (dataBaseManager.existController(currentRemote.getId())) {
			Logger.d(TAG, "getMatchedControllerData...........本地库包含此遥控器.");
			msg.what = 1101;
			matchHandler.sendMessage(msg);
			return;
		}

		RemoteApi remoteApi = RemoteApi.getInstance(getApplicationContext());

		Logger.d(TAG, "getMatchedControllerData............发起请求...........");

		User user = AppSettings.getInstance().getUser();

		remoteApi.download_reomte(currentRemote.getId(), user == null ? "" : user.getId(), new DownloadedCallback(this));

	}

	/**
	 * Posts 2091 before sending and 2092 after. Keys with a protocol above 0 are sent as a full
	 * air-remote state loaded for that key; others are sent as a plain key.
	 */
	void sendTestKey(Remote remote, RemoteKey key) {

		Logger.d(TAG, "sendTestKey................................key = " + JsonUtil.toJSONString(key) + ",Thread -> " + Thread.currentThread());

		matchHandler.sendMessage(matchHandler.obtainMessage(2091));
		if (key.getProtocol() > 0) {
			AirRemoteState state = RemoteUtils.loadTestKeyState(remote, key);
			sendHelper.sendTestAirRemoteState(remote, key, state);
		} else {
			sendHelper.sendTestKey(remote, key);
		}

		matchHandler.sendMessage(matchHandler.obtainMessage(2092));

		Logger.w(TAG, "$$$$$$$$$$$$$$$$$$$$$........matchHandler.send..msg ..SEND_SIGAN_OK...index = " + curMatchedIndex);
	}

	/**
	 * Title is the match label, localized brand, machine type name and "(position/total)".
	 * Example: index 4 of 30 shows " (5/30)", and a null list shows " (0/0)".
	 */
	private void updateTitle() {

		String Brand = mBrand.getLocalBrand(Language.getLocalLangue());

		String strMachineType = getString(R.string.title_match);
		String mType = RemoteUtils.getMachineTypeName(MachineType.getType(mPageInfo.getMachineType()));
		
		String mphStr = matchRemotes == null ? " (0/0)" : " (" + (curMatchedIndex + 1) + "/" + matchRemotes.size() + ")";
		strMachineType = strMachineType + " " + Brand + " " + mType + mphStr;
		titleText.setText(strMachineType);
	}

	/**
	 * Order matters here: parameters first, then views, and only then the device check. A missing
	 * device posts 105 with arg1 0 instead of loading.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_auto_match_controller);

		executorsManager = ExecutorsManager.getExecutorsManager();

		// This must run before initViews, because initScreen and loadIxtetroNotice read mBrand and
		// mPageInfo.
		initMatchParams();

		initViews();

		instance = this;

		/**
		 * 先检查是否连接了主控设备，如果没有连接，提示用户连接
		 */

		if (deviceManager.checkDevice(DeviceMode.control) != 1) {
			deviceManager.setDevModel(DeviceMode.control, false);
		}
		boolean isConnected = deviceManager.isDevConnected();
		if (!isConnected) {
			Message msg = new Message();
			msg.what = 105;
			msg.arg1 = isConnected ? 1 : 0;
			matchHandler.sendMessage(msg);
		} else {
			loadMatchedControllers();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		} else {
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters only the receiver that initViews registered.
		super.onDestroy();
		if (lightReceiver != null) {
			unregisterReceiver(lightReceiver);
		}
	}

	/**
	 * Without a device connection, the title turns dark red with a notice and the help button
	 * opens a no-device listener. With a connection, the normal title and count are shown.
	 */
	final void initScreen() {

		Logger.d(TAG, "showHeaderTitle.....................############################..................");

		boolean isConnected = deviceManager.isDevConnected();
		if (!isConnected) {
			titleText.setTextColor(getResources().getColor(R.color.dark_red));
			titleText.setText(R.string.remote_using_no_device_notice);

			helpButton.setVisibility(View.VISIBLE);
			helpButton.setOnClickListener(new NoDeviceNoticeClickListener(this));
		} else {
			titleText.setTextColor(Color.WHITE);
			helpButton.setVisibility(View.GONE);
			updateTitle();
		}

	}

	/**
	 * Only registers the light receiver for the three light actions; no dialog is shown here.
	 */
	private void showUpdatingDialog() {

		lightReceiver = new AutoMatchLightReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("intent_action_red_light");
		filter.addAction("intent_action_green_light");
		filter.addAction("intent_action_yellow_light");
		registerReceiver(lightReceiver, filter);
	}

	@Override
	protected void initViews() {

		// The handler is created after the receiver but before initScreen and the grid adapter,
		// both of which rely on the shared fields set up here.
		Logger.d(TAG, "initWidget...............................");

		showUpdatingDialog();

		// The handler is created before loadIxtetroNotice, which hands it to the test key adapter.
		matchHandler = new AutoMatchMessageHandler(this);
		sendingFlag = (ImageView) findViewById(R.id.imgview_sending_flag);

		helpButton = (ImageButton) findViewById(R.id.imgbtn_help);
		titleText = (TextView) findViewById(R.id.txtview_title);

		initScreen();

		mBackLayout = (RelativeLayout) findViewById(R.id.linearlayout_back);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnTouchListener(new AutoMatchTouchListener(this));

		ivBack.setOnClickListener(new AutoMatchCloseClickListener(this));
		loadingIcon = (ImageView) findViewById(R.id.imgview_right);
		if (dataBaseManager == null) {
			dataBaseManager = DataBaseManager.getDataBaseManager();
		}

		matchDoneButton = (Button) findViewById(R.id.btn_match_done);
		matchDoneButton.setOnClickListener(new MatchDoneListener());

		upMatchButton = (ImageButton) findViewById(R.id.imgbtn_auto_match_left);
		downMatchButton = (ImageButton) findViewById(R.id.imgbtn_auto_match_right);

		// Each match arrow has three listeners: a long press for continuous matching, a click for
		// a single step, and a touch listener that pauses or stops matching.
		upMatchButton.setOnLongClickListener(new BackwardMatchLongClickListener(this));
		upMatchButton.setOnClickListener(new BackwardMatchClickListener(this));
		upMatchButton.setOnTouchListener(new MatchPauseTouchListener(this));

		downMatchButton.setOnLongClickListener(new ForwardMatchLongClickListener(this));
		downMatchButton.setOnClickListener(new AutoMatchClickListener(this));
		downMatchButton.setOnTouchListener(new MatchStopTouchListener(this));

		netDisableNotice = (TextView) findViewById(R.id.txtview_net_disable_notice);

		RemoteApi.getInstance(getApplicationContext());
		// The offline notice is shown only when NetworkUtil.checkNet reports no network; it is not
		// refreshed later in this class.
		boolean isNetEnabled = NetworkUtil.checkNet();
		if (!isNetEnabled) {
			netDisableNotice.setVisibility(View.VISIBLE);
		} else {
			netDisableNotice.setVisibility(View.GONE);
		}

		loadIxtetroNotice();

		initSearchAndDIY();

	}

	private void loadIxtetroNotice() {

		// Fills the test grid with the machine type's default keys wrapped in a placeholder
		// Remote. The adapter gets a soft reference to the activity and the match handler.
		Logger.d(TAG, "initTestKeys...........");
		testKeysGrid = (GridView) findViewById(R.id.gridview_auto_match_test_keys);
		if (mPageInfo == null) {
			initMatchParams();
		}

		MachineType machineType = MachineType.getType(mPageInfo.getMachineType());
		List<RemoteKey> testKeys = dataBaseManager.loadDefaultTestKeys(machineType);

		Remote test = new Remote();
		test.setKeys(testKeys);

		testKeysAdapter = new TestKeyGridAdapter(getApplicationContext(), new SoftReference<Activity>(this), test, testKeys, machineType,
				matchHandler);
		testKeysGrid.setAdapter(testKeysAdapter);
	}
	
	/**
	 * Only logs.
	 */
	final void startSendingShow() {

		Logger.d(TAG, "startSendingShow...............");

	}

	private void stopSendingShow() {

		Logger.v(TAG, "stopSendingShow...............");
	}

	/**
	 * Sets Downloading before starting the animation. The loading icon's drawable must be an
	 * AnimationDrawable, or the cast fails.
	 */
	final void startDownloadingShow() {

		Downloading = true;
		Logger.d(TAG, "startDownloadingShow...............");
		loadingIcon.setVisibility(View.VISIBLE);
		AnimationDrawable anim = (AnimationDrawable) loadingIcon.getDrawable();
		anim.start();
	}

	final void stopDownloadingShow() {

		Logger.d(TAG, "stopDownloadingShow..............@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@......isLockedMaching=" + lockedMatching);
		// Clears Downloading under the same lock the matcher waits on, and calls notifyAll only
		// when a matcher has locked itself waiting.
		synchronized (lock) {
			Downloading = false;
			if (lockedMatching) {
				lock.notifyAll();
			}
		}

		Logger.i(TAG, "stopDownloadingShow.............停止动画，隐藏下载图示");
		AnimationDrawable anim = (AnimationDrawable) loadingIcon.getDrawable();
		anim.stop();
		loadingIcon.setVisibility(View.GONE);

		// When nothing was loaded and no remote has been tried, a running auto matcher is stopped,
		// because there is nothing to send.
		if (curMatchedIndex == -1 && (matchRemotes == null || matchRemotes.size() == 0) && autoMatcher != null) {
			autoMatcher.stopMatch();
		}
	}

	/** 是否需要下载 */
	boolean needLoadNextPage(MatchDirection direction) {

		// A backward step never triggers a load once the web data is over. Note that && binds
		// tighter than ||, so "size < i" triggers regardless of direction. Example: going forward
		// at index 60 with 80 remotes gives 60%50 = 10 and 80-60 = 20 < 50, so it returns true;
		// with 200 remotes it returns false.
		Logger.v(TAG, "needLoadNextPage...................................");

		if (webDataOver && direction == MatchDirection.BACKWARD) {
			Logger.w(TAG, "needLoadNextPage...................................isWebDataOver=" + webDataOver);
			return false;
		}

		for (float t : pageLoadThresholds) {

			int i = (int) (t * 50.0f);

			int size = matchRemotes == null ? 0 : matchRemotes.size();
			
			if (direction == MatchDirection.FORWARD && curMatchedIndex % 50 == i
					&& size - curMatchedIndex < 50 || size < i) {
				Logger.i(TAG, "needLoadNextPage..................................ture");
				return true;
			}
		}
		Logger.e(TAG, "needLoadNextPage..................................false");
		return false;
	}

	/**
	 * Direction of a step through matchRemotes: FORWARD increments the index and BACKWARD
	 * decrements it.
	 */
	enum MatchDirection {
		FORWARD, BACKWARD
	}

	/**
	 * The search and DIY buttons each get their own touch-highlight listener and a listener that
	 * opens the related screen.
	 */
	private void initSearchAndDIY() {
		Logger.d(TAG, "initSearchAndDIY..........................................");
		Button btnSearch = (Button) findViewById(R.id.btn_search);
		btnSearch.setOnTouchListener(new ButtonHighlightTouchListener(this, btnSearch));
		btnSearch.setOnClickListener(new OpenRemotesLibListener(this));

		Button btnDIY = (Button) findViewById(R.id.btn_diy);
		btnDIY.setOnTouchListener(new ButtonColorTouchListener(this, btnDIY));
		btnDIY.setOnClickListener(new OpenDiyStepOneListener(this));
	}

	/**
	 * The scene comes from the intent's scene id. Under launch type 1 it falls back to the
	 * displayed scene. With no scene but a current remote, the code opens AddSceneActivity with
	 * the remote id and the white style, then finishes.
	 */
	final void connectSceneAndController() {

		String sceneId = getIntent().getStringExtra("intent_params_scene_id");

		Scene scene = remoteStateManager.getSceneBy_Id(sceneId);

		if (AppSettings.getInstance().getAppLounchType() == 1 && scene == null) {
			scene = RemoteStateManager.getRemoteStateManager().getDisplayedScene();
		}

		if (scene == null && currentRemote != null) {
			Logger.d(TAG, "go to create a new scene ...");

			Intent intent = new Intent(AutoMatchRemoteActivity.this, AddSceneActivity.class);

			intent.putExtra("intent_params_selected_remote_id", currentRemote.getId());
			intent.putExtra("intent_params_selected_remote_skin", RemoteStyle.white.value());

			startActivity(intent);
			finish();

			return;
		}

		boolean isFound = false;

		Logger.d(TAG, "connect the scene and the controller..");

		// Compares by remote id to stop the same remote being added to a scene twice.
		for (Remote cu : scene.getRemotes()) {
			if (cu.getId().equals(currentRemote.getId())) {
				isFound = true;
				break;
			}
		}

		// A duplicate shows a notice dialog and returns without finishing, so the user stays on
		// this page.
		if (isFound) {

			CustomDialog.Builder builder = new CustomDialog.Builder(AutoMatchRemoteActivity.this);
			builder.setIcon(android.R.drawable.stat_sys_warning);
			builder.setTitle(R.string.public_dialog_tittle_notice);
			builder.setMessage(getString(R.string.SearcheControllers_notice_already_include_ctr_one) + scene.getName() + " "
					+ getString(R.string.SearcheControllers_notice_already_include_ctr_two));

			builder.setNegativeButton(okText, new AutoMatchEmptyDialogListener(this));
			builder.create().show();
			return;
		} else {

			// Under launch type 1, the remote is pushed to the device, a toast is shown, and the
			// launch type is reset to 0 so this runs once.
			if (AppSettings.getInstance().getAppLounchType() == 1) {
				IrDAManager.getManager(getApplicationContext()).setupDeviceSyncDeviceData(currentRemote);
				AppSettings.getInstance().setAppLounchType(0);

				Toast.makeText(getApplicationContext(), R.string.tcl_push_txt_syn_remote, Toast.LENGTH_SHORT).show();
			}

			// Reloads the full remote from the database and fills its disabled and feature keys
			// and default positions before saving it in white style to the scene. The same remote
			// is added to the in-memory scene list too.
			Remote realCtr = dataBaseManager.loadRemote(currentRemote.getId());
			dataBaseManager.fillDisableAndFeatureKeys(realCtr);
			dataBaseManager.fillDefaultPositions(realCtr);

			Logger.e(TAG, "realCtr.getCtrModel().isMultiModel()=" + realCtr.getModel().isMultiModel());

			realCtr.setStyle(RemoteStyle.white.value());

			dataBaseManager.addRemoteToScene(scene, realCtr);
			scene.getRemotes().add(realCtr);

			app.setDisplayedRemoteId(realCtr.getId());

			Intent intent = null;
			// Goes back to room config editing when a room config is being edited; otherwise opens
			// the main screen with CLEAR_TOP.
			if (app.getEditingRoomConfig() != null) {
				app.getEditingRoomConfig().setRemote_id(realCtr.getId());
				intent = new Intent(this, RoomConfigEditActivity.class);
			} else {
				intent = new Intent(AutoMatchRemoteActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}

			startActivity(intent);

			// Closes the earlier brand and machine type selection screens through their static
			// instances and clears those instances.
			if (BrandSelectActivity.instance != null) {
				BrandSelectActivity.instance.finish();
				BrandSelectActivity.instance = null;
			}
			if (MachineTypeSelectActivity.instance != null) {
				MachineTypeSelectActivity.instance.finish();
				MachineTypeSelectActivity.instance = null;
			}
			// Air conditioners also get a stored air state, so their settings can be tracked.
			if (realCtr.getMachine().getMachineType() == MachineType.air_conditioner) {
				remoteStateManager.addAirRemoteState(realCtr);
			}

			sendAddControllerFinishedBroadcast();

			sendRefreshSceneInfoBroadcast(scene.getId());

		}

		// Reached only after a new remote has been added; the duplicate path returned earlier.
		finish();
	}

}
