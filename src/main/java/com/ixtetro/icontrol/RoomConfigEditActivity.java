/*
 * Edits one room configuration: a name plus a province, city, provider and remote chosen from
 * cascading spinners, with a grid of test keys for the chosen remote. initViews takes the starting
 * config from the application's pending editing config, which it then clears, or else from JSON in
 * the launching intent. It preselects the province from that config or, for a new config, from the
 * located city. loadCityProviderRemotes fetches the remotes for a city and provider on a
 * background thread into cityProviderRemotes, which refrashRemoteSpinner turns into the remote
 * spinner. initScreen reads the current selections back into a fresh RoomConfig.
 */
package com.ixtetro.icontrol;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elnotra.database.DataBaseManager;
import com.elnotra.entity.CustomDialog;
import com.ixtetro.icontrol.util.JsonUtil;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.view.RoomConfigCityAdapter;
import com.elnotra.view.RoomProviderAdapter;
import com.elnotra.view.RoomProvinceAdapter;
import com.elnotra.view.RoomRemoteAdapter;
import com.elnotra.view.TestKeyGridAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.location.LocationHelper;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.tv.entity.CityProviderRemote;
import com.ixtetro.icontrol.tv.entity.City;
import com.ixtetro.icontrol.tv.entity.Province;
import com.ixtetro.icontrol.tv.entity.Provider;
import com.ixtetro.icontrol.tv.entity.RoomConfig;
import com.ixtetro.icontrol.util.Logger;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义房间配置
 */
public class RoomConfigEditActivity extends IControlBaseActivity {
    private static final String TAG = "RoomConfigEditActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_room_config_edit);

        initViews();
        // Closes with the other room setting pages when the room list is left.
        registerRoomConfigReceiver();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    private TextView titleView;
    private RelativeLayout leftBtnLayout;
    private RelativeLayout rightBtnLayout;
    private Button nextStepButton;

    EditText nameEdit;
    Spinner provinceSpinner;
    Spinner citySpinner;
    Spinner providerSpinner;
    Spinner remoteSpinner;
    private Button goMatchRemoteButton;

    EditText customProviderEdit;

    RelativeLayout customProviderLayout;
    Button customProviderOkButton;

    List<CityProviderRemote> cityProviderRemotes;

    List<Remote> remotes;

    /**
     * Located city, looked up at most once per activity instance and only when a location is
     * available.
     */
    City locateCity = null;

    Handler handler;

    CustomDialog loadingDialog;

    private ProgressBar loadingProgressBar;
    private GridView testKeysGrid;
    /**
     * Remote keys keyed by remote id; refreshTestKeys shows only remotes found here and trims the
     * cached list in place, so later reads of the same remote get the already trimmed list.
     */
    Map<String, List<RemoteKey>> remoteKeysCache = new HashMap<String, List<RemoteKey>>();

    /**
     * Non-null only when the application held a pending config on entry; refrashRemoteSpinner sets
     * it back to null after using its remote id once.
     */
    RoomConfig editingRoomConfig;

