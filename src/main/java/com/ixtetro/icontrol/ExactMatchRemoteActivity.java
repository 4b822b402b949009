/*
 * Runs a step-by-step infrared remote matching screen. It asks the server for candidate remotes
 * one key type at a time, sends a test key from each candidate through the device, and records the
 * user's answers in one shared KeyMatchData (pageInfo) as ok marks, wrong marks or failed key
 * types. The database picks the next key type from those marks, and a next_key of -1 ends the
 * loop. Results reach the UI as numbered messages to an ExactMatchHandler and through listener and
 * callback classes that call the package-visible methods here. The chosen controllerRemote is then
 * loaded locally or downloaded and attached to a scene.
 */
package com.ixtetro.icontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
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
import com.elnotra.dev.DeviceMode;
import com.elnotra.entity.CustomDialog;
import com.elnotra.util.AppSettings;
import com.elnotra.util.ExecutorsManager;
import com.elnotra.util.IControlApplication;
import com.ixtetro.icontrol.util.JsonUtil;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.util.RemoteUtils;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.view.DialogViewExactMatchAsk;
import com.elnotra.view.ExactMatchStateAdapter;
import com.elnotra.view.remotelayout.KeyView;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.KeyMark;
import com.ixtetro.icontrol.entity.KeyMatchData;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.Brand;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.acsetting.AirRemoteState;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.util.InfraredFetcher;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.NetworkUtil;
import com.ixtetro.irda.accessory.IrDAManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExactMatchRemoteActivity extends IControlBaseActivity {
    /**
     * Candidate remotes for the current key type, in test order; curMatchedIndex points into this
     * list.
     */
    List<Remote> matchingRemotes;
    /**
     * Remotes keyed by id; when it is non-null, addInMatchingRemotes uses it to skip a remote
     * already queued.
     */
    Map<String, Remote> matchingRemoteMap;

    /**
     * Per key type (the next_key value), how many candidate remotes have been queued so far;
     * doLoadExactMatchedRemotes seeds each entry with 0.
     */
    Map<Integer, Integer> matchedCounts;
    ImageView sendingFlag;
    private KeyView testKeyView;
    private TextView testKeyNameView;

    private TextView exactMatchDoneNotice;
    private TextView netDisableNoticeView;


    MatchState matchState = MatchState.MATCHING;

    /**
     * Set only by resetMatching; nothing in this class reads it back.
     */
    boolean needReset = false;

    RemoteKey currentKey;

    List<KeyType> matchableKeyTypes;
    private GridView stateGrid;
    private Button undoButton;
    private Button matchDoneButton;

    DialogViewExactMatchAsk askView;
    CustomDialog askDialog;

    private RelativeLayout leftBtnLayout;

    private BroadcastReceiver receiver;

    /**
     * Lets other screens reach the live activity; set in onCreate and cleared in onDestroy only if
     * it still points to this object.
     */
    public static ExactMatchRemoteActivity instance = null;

    /**
     * The remote picked as the match; once set, its source is copied into each load request and it
     * is what loadMatchedRemote and connectSceneAndController work on.
     */
    Remote controllerRemote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_exact_match_remote);
        executorsManager = ExecutorsManager.getExecutorsManager();

        // initMatchParams must run before initViews, because initScreen/showTitle read brand and
        // pageInfo and initStateGrid reads the machine type.
        initMatchParams();
        initViews();
        // Created before any load starts, because doLoadExactMatchedRemotes and
        // addInMatchingRemotes read and write it.
        matchedCounts = new HashMap<Integer, Integer>();

        instance = this;

        // Any result other than 1 from checkDevice switches the device to control mode so test
        // keys can be sent.
        if (deviceManager.checkDevice(DeviceMode.control) != 1) {
            deviceManager.setDevModel(DeviceMode.control, false);// 正常模式对设备进行发送测试键的动作
        }

        boolean devConnected = deviceManager.isDevConnected();
        // Without a device, message 105 goes to the handler with arg1 0 (devConnected is false
        // here) and no remotes are loaded; otherwise the first batch for the first key type is
        // requested.
        if (!devConnected) {
            Message msg = new Message();
            msg.what = 105;
            msg.arg1 = devConnected ? 1 : 0;
            if (!isDestroyed()) {
                handler.sendMessage(msg);
            }
        } else {
            loadExactMatchRemotes();
        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int mCurrentOrientation = getResources().getConfiguration().orientation;
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:// 横屏
                break;
            case Configuration.ORIENTATION_PORTRAIT:// 竖屏
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver was registered in initViews; unregistering pairs with that registration.
        if (receiver != null) unregisterReceiver(receiver);
        if (instance == this) instance = null;
    }


    /**
     * Shows the match title when the device is connected; otherwise it shows a dark red notice and
     * a help button.
     */
    final void initScreen() {
        Logger.d("ExactMatchRemoteActivity", "showHeaderTitle.....................############################..................");
        if (deviceManager.isDevConnected()) {
            titleView.setTextColor(Color.WHITE);
            helpButton.setVisibility(View.GONE);
            showTitle();
        } else {
            titleView.setTextColor(getResources().getColor(R.color.dark_red));
            titleView.setText(R.string.remote_using_no_device_notice);
            helpButton.setVisibility(View.VISIBLE);
            helpButton.setOnClickListener(new NoDeviceNoticeClickListener2(this));
        }
    }

    /**
     * Listens for the three light actions; the registration lasts until onDestroy.
     */
    private void registerExactMatchReceiver() {
        receiver = new ExactMatchReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("intent_action_red_light");
        intentFilter.addAction("intent_action_green_light");
        intentFilter.addAction("intent_action_yellow_light");
        registerReceiver(receiver, intentFilter);
    }

    private TextView titleView;
    private ImageButton helpButton;

    @Override
    protected void initViews() {
        Logger.d("ExactMatchRemoteActivity", "initWidget...............................");

        // The handler is created before initTestKeyView, which hands it to the test KeyView.
        registerExactMatchReceiver();

        handler = new ExactMatchHandler(this);

        helpButton = (ImageButton) findViewById(R.id.imgbtn_help);
        titleView = ((TextView) findViewById(R.id.txtview_title));
        initScreen();


        sendingFlag = (ImageView) findViewById(R.id.imgview_sending_flag);


        leftBtnLayout = (RelativeLayout) findViewById(R.id.rlayout_left_btn);

        leftBtnLayout.setOnClickListener(new ExactMatchFinishClickListener(this));

        // The lazy fetch only covers the case where the base class left dataBaseManager unset;
        // initMatchParams has already used it by this point.
        if (dataBaseManager == null) {
            dataBaseManager = DataBaseManager.getDataBaseManager();
        }
        exactMatchDoneNotice = (TextView) findViewById(R.id.txtview_exact_match_done_notice);

        matchDoneButton = (Button) findViewById(R.id.btn_match_done);

        matchDoneButton.setOnClickListener(new ExactMatchActionClickListener(this));


        netDisableNoticeView = (TextView) findViewById(R.id.txtview_net_disable_notice);

        // Fetches the RemoteApi instance before the network check; the result is not kept.
        RemoteApi.getInstance(getApplicationContext());
        if (!NetworkUtil.checkNet()) {
            netDisableNoticeView.setVisibility(View.VISIBLE);
        } else {
            netDisableNoticeView.setVisibility(View.GONE);
        }

        initTestKeyView();

        initStateGrid();
    }

    CustomDialog loadingDialog;
    private Brand brand;

    /**
     * Title is "match <brand> <machine type> (n/total)", with n one-based. Before any candidate is
     * shown curMatchedIndex is -1, so 12 loaded remotes give "(0/12)"; after the first send it
     * reads "(1/12)". A null list shows "(0/0)".
     */
    final void showTitle() {
        Logger.d("ExactMatchRemoteActivity", "showTitle...............");
        String addtitle = "";
        if (matchingRemotes == null) {
            addtitle += " (0/" + "0" + ")";
        } else {
            addtitle += " (" + (curMatchedIndex + 1) + "/" + matchingRemotes.size() + ")";
        }
        titleView.setText(getString(R.string.title_match) + " " + brand.getLocalBrand(Language.getLocalLangue()) + " "
                + RemoteUtils.getMachineTypeName(MachineType.getType(pageInfo.getMachineType())) + addtitle);
        Logger.w("ExactMatchRemoteActivity", "showTitle...............txtview_title.text = " + titleView.getText());
    }


    /**
     * Stores the key as currentKey, which getAskNotice reads later. Message 2091 is posted before
     * the infrared send and 2092 after a fixed 500 ms sleep, so the handler sees a start/end pair
     * around each send on whatever thread calls this.
     */
    void sendTestKey(Remote remote, RemoteKey remoteKey) {
        Logger.d("ExactMatchRemoteActivity", "sendTestKey................................key = " + JsonUtil.toJSONString(remoteKey) + ",Thread -> " + Thread.currentThread());
        this.currentKey = remoteKey;
        handler.sendMessage(handler.obtainMessage(2091));

        if (IControlApplication.getApplication().isVibratable()) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50L);
        }

        // 带协议的按键（空调）需按当前状态生成红外码
        if (remoteKey.getProtocol() > 0) {
            AirRemoteState airRemoteState = RemoteUtils.loadTestKeyState(remote, remoteKey);
            List<Infrared> matchedInfrareds = InfraredFetcher.getInstance().fetchAirInfrareds(remote, remoteKey, airRemoteState);
            sendHelper.send(matchedInfrareds);
        } else {
            sendHelper.sendTestKey(remote, remoteKey);
        }
        // An interrupt only cuts the pause short; 2092 is still posted.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        handler.sendMessage(handler.obtainMessage(2092));
        Logger.w("ExactMatchRemoteActivity", "$$$$$$$$$$$$$$$$$$$$$........matchHandler.send..msg ..SEND_SIGAN_OK...index = " + curMatchedIndex);
    }


    Handler handler;

    /**
     * -1 means no candidate has been tested yet; goNextKey raises it before each send.
     */
    int curMatchedIndex = -1;
    KeyMatchData pageInfo;

    /**
     * Gives up on the current key type: its value goes into failedKeys and pending wrong marks are
     * dropped, so the database query skips it. The handler then receives 3002.
     */
    final void moveToNextKeyType() {

        int next_key = pageInfo.getNext_key();
        if (pageInfo.getFailedKeys() == null) {
            pageInfo.setFailedKeys(new ArrayList<Integer>());
        }
        if (pageInfo.getWrongMarks() != null) {
            pageInfo.setWrongMarks(null);
        }
        pageInfo.getFailedKeys().add(next_key);
        next_key = dataBaseManager.getNextExactMatchKeyType(pageInfo);
        pageInfo.setNext_key(next_key);
        handler.sendMessage(handler.obtainMessage(3002));
    }

    /**
     * Called when no key type is left. At least one ok mark enables the done button with the gray
     * notice; no ok marks disable it with the red notice.
     */
    final void endExactMatch() {
        Logger.d("ExactMatchRemoteActivity", "endExactMatch...................结算匹配，判断是否可以下载遥控器以完成匹配....." +
                "mPageInfo = " + JsonUtil.toJSONString(pageInfo));
        if (pageInfo.getOkMarks() == null || pageInfo.getOkMarks().size() <= 0) {
            showNotMatchedState();
        } else {
            showPerfectState();
        }
    }

    /**
     * Records each infrared of a confirmed key as a (key type, ir_mark) ok mark. Null entries,
     * missing key types, ir_mark 0 and pairs already present are skipped, so confirming twice adds
     * nothing. Wrong marks are then cleared and the next key type is chosen from the updated
     * marks.
     */
    void addOkKey(RemoteKey key) {
        Logger.d("ExactMatchRemoteActivity", "addOkKey.............key = " + JsonUtil.toJSONString(key));
        if (key == null || key.getInfrareds() == null || key.getInfrareds().size() == 0) {
            return;
        }
        for (Infrared infrared : key.getInfrareds()) {
            if (infrared == null || infrared.getKeyType() == null || infrared.getIr_mark() == 0
                    || pageInfo.containsOkMark(infrared.getKeyType().value(), infrared.getIr_mark())) {
                continue;
            }
            if (pageInfo.getOkMarks() == null) {
                pageInfo.setOkMarks(new ArrayList<KeyMark>());
            }
            KeyMark mark = new KeyMark();
            mark.setKey_type(infrared.getKeyType().value());
            mark.setIr_mark(infrared.getIr_mark());
            pageInfo.getOkMarks().add(mark);
        }
        // Wrong marks belong to the key type just finished, so they are reset before the database
        // picks the next one.
        pageInfo.setWrongMarks(null);

        int next_key = dataBaseManager.getNextExactMatchKeyType(pageInfo);
        pageInfo.setNext_key(next_key);
        handler.sendMessage(handler.obtainMessage(3002));
    }

    private void markWrongKey(RemoteKey key) {
        addWrongKey(pageInfo, key);
    }

    /**
     * Same filtering as addOkKey, but into req's wrong marks and without moving next_key. A null
     * or empty key returns early without posting 3002.
     */
    void addWrongKey(KeyMatchData req, RemoteKey key) {
        Logger.d("ExactMatchRemoteActivity", "addWrongKey.............key = " + JsonUtil.toJSONString(key));
        if (key == null || key.getInfrareds() == null || key.getInfrareds().size() == 0) return;

        for (Infrared infrared : key.getInfrareds()) {
            if (infrared == null || infrared.getKeyType() == null || infrared.getIr_mark() == 0
                    || req.containsWrongMark(infrared.getKeyType().value(), infrared.getIr_mark()))
                continue;

            if (req.getWrongMarks() == null) {
                req.setWrongMarks(new ArrayList<KeyMark>());
            }
            KeyMark mark = new KeyMark();
            mark.setKey_type(infrared.getKeyType().value());
            mark.setIr_mark(infrared.getIr_mark());
            req.getWrongMarks().add(mark);
        }

        handler.sendMessage(handler.obtainMessage(3002));
    }


    private void showPerfectState() {
        matchDoneButton.setEnabled(true);
        exactMatchDoneNotice.setText(R.string.exact_match_get_perfect_remote);
        exactMatchDoneNotice.setTextColor(Color.GRAY);
        exactMatchDoneNotice.setVisibility(View.VISIBLE);
    }

    private void showNotMatchedState() {
        matchDoneButton.setEnabled(false);
        exactMatchDoneNotice.setText(R.string.exact_match_not_matched);
        exactMatchDoneNotice.setTextColor(Color.RED);
        exactMatchDoneNotice.setVisibility(View.VISIBLE);
    }

    /**
     * Before any candidate loads, the test button shows a placeholder power key on a black default
     * remote. The handler passed here must already exist, which initViews ensures.
     */
    private void initTestKeyView() {
        testKeyView = (KeyView) findViewById(R.id.keyview_test_key);
        testKeyNameView = (TextView) findViewById(R.id.txtview_test_key_name);

        RemoteKey key = new RemoteKey();
        key.setKeyType(KeyType.power);
        key.setRemarks("AUTO_MACHTCH_TEST_KEY");
        Remote defRemote = new Remote();
        defRemote.setStyle(RemoteStyle.black.value());
        testKeyView.setRemote(defRemote);
        testKeyView.setStyle(RemoteStyle.black);
        testKeyView.setTestKeyHandler(handler);
        testKeyView.setKey(key);
        testKeyNameView.setText(RemoteUtils.getKeyName(key.getKeyType()));
    }

    /**
     * Rebuilds the test view if needed, then points it at the candidate remote and key.
     */
    private void showTestKey(Remote remote, RemoteKey remoteKey) {
        if (testKeyView == null) {
            initTestKeyView();
        }
        testKeyView.setRemote(remote);
        testKeyView.setStyle(RemoteStyle.black);
        testKeyView.setKey(remoteKey);
        testKeyNameView.setText(RemoteUtils.getKeyName(remoteKey.getKeyType()));
    }

    final void refreshTest(Remote remote, RemoteKey key) {
        Logger.d("ExactMatchRemoteActivity", "refrashTest..........key=" + key);
        this.currentKey = key;
        showTestKey(remote, key);
    }

    /**
     * Only rewinds the index and raises needReset; the candidate list and marks are left as they
     * are.
     */
    final void resetMatching() {
        Logger.d("ExactMatchRemoteActivity", "resetMatching..................重置匹配状态");
        curMatchedIndex = -1;
        needReset = true;
    }

    /**
     * The dialog and its view are built once and reused. The three listeners are rebound on every
     * call so they act on the remote and key now under test.
     */
    final void showAskDialog(Remote remote, RemoteKey key) {
        if (askDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setIcon(R.drawable.img_remote_link);
            builder.setTitle(R.string.exact_match_ask_title);
            askView = new DialogViewExactMatchAsk(this.getApplicationContext());
            builder.setView(askView);
            askDialog = builder.create();
        }
        // A null notice leaves the text from the previous call in place.
        String notice = getAskNotice();
        if (notice != null) {
            askView.setNotice(notice);
        }
        askView.setBtnTryAgainOnclickListener(new ExactMatchYesListener(this, remote, key));
        askView.setBtnNoOnclickListener(new ExactMatchNoListener(this, key));
        askView.setBtnYesOnclickListener(new ExactMatchConfirmListener(this, key));
        if (!askDialog.isShowing()) askDialog.show();
    }

    /**
     * A confirmed key has moved next_key on; the ask dialog closes and the remotes for that key
     * type are loaded.
     */
    final void onConfirmed() {
        if (askDialog != null && askDialog.isShowing()) {
            askDialog.dismiss();
        }
        loadExactMatchRemotes();
    }


    /**
     * Marks the rejected key wrong, then moves to the next candidate and sends its first key. A
     * candidate with no keys, or whose first key has no infrareds, is skipped by recursing with
     * null; addWrongKey ignores null. Past the last candidate, the dialog closes and a new batch
     * is requested for the current pageInfo.
     */
    void goNextKey(RemoteKey key) {
        Logger.d("ExactMatchRemoteActivity", "goNextKey.................................key = " + key);
        markWrongKey(key);
        if (curMatchedIndex < matchingRemotes.size() - 1) {

            curMatchedIndex++;
            Remote remote = matchingRemotes.get(curMatchedIndex);
            if (remote == null || remote.getKeys() == null || remote.getKeys().size() <= 0) {
                goNextKey(null);
            } else {
                RemoteKey testKey = remote.getKeys().get(0);

                if (testKey == null || testKey.getInfrareds() == null || testKey.getInfrareds().size() <= 0) {
                    goNextKey(null);
                } else {
                    sendTestKey(remote, testKey);
                    showTestKey(remote, testKey);
                }
            }
            // Runs after every step, skipped candidates included, so the n/total counter stays
            // current.
            showTitle();
        } else {
            if (askDialog != null && askDialog.isShowing()) {
                askDialog.dismiss();
            }
            loadExactMatchRemotes();
        }
    }

    /**
     * More data is needed when fewer than 5 candidates remain at or after curMatchedIndex and
     * either the list size is a whole multiple of page_size or remote_source is not 2. With
     * page_size 20, 20 remotes and index 16 gives 20 - 16 = 4, so true; with source 2, 23 remotes
     * is not a multiple of 20, so false.
     */
    final boolean needLoadMore() {
        String moreinfo = matchingRemotes == null ? "NULL" : "mMatchingRemotes.size() = " + matchingRemotes.size() +
                ",mPageInfo.getRemote_source() = " + pageInfo.getRemote_source()
                + ",mMatchingRemotes.size()-curMatchedIndex = " + (matchingRemotes.size() - curMatchedIndex);
        Logger.d("ExactMatchRemoteActivity", "needLoadMore.............." + moreinfo);

        if (matchingRemotes != null &&
                (matchingRemotes.size() % pageInfo.getPage_size() == 0 || pageInfo.getRemote_source() != 2)
                && matchingRemotes.size() - curMatchedIndex < 5) {
            Logger.w("ExactMatchRemoteActivity", "needLoadMore......................需要加载更多测试数据.........");
            return true;
        }
        Logger.i("ExactMatchRemoteActivity", "needLoadMore......................不需要加载更多测试数据.........");
        return false;
    }

    /**
     * Builds the question shown in the ask dialog. Non-power keys, or no current key, use the
     * generic format with brand and machine name. A power key uses the TV format for TV machines
     * and the power format for others. Either power branch leaves the brand out when brand is null
     * or its number is one of the two fixed brand-number strings.
     */
    private String getAskNotice() {
        String notice = null;
        if (currentKey == null || currentKey.getKeyType() != KeyType.power) {
            String format = getString(R.string.exact_match_ask_notice);
            Logger.d("ExactMatchRemoteActivity", "getAskNotice.....not ..power.format = " + format);
            notice = String.format(format, brand.getLocalBrand(Language.getLocalLangue()) + " " + RemoteUtils.getMachineTypeName(MachineType.getType(pageInfo.getMachineType())));
            Logger.i("ExactMatchRemoteActivity", "getAskNotice.....not .power..notice = " + notice);
        } else {
            if (pageInfo.getMachineType() == MachineType.tv.value()) {
                String format = getString(R.string.exact_match_ask_notice_tv_power);
                Logger.d("ExactMatchRemoteActivity", "getAskNotice.....tv.power..format = " + format);
                if (brand == null || "ffffffffffffffffffffffffffffffff".equals(brand.getBrand_number())
                        || "00000000000000000000000000000000".equals(brand.getBrand_number())) {
                    notice = String.format(format, "");
                } else {
                    notice = String.format(format, brand.getLocalBrand(Language.getLocalLangue()));
                }
                Logger.d("ExactMatchRemoteActivity", "getAskNotice.....tv.power..notice = " + notice);
            } else {
                String format = getString(R.string.exact_match_ask_notice_power);
                Logger.d("ExactMatchRemoteActivity", "getAskNotice.....not tv..power.format = " + format);
                if (brand == null || "ffffffffffffffffffffffffffffffff".equals(brand.getBrand_number())
                        || "00000000000000000000000000000000".equals(brand.getBrand_number())) {
                    notice = String.format(format,
                            RemoteUtils.getMachineTypeName(MachineType.getType(pageInfo.getMachineType())));
                } else {
                    notice = String.format(format, brand.getLocalBrand(Language.getLocalLangue()) + " " + RemoteUtils.getMachineTypeName(MachineType.getType(pageInfo.getMachineType())));
                }
                Logger.i("ExactMatchRemoteActivity", "getAskNotice.....not tv.power..notice = " + notice);
            }
        }
        return notice;
    }


    /**
     * Reuses one waiting dialog, then requests a fresh, non-appended batch for pageInfo.
     */
    final void loadExactMatchRemotes() {
        if (loadingDialog == null) {
            loadingDialog = createSimpleWaitingDialog(getString(R.string.public_loading));
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        doLoadExactMatchedRemotes(pageInfo, false);
    }

    /**
     * A next_key of -1 means no key type is left, so 3001 is posted and no request is made. The 0
     * seed in matchedCounts lets addInMatchingRemotes add to the entry without unboxing null.
     * Results arrive through ExactMatchLoadCallback with the same req and append flag.
     */
    void doLoadExactMatchedRemotes(KeyMatchData req, boolean isAppend) {

        if (req.getNext_key() == -1) {
            handler.sendMessage(handler.obtainMessage(3001));
            Logger.e("ExactMatchRemoteActivity", "doLoadExactMatchedRemotes................Next_key()==-1.......MSG_ALL_TEST_KEYTYPE_OVER");
            return;
        }
        if (controllerRemote != null) {
            req.setRemote_source(controllerRemote.getSource());
        }

        if (matchedCounts.get(req.getNext_key()) == null) {
            matchedCounts.put(req.getNext_key(), 0);
        }

        Logger.e("ExactMatchRemoteActivity", "doLoadExactMatchedRemotes............精准匹配参数.........." +
                "pageInfo = " + JsonUtil.toJSONString(req));

        RemoteApi.getInstance(getApplicationContext())
                .exactMatchReomtes(req, new ExactMatchLoadCallback(this, req, isAppend));
    }


    /**
     * Appends a batch and adds to matchedCounts for the current next_key. The first batch becomes
     * the list itself. With the id map present, only unseen ids are added, one count each; without
     * it, the whole batch is added. For example, 8 remotes of which 3 are known add 5.
     */
    void addInMatchingRemotes(List<Remote> remotes) {
        Logger.i("ExactMatchRemoteActivity", "addInMatchingRemotes................添加到当前待匹配集合中........remotes.size = " + remotes.size());
        if (matchingRemotes == null) {

            matchedCounts.put(pageInfo.getNext_key(), matchedCounts.get(pageInfo.getNext_key()) + remotes.size());

            matchingRemotes = remotes;
            return;
        }
        if (matchingRemoteMap != null) {
            for (Remote remote : remotes) {
                if (matchingRemoteMap.get(remote.getId()) == null) {
                    matchedCounts.put(pageInfo.getNext_key(), matchedCounts.get(pageInfo.getNext_key()) + 1);
                    matchingRemotes.add(remote);
                    matchingRemoteMap.put(remote.getId(), remote);
                    Logger.i("ExactMatchRemoteActivity", "addInMatchingRemotes................添加到当前待匹配集合中...........添加到待测试集合中");
                } else {
                    Logger.e("ExactMatchRemoteActivity", "addInMatchingRemotes................添加到当前待匹配集合中..........次遥控器已经包含");
                }
            }
            return;
        }
        matchedCounts.put(pageInfo.getNext_key(), matchedCounts.get(pageInfo.getNext_key()) + remotes.size());
        matchingRemotes.addAll(remotes);

    }


    /**
     * Does nothing until controllerRemote is set. A remote already in the local database posts
     * 1101 at once; otherwise it is downloaded with the user's id, or an empty id when no user is
     * stored. It shows loadingDialog, so loadExactMatchRemotes must have created it first.
     */
    final void loadMatchedRemote() {
        Logger.d("ExactMatchRemoteActivity", "loadMatchedRemote............");


        if (controllerRemote != null) {
            if (!loadingDialog.isShowing()) loadingDialog.show();

            Message msg = new Message();
            if (dataBaseManager.existController(controllerRemote.getId())) {
                Logger.d("ExactMatchRemoteActivity", "loadMatchedRemote...........本地库包含此遥控器.");
                msg.what = 1101;
                handler.sendMessage(msg);
            } else {
                RemoteApi api = RemoteApi.getInstance(getApplicationContext());
                Logger.d("ExactMatchRemoteActivity", "loadMatchedRemote............发起请求...........");
                User user = AppSettings.getInstance().getUser();
                api.download_reomte(controllerRemote.getId(), user == null ? "" : user.getId(), new MatchDownloadCallback(this));
            }
        }

    }


    /**
     * The undo button height is half the layout cell width (cell width 120 gives 60). The grid has
     * one column per matchable key type for this machine type.
     */
    private void initStateGrid() {
        stateGrid = (GridView) findViewById(R.id.gridview_exact_match_state);
        undoButton = (Button) findViewById(R.id.btn_exact_match_undo);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) undoButton.getLayoutParams();
        params.height = ScreenAdapter.getScreenAdapter().getLayoutCellWidth() / 2;
        undoButton.setLayoutParams(params);

        matchableKeyTypes = dataBaseManager.getMatchableKeyTypes(pageInfo.getMachineType());
        // The adapter keeps a reference to pageInfo, so refreshMatchStateViews only needs
        // notifyDataSetChanged to show new marks.
        ExactMatchStateAdapter adapter = new ExactMatchStateAdapter(matchableKeyTypes, pageInfo);


        stateGrid.setNumColumns(matchableKeyTypes.size());
        stateGrid.setAdapter(adapter);

        undoButton.setOnClickListener(new ExactMatchUndoClickListener(this));

    }

    /**
     * Undo is enabled when any ok mark, wrong mark or failed key exists, and disabled when all
     * three lists are null or empty.
     */
    final void refreshMatchStateViews() {
        Logger.d("ExactMatchRemoteActivity", "refrashMatchStateViews................匹配条件改变，刷新状态展示");

        if ((pageInfo.getOkMarks() == null || pageInfo.getOkMarks().size() <= 0)
                && (pageInfo.getWrongMarks() == null || pageInfo.getWrongMarks().size() <= 0)
                && (pageInfo.getFailedKeys() == null || pageInfo.getFailedKeys().size() <= 0)) {
            undoButton.setEnabled(false);
        } else {
            undoButton.setEnabled(true);
        }


        if (stateGrid.getAdapter() != null && stateGrid.getAdapter() instanceof ExactMatchStateAdapter) {
            ExactMatchStateAdapter adapter = (ExactMatchStateAdapter) stateGrid.getAdapter();
            Logger.w("ExactMatchRemoteActivity", "refrashMatchStateViews................匹配条件改变，刷新状态展示");
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Attaches controllerRemote to a scene. The scene id comes from the intent; with launch type 1
     * and no match, the displayed scene is used. With no scene at all, scene creation starts with
     * the remote preselected.
     */
    final void connectSceneAndController() {

        //找到当前需要连接到的场景
        String scene_id = this.getIntent().getStringExtra("intent_params_scene_id");
        Scene connectedScene = remoteStateManager.getSceneBy_Id(scene_id);

        if (AppSettings.getInstance().getAppLounchType() == 1 && connectedScene == null) {
            connectedScene = RemoteStateManager.getRemoteStateManager().getDisplayedScene();
        }

        if (connectedScene == null && controllerRemote != null) {
            Logger.d("ExactMatchRemoteActivity", "go to create a new scene ...");
            Intent mIntent = new Intent(this, AddSceneActivity.class);
            mIntent.putExtra("intent_params_selected_remote_id", controllerRemote.getId());
            mIntent.putExtra("intent_params_selected_remote_skin", RemoteStyle.white.value());
            startActivity(mIntent);

        } else {
            Logger.d("ExactMatchRemoteActivity", "connect the scene and the controller..");

            //验证要连接的遥控器是不是已经包含于场景中了
            boolean isContain = false;
            // A remote already in the scene only brings up a warning dialog, and the return leaves
            // this activity open.
            for (Remote remote : connectedScene.getRemotes()) {
                if (remote.getId().equals(controllerRemote.getId())) {
                    isContain = true;
                    break;
                }
            }
            if (isContain) {
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setIcon(android.R.drawable.stat_sys_warning);
                builder.setTitle(R.string.public_dialog_tittle_notice);
                builder.setMessage(getString(R.string.SearcheControllers_notice_already_include_ctr_one) + connectedScene.getName() + " " + getString(R.string.SearcheControllers_notice_already_include_ctr_two));
                builder.setNegativeButton(okText, new ExactMatchNoOpClickListener(this));
                builder.create().show();
                return;
            } else {
                // Launch type 1 also pushes the remote's data to the device and then resets the
                // launch type to 0, so the sync happens once.
                if (AppSettings.getInstance().getAppLounchType() == 1) {
                    IrDAManager.getManager(getApplicationContext()).setupDeviceSyncDeviceData(controllerRemote);
                    AppSettings.getInstance().setAppLounchType(0);
                    Toast.makeText(this.getApplicationContext(), R.string.tcl_push_txt_syn_remote, Toast.LENGTH_SHORT).show();
                }

                //从数据库得到完整的遥控器
                Remote connectRemote = dataBaseManager.loadRemote(controllerRemote.getId());
                //补充遥控器的关闭键和不可用键功能
                dataBaseManager.fillDisableAndFeatureKeys(connectRemote);
                //补充遥控器默认位置信息
                dataBaseManager.fillDefaultPositions(connectRemote);
                Logger.e("ExactMatchRemoteActivity", "realCtr.getCtrModel().isMultiModel()=" + connectRemote.getModel().isMultiModel());

                //把匹配到的遥控器关联到找到的场景中
                connectRemote.setStyle(RemoteStyle.white.value());
                dataBaseManager.addRemoteToScene(connectedScene, connectRemote);
                connectedScene.getRemotes().add(connectRemote);
                app.setDisplayedRemoteId(connectRemote.getId());
                Intent intent = null;
                // The editing-room flow gets the remote id and returns to the room editor.
                // Otherwise MainActivity opens with CLEAR_TOP.
                if (app.getEditingRoomConfig() != null) {
                    //如果从编辑房间页面进入，则返回编辑房间页面
                    app.getEditingRoomConfig().setRemote_id(connectRemote.getId());
                    intent = new Intent(this, RoomConfigEditActivity.class);
                } else {
                    intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                this.startActivity(intent);
                //结束之前创建的页面
                if (BrandSelectActivity.instance != null) {
                    BrandSelectActivity.instance.finish();
                    BrandSelectActivity.instance = null;
                }
                if (MachineTypeSelectActivity.instance != null) {
                    MachineTypeSelectActivity.instance.finish();
                    MachineTypeSelectActivity.instance = null;
                }

                // Air conditioners also get a state entry, which is what protocol keys use to
                // build their codes.
                if (connectRemote.getMachine().getMachineType() == MachineType.air_conditioner) {
                    remoteStateManager.addAirRemoteState(connectRemote);
                }

                sendAddControllerFinishedBroadcast();
                sendRefreshSceneInfoBroadcast(connectedScene.getId());
            }

        }
        finish();
    }

    /**
     * Builds the first request from intent extras: launch type, machine type (default 1) and
     * brand. Brand JSON that is missing, empty or fails to parse falls back to
     * Brand.getTopBrand(). The brand number picks match_type: one fixed string gives 0, the other
     * gives -1 with brand numbers taken from the intent, and any other number gives 1 with only
     * that brand's number. The source starts at 1, and the database picks the first key type.
     */
    private void initMatchParams() {
        pageInfo = new KeyMatchData();
        Intent intent = getIntent();

        AppSettings.getInstance().setAppLounchType(intent.getIntExtra("intent_bundle_key_lounch_type", 0));

        pageInfo.setMachineType(intent.getIntExtra("intent_params_machine_type", 1));
        Logger.e("ExactMatchRemoteActivity", "initMatchPamras...................machine_type = " + pageInfo.getMachineType());

        String brandJson = intent.getStringExtra("intent_params_brand_json");
        if (brandJson != null && !brandJson.equals("")) {
            try {
                brand = JSON.parseObject(brandJson, Brand.class);
            } catch (Exception e) {
                brand = Brand.getTopBrand();
            }
        } else {
            brand = Brand.getTopBrand();
        }

        if (brand.getBrand_number().equals("ffffffffffffffffffffffffffffffff")) {
            pageInfo.setMatch_type(0);
        } else if (brand.getBrand_number().equals("00000000000000000000000000000000")) {
            pageInfo.setBrand_numbers(intent.getStringArrayListExtra("intent_params_other_brand_numbers"));
            pageInfo.setMatch_type(-1);
        } else {
            pageInfo.setMatch_type(1);
            List<String> brand_numbers = new ArrayList<String>();
            brand_numbers.add(brand.getBrand_number());
            pageInfo.setBrand_numbers(brand_numbers);
        }
        pageInfo.setRemote_source(1);
        pageInfo.setLangue(Language.getLocalLangue().value());

        int next_key = dataBaseManager.getNextExactMatchKeyType(pageInfo);
        pageInfo.setNext_key(next_key);
        Logger.w("ExactMatchRemoteActivity", "initMatchPamras...........mPageInfo = " + pageInfo);
    }


    /**
     * matchState starts at MATCHING; nothing in this class changes it.
     */
    enum MatchState {
        MATCHING, PERFECT, NONE
    }

    /**
     * Removes every ok mark, wrong mark and failed key for one key type. Each list is walked from
     * the end, so a removal does not shift an element that has not been checked yet. remove(i)
     * with an int index removes by position, not by Integer value.
     */
    void clearKeyMarks(int keyType) {
        if (pageInfo.getOkMarks() != null) {
            for (int i = pageInfo.getOkMarks().size() - 1; i >= 0; i--) {
                KeyMark mark = pageInfo.getOkMarks().get(i);
                if (mark != null && mark.getKey_type() == keyType) {
                    pageInfo.getOkMarks().remove(i);
                }
            }
        }
        if (pageInfo.getWrongMarks() != null) {
            for (int i = pageInfo.getWrongMarks().size() - 1; i >= 0; i--) {
                KeyMark mark = pageInfo.getWrongMarks().get(i);
                if (mark != null && mark.getKey_type() == keyType) {
                    pageInfo.getWrongMarks().remove(i);
                }
            }
        }

        if (pageInfo.getFailedKeys() != null) {
            for (int i = pageInfo.getFailedKeys().size() - 1; i >= 0; i--) {
                Integer failedKey = pageInfo.getFailedKeys().get(i);
                if (failedKey != null && failedKey == keyType) {
                    pageInfo.getFailedKeys().remove(i);
                }
            }
        }
    }
}