    @Override
    protected void initViews() {
        Logger.d(TAG, "initWidget...............................");

        nameEdit = (EditText) findViewById(R.id.edittxt_room_config_name);
        customProviderEdit = (EditText) findViewById(R.id.edittext_room_config_select_provider_custom);
        customProviderOkButton = (Button) findViewById(R.id.btn_room_config_select_provider_custom_ok);
        customProviderLayout = (RelativeLayout) findViewById(R.id.rlayout_room_config_select_provider_custom);

        leftBtnLayout = (RelativeLayout) findViewById(R.id.rlayout_left_btn);
        rightBtnLayout = (RelativeLayout) findViewById(R.id.rlayout_right_btn);

        loadingProgressBar = (ProgressBar) findViewById(R.id.progressbar_loading_test_key);

        testKeysGrid = (GridView) findViewById(R.id.gridview_test_keys);

        // A pending config on the application takes priority over the intent extra.
        editingRoomConfig = app.getEditingRoomConfig();
        if (editingRoomConfig != null) {
            Logger.d(TAG, "initWidget...............................是从自动匹配遥控器完成后跳转过来的.....mRoomConfigEditingInfo = "
                    + JsonUtil.toJSONString(editingRoomConfig));

            // Both references now point at the same object, so the title, delete button and
            // location branches below are all skipped.
            roomConfig = editingRoomConfig;
            nameEdit.setText(editingRoomConfig.getConfig_name());
            // Cleared on the application so that the next time this page opens it reads the intent
            // instead.
            app.setEditingRoomConfig(null);
        } else {
            String roomConfigJson = getIntent().getStringExtra("intent_params_roomconfg_json");
            // With no extra, roomConfig stays null, which is the new-config case handled below.
            roomConfig = JSON.parseObject(roomConfigJson, RoomConfig.class);
        }

        titleView = (TextView) findViewById(R.id.txtview_title);

        // //房间配置存在且不是刚从匹配遥控器跳过来的时
        if (roomConfig != null && editingRoomConfig == null) {
            // Only an existing config shows its name as the title and makes the delete button
            // visible.
            titleView.setText(roomConfig.getConfig_name());
            nameEdit.setText(roomConfig.getConfig_name());
            rightBtnLayout.setVisibility(View.VISIBLE);
        }
        // //房间配置不存在且不是刚从匹配遥控器跳过来的时
        else if (roomConfig == null && editingRoomConfig == null) {
            // A new config takes the displayed scene's name as its default name when there is one.
            Scene scene = RemoteStateManager.getRemoteStateManager().getDisplayedScene();
            if (scene != null && scene.getName() != null) {
                nameEdit.setText(scene.getName());
            }

        }

        leftBtnLayout.setOnClickListener(new RoomConfigEditCancelListener(this));

        rightBtnLayout.setOnClickListener(new RoomConfigDeleteClickListener(this));

        provinceSpinner = (Spinner) findViewById(R.id.spinner_room_config_select_province);
        citySpinner = (Spinner) findViewById(R.id.spinner_room_config_select_city);
        providerSpinner = (Spinner) findViewById(R.id.spinner_room_config_select_provider);
        remoteSpinner = (Spinner) findViewById(R.id.spinner_room_config_select_remote);

        List<Province> provinces = DataBaseManager.getDataBaseManager().getProvinces();
        RoomProvinceAdapter provinceAdapter = new RoomProvinceAdapter(getApplicationContext(), provinces);
        provinceAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

        provinceSpinner.setAdapter(provinceAdapter);
        // A city id of 0 is treated the same as having no config, so the province comes from the
        // device location instead of the saved ids.
        if (roomConfig == null || roomConfig.getCity_id() == 0) {
            if (editingRoomConfig != null) {
                // //不做处理

            } else {
                Logger.e(TAG, "无配置时根据定位设定省份及城市...............");
                if (LocationHelper.getLocManager(getApplicationContext()).getLocationInfo() != null) {
                    if (locateCity == null) {
                        locateCity = DataBaseManager.getDataBaseManager().getLocateCity(LocationHelper.getLocManager(getApplicationContext()).getLocationInfo());
                    }
                    Logger.w(TAG, "无配置时根据定位设定省份及城市...............locate_city = " + JsonUtil.toJSONString(locateCity));
                    if (locateCity != null) {
                        if (provinces != null) {
                            // The loop does not break, so if several provinces share the id the
                            // last match is the one selected.
                            for (int i = 0; i < provinces.size(); i++) {
                                if (locateCity.getProvince_id() == provinces.get(i).getProvince_id()) {
                                    provinceSpinner.setSelection(i);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // 设置省份
            if (provinces != null) {
                // Selects the saved province by id; the city and provider are chosen later by the
                // spinner listeners.
                for (int i = 0; i < provinces.size(); i++) {
                    if (roomConfig.getProvince_id() == provinces.get(i).getProvince_id()) {
                        provinceSpinner.setSelection(i);
                    }
                }
            }
        }

        provinceSpinner.setOnItemSelectedListener(new RoomConfigCitySelectListener(this, provinceAdapter));

        citySpinner.setOnItemSelectedListener(new RoomConfigProviderSelectListener(this));

        nextStepButton = (Button) findViewById(R.id.btn_channel_config_next_step);
        nextStepButton.setOnClickListener(new RoomConfigSaveClickListener(this, provinceAdapter));

        goMatchRemoteButton = (Button) findViewById(R.id.btn_room_config_go_match_remote);
        goMatchRemoteButton.setOnClickListener(new RoomConfigMachineTypeClickListener(this));

        handler = new RoomConfigEditHandler(this);

    }

    /**
     * 从页面读取房间配置信息。
     */
    final RoomConfig initScreen() {
        // Province, city and provider are read without checks, so all three spinners must already
        // have adapters and selections; only the remote is optional, and remote_id stays unset
        // when no remote is selected.
        RoomConfig roomConfig = new RoomConfig();
        roomConfig.setConfig_name(nameEdit.getEditableText().toString().trim());

        RoomProvinceAdapter sa = (RoomProvinceAdapter) provinceSpinner.getAdapter();
        int pos = provinceSpinner.getSelectedItemPosition();
        Province province = sa.getItem(pos);
        roomConfig.setProvince_id(province.getProvince_id());

        RoomConfigCityAdapter ca = (RoomConfigCityAdapter) citySpinner.getAdapter();
        pos = citySpinner.getSelectedItemPosition();
        City city = ca.getItem(pos);
        roomConfig.setCity_id(city.getCity_id());

        RoomProviderAdapter pa = (RoomProviderAdapter) providerSpinner.getAdapter();
        pos = providerSpinner.getSelectedItemPosition();
        Provider provider = pa.getItem(pos);
        roomConfig.setProvider_id(provider.getId());
        // The whole provider object is stored along with its id.
        roomConfig.setProvider(provider);

        if (remoteSpinner.getSelectedItem() != null) {
            CityProviderRemote cityProviderRemote = (CityProviderRemote) remoteSpinner.getSelectedItem();

            if (cityProviderRemote != null) {
                roomConfig.setRemote_id(cityProviderRemote.getRemote_id());
            }

        }

        return roomConfig;
    }

    /**
     * Config being edited, or null for a new one; its remote id is used to preselect the remote
     * spinner.
     */
    RoomConfig roomConfig;

    void loadCityProviderRemotes(int city_id, int provider_id) {
        Logger.d(TAG, "loadCityProviderRemotes.......加载运营商的推荐遥控器及本地可选遥控器.......city_id = " + city_id + ",provider_id = " + provider_id);

        // An id of 0 means nothing is chosen yet, so it returns without showing the dialog or
        // starting a thread.
        if (city_id == 0 || provider_id == 0) {
            return;
        }

        // The waiting dialog is created once and reused across reloads.
        if (loadingDialog == null) {
            loadingDialog = createSimpleWaitingDialog(getString(R.string.public_loading));
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Cleared before the thread starts so the previous city's or provider's list is not
        // mistaken for the new result.
        cityProviderRemotes = null;

        // The load runs off the main thread; the task gets this activity and both ids.
        Thread thread = new Thread(new CityProviderLoadTask(this, city_id, provider_id));

        thread.start();
    }

    /**
     * 用已加载的遥控器刷新遥控器下拉框，无遥控器时清空并禁用下一步按钮。
     */
    final void refrashRemoteSpinner() {
        // An empty list blocks saving: Next is disabled and touching the remote spinner is handled
        // by an empty-remotes listener until a non-empty list arrives.
        Logger.d(TAG, "refrashRemoteSpinner................mCityProviderRemotes = " + cityProviderRemotes);
        if (cityProviderRemotes == null || cityProviderRemotes.size() == 0) {
            Toast.makeText(getApplicationContext(), R.string.RoomConfigEditActivity_empty_remotes_notice, Toast.LENGTH_LONG).show();

            if (remoteSpinner.getAdapter() != null) {
                ((RoomRemoteAdapter) remoteSpinner.getAdapter()).clearRemotes();
            }

            nextStepButton.setEnabled(false);

            remoteSpinner.setOnTouchListener(new RoomConfigEmptyRemotesTouchListener(this));

        } else {
            Logger.d(TAG, "refrashRemoteSpinner................mCityProviderRemotes.size = " + cityProviderRemotes.size());
            nextStepButton.setEnabled(true);
            remoteSpinner.setOnTouchListener(null);
            // A new adapter is built on every refresh, replacing the old one.
            RoomRemoteAdapter remoteAdapter = new RoomRemoteAdapter(getApplicationContext(), cityProviderRemotes);
            remoteAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            remoteSpinner.setAdapter(remoteAdapter);

            // A remote id from the matching flow wins over the saved config's id. Example: if
            // matching returned remote 'b' and the saved config has 'a', 'b' is selected; clearing
            // editingRoomConfig means the next reload selects 'a'.
            if (editingRoomConfig != null && editingRoomConfig.getRemote_id() != null) {
                for (int i = 0; i < cityProviderRemotes.size(); i++) {
                    CityProviderRemote cityProviderRemote = cityProviderRemotes.get(i);
                    if (cityProviderRemote.getRemote_id() != null && cityProviderRemote.getRemote_id().equals(editingRoomConfig.getRemote_id())) {
                        remoteSpinner.setSelection(i);
                        break;
                    }
                }
                editingRoomConfig = null;
            } else if (roomConfig != null && roomConfig.getRemote_id() != null) {
                // If no entry has a matching id, the spinner keeps its default first item.
                for (int i = 0; i < cityProviderRemotes.size(); i++) {
                    CityProviderRemote cityProviderRemote = cityProviderRemotes.get(i);
                    if (cityProviderRemote.getRemote_id() != null && cityProviderRemote.getRemote_id().equals(roomConfig.getRemote_id())) {
                        remoteSpinner.setSelection(i);
                        break;
                    }
                }
            }

            // The listener is attached after the selection is set, and gets the adapter so it can
            // map positions back to remotes.
            remoteSpinner.setOnItemSelectedListener(new RoomConfigRemoteSelectListener(this, remoteAdapter));
        }

    }

    /**
     * 显示测试按键的加载进度
     */
    final void loadIxtetroNotice() {

        // Shows the progress bar in place of the key grid while keys are not ready.
        loadingProgressBar.setVisibility(View.VISIBLE);
        testKeysGrid.setVisibility(View.GONE);
    }

    /**
     * 无可测试按键时隐藏加载进度和按键表格
     */
    final void hideLoading() {

        loadingProgressBar.setVisibility(View.GONE);
        testKeysGrid.setVisibility(View.GONE);
    }

    /**
     * Shows test keys for the selected remote only if its keys are already in remoteKeysCache;
     * otherwise both the grid and the progress bar are hidden.
     */
    final void refreshTestKeys() {
        if (remoteSpinner.getSelectedItem() == null) {
            hideLoading();
            return;
        }
        CityProviderRemote cityProviderRemote = (CityProviderRemote) remoteSpinner.getSelectedItem();

        if (cityProviderRemote != null && cityProviderRemote.getRemote_id() != null && remoteKeysCache.get(cityProviderRemote.getRemote_id()) != null) {
            List<RemoteKey> keys = remoteKeysCache.get(cityProviderRemote.getRemote_id());
            if (keys == null || keys.size() == 0) {
                hideLoading();
                return;
            }
            // Wraps the selected remote's id and name around the same keys list that is filtered
            // below.
            Remote remoteTmp = new Remote();
            remoteTmp.setId(cityProviderRemote.getRemote_id());
            remoteTmp.setKeys(keys);
            remoteTmp.setName(cityProviderRemote.getRemote_name());
            // 去掉无红外码的按键及方向键
            for (int i = keys.size() - 1; i >= 0; i--) {
                // Walking from the end lets remove(i) run without shifting keys that have not been
                // checked yet.
                RemoteKey key = keys.get(i);
                // Null keys, keys without a type or infrared codes, and the four direction keys
                // are dropped. Example: 6 keys of which one is menu_up and one has no infrareds
                // leaves 4, so none are trimmed after this.
                if (key == null || key.getKeyType() == null || key.getInfrareds() == null || key.getInfrareds().size() == 0 || key.getKeyType() == KeyType.menu_down
                        || key.getKeyType() == KeyType.menu_up || key.getKeyType() == KeyType.menu_right || key.getKeyType() == KeyType.menu_left) {
                    keys.remove(i);
                }
            }

            if (keys.size() == 0) {
                hideLoading();
                return;
            }
            // 最多保留4个测试按键
            if (keys.size() > 4) {
                // Keeps only the first four. Example: 7 remaining keys lose indexes 6, 5 and 4.
                for (int i = keys.size() - 1; i >= 0; i--) {
                    if (i >= 4) {
                        keys.remove(i);
                    }
                }
            }

            loadingProgressBar.setVisibility(View.GONE);
            testKeysGrid.setVisibility(View.VISIBLE);

            // The adapter gets the activity through a SoftReference rather than a strong
            // reference.
            TestKeyGridAdapter adpater = new TestKeyGridAdapter(getApplicationContext(), new SoftReference<>(RoomConfigEditActivity.this),
                    remoteTmp, keys, null, null);

            testKeysGrid.setAdapter(adpater);

        } else {

            hideLoading();
        }

    }

}
