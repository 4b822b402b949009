/*
 * Keeps the state behind home-screen widget buttons in one shared instance: the remotes chosen for
 * the widget, loaded from app settings and the database, and the single remote currently in use. A
 * widget press goes through send. When no device is connected, send stores the request in the
 * pending fields and asks the device manager to check for devices. Otherwise it selects the remote
 * with initWidgetRemote, picks the key that matches the key type (and, for custom keys, the
 * display text) and hands it to SendHelper. For multi-model air conditioners it then saves the air
 * state and refreshes the widget view. A broadcast receiver, registered when the instance is
 * built, is given this helper.
 */
package com.elnotra.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Vibrator;

import com.elnotra.database.DataBaseManager;
import com.elnotra.dev.DeviceManager;
import com.elnotra.util.AppSettings;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.util.SendHelper;
import com.ixtetro.icontrol.acsetting.AirRemoteState;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class WidgetSendHelper {

    /**
     * Created lazily by getInstance, with no locking.
     */
    private static WidgetSendHelper instance;
    /**
     * These three pending fields are set by send only while no device is connected. They are reset
     * to null after a send made with a device connected.
     */
    String pendingRemoteId;
    KeyType pendingKeyType;
    String pendingDisplayText;
    Context context;
    /**
     * Overwritten on every send whose remote id and intent are both non-null, and never cleared in
     * this class.
     */
    Intent pendingIntent;
    /**
     * Null until initWidgetRemote finds a remote with the requested id; clean resets it.
     */
    Remote usingWidgetRemote;
    /**
     * Null means the list has not been loaded; loadWidgetRemotes leaves it null when settings
     * return no id list.
     */
    List<Remote> widgetRemotes;
    private BroadcastReceiver widgetReceiver;


    /**
     * The receiver is registered here, so it exists for as long as the single instance does.
     */
    private WidgetSendHelper() {
        context = IControlApplication.getAppContext();
        registerReceiver();
    }

    public static WidgetSendHelper getInstance() {
        if (instance == null) {
            instance = new WidgetSendHelper();
        }
        return instance;
    }

    public Remote getUsingWidgetRemote() {
        return usingWidgetRemote;
    }

    public AirRemoteState getWidgetAirRemoteState() {
        return RemoteStateManager.getRemoteStateManager().getAirRemoteState(usingWidgetRemote);
    }

    /**
     * Reads only the already loaded list and never loads it, so it returns false before any load.
     * It looks at the first remote with the id and, in it, the first key of the given type. The
     * result is true only if that key has at least one infrared entry. Example: if the first
     * matching key has an empty infrared list, a later key of the same type is never checked,
     * because the inner break stops the search.
     */
    public boolean isValidKey(String remote_id, KeyType keyType) {
        Logger.d("WidgetSendHeplerImp", "isValidKey.........判断指定遥控器的指定按钮是否有效...remote_id = " + remote_id + ",keyType = " + keyType);
        if (remote_id == null || keyType == null) {
            Logger.e("WidgetSendHeplerImp", "isValidKey.........判断指定遥控器的指定按钮是否有效...remote_id==null||keyType==null");
            return false;
        }
        if (widgetRemotes == null || widgetRemotes.size() == 0) {
            Logger.e("WidgetSendHeplerImp", "isValidKey.........判断指定遥控器的指定按钮是否有效...mWidgetRemotes==null||mWidgetRemotes.size()==0");
            return false;
        }
        boolean valid_key_exist = false;
        for (Remote remote : widgetRemotes) {
            if (remote != null && remote_id.equals(remote.getId())) {
                if (remote.getKeys() != null) {
                    for (RemoteKey key : remote.getKeys()) {
                        if (key != null && key.getKeyType() == keyType) {
                            if (key.getInfrareds() != null && key.getInfrareds().size() > 0) {
                                Logger.i("WidgetSendHeplerImp", "isValidKey............包含有效信号");
                                valid_key_exist = true;
                            }
                            break;
                        }
                    }
                }
                break;
            }
        }
        if (!valid_key_exist) {
            Logger.e("WidgetSendHeplerImp", "isValidKey............未找到有效信号");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Loads lazily, but can still return null when settings give no remote ids.
     */
    public List<Remote> getWidgetRemotes() {
        if (widgetRemotes == null) {
            loadWidgetRemotes();
        }
        return widgetRemotes;
    }

    /**
     * Calls clean first, so both the list and the current remote are reloaded from settings. The
     * widget views are then redrawn from the fresh list, and an analytics resume is reported.
     */
    public void initWidgetRemotes() {
        clean();
        loadWidgetRemotes();
        Logger.d("WidgetSendHeplerImp", "mWidgetRemotes:" + widgetRemotes);
        WidgetRemoteViewsImp.getInstance().refresh(context, RemoteListHelper.getlist(widgetRemotes, context));
        MobclickAgent.onResume(context);
    }

    private void loadWidgetRemotes() {
        List<String> remoteIds = AppSettings.getInstance().getWidgetRemoteIds();
        if (remoteIds != null) {
            widgetRemotes = DataBaseManager.getDataBaseManager().getWidgetRemotes(remoteIds);
        }
    }

    public void switchRemote(String remote_id) {
    }

    /**
     * Makes the remote with this id the current one, filling its keys and air state if needed. A
     * null id leaves the current remote unchanged.
     */
    public void initWidgetRemote(String remote_id) {
        Logger.d("WidgetSendHeplerImp", "initWidgetRemote.............");
        if (remote_id == null) {
            return;
        }
        // Returns early when this remote is already current, so its keys and air state are not
        // reloaded.
        if (usingWidgetRemote != null && remote_id.equals(usingWidgetRemote.getId())) {
            return;
        }
        // Cleared before the search, so an id missing from the list leaves no remote selected
        // instead of the previous one.
        usingWidgetRemote = null;
        if (widgetRemotes == null) {
            loadWidgetRemotes();
        }
        Logger.d("WidgetSendHeplerImp", "initWidgetRemote.............mWidgetRemotes.size = " + (widgetRemotes == null ? "Null" : widgetRemotes.size()));
        if (widgetRemotes != null) {
            // the last remote with a matching id wins
            for (Remote remote : widgetRemotes) {
                if (remote != null && remote_id.equals(remote.getId())) {
                    usingWidgetRemote = remote;
                }
            }
        }

        // Keys are read from the database only when the remote has none loaded.
        if (usingWidgetRemote != null && (usingWidgetRemote.getKeys() == null || usingWidgetRemote.getKeys().size() == 0)) {
            DataBaseManager.getDataBaseManager().fillRemoteKeys(usingWidgetRemote);
        }
        Logger.d("WidgetSendHeplerImp", "initWidgetRemote().................remote_id = " + remote_id + ",mUsingWidgetRemote=" + usingWidgetRemote);

        if (usingWidgetRemote != null) {
            if (usingWidgetRemote.getMachine() != null
                    && usingWidgetRemote.getMachine().getMachineType() == MachineType.air_conditioner
                    && usingWidgetRemote.getModel() != null
                    && usingWidgetRemote.getModel().isMultiModel()) {
                Logger.i("WidgetSendHeplerImp", "initWidgetRemote...............是空调,初始化其工作状态");
                RemoteStateManager.getRemoteStateManager().getAirRemoteState(usingWidgetRemote);//这里调用getAirRemoteState是为了更新工作状态
            } else {
                Logger.w("WidgetSendHeplerImp", "initWidgetRemote...............非空调");
                Logger.w("WidgetSendHeplerImp", "initWidgetRemote...............Machine = " + usingWidgetRemote.getMachine());
                Logger.w("WidgetSendHeplerImp", "initWidgetRemote...............Model = " + usingWidgetRemote.getModel());

            }
        } else {
            Logger.e("WidgetSendHeplerImp", "initWidgetRemote...............mUsingWidgetRemote = null");
        }

    }

    /**
     * The press is dropped when either the remote id or the intent is null.
     */
    public void send(String remote_id, KeyType keyType, String displayText, Intent intent) {
        Logger.d("WidgetSendHeplerImp", "send..............remote_id:" + remote_id + ",intent = " + intent);
        if (remote_id == null || intent == null) {
            return;
        }

        // Stored even when no device is connected and the key is not sent.
        pendingIntent = intent;
        if (!DeviceManager.getDeviceManager().isDevConnected()) {
            Logger.w("WidgetSendHeplerImp", "send1............ DeviceManager.device_connected = " + DeviceManager.getDeviceManager().isDevConnected());
            this.pendingKeyType = keyType;
            this.pendingRemoteId = remote_id;
            this.pendingDisplayText = displayText;
            // The device manager is initialised only the first time it is needed. After that, a
            // device check is requested. This method does not retry the send itself.
            if (!DeviceManager.getDeviceManager().isHasInit()) {
                DeviceManager.getDeviceManager().initDevManager(context);
            }
            DeviceManager.getDeviceManager().sendCheckDevsRequest();
        } else {
            Logger.i("WidgetSendHeplerImp", "send2...........DeviceManager.device_connected= " + DeviceManager.getDeviceManager().isDevConnected());

            // The remote is reselected only when the current one is missing or has a different id.
            // The application is initialised first if it was never initialised or has been
            // destroyed.
            if (usingWidgetRemote == null || usingWidgetRemote.getId() == null || !usingWidgetRemote.getId().equals(remote_id)) {
                if (!IControlApplication.getApplication().isHadInit() || IControlApplication.getApplication().isDestryed()) {
                    IControlApplication.getApplication().initApplication();
                }
                initWidgetRemote(remote_id);
            }
            Logger.d("WidgetSendHeplerImp", "send.................remote_id = " + remote_id + ",keyType = " + keyType + ",displayText = " + displayText + "mWidgetRemote=" + usingWidgetRemote);

            if (remote_id != null
                    && usingWidgetRemote != null
                    && remote_id.equals(usingWidgetRemote.getId())
                    && usingWidgetRemote.getKeys() != null
                    ) {

                Logger.v("WidgetSendHeplerImp", "send...............寻找对应按键发送信号....");

                // Returning here while SendHelper is locked skips the vibration and also the reset
                // of the pending fields below.
                if (SendHelper.getSendHelper().isLocking()) {
                    return;
                }
                if (IControlApplication.getApplication().isVibratable()) {
                    Vibrator vibrate = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrate.vibrate(50L);
                }
                // Only keys whose type equals the requested type are considered. The first one
                // that gets sent ends the loop.
                for (RemoteKey key : usingWidgetRemote.getKeys()) {
                    if (key != null && key.getKeyType() == keyType) {
                        Logger.d("WidgetSendHeplerImp", "send...............找到对应按键类型的 key = " + key);
                        switch (key.getKeyType()) {
                            case memorykey_one:
                            case memorykey_two:
                            case base_round:
                            case base_oval:
                            case base_square:
                            case base_oval_red:
                            case base_oval_orange:
                            case base_oval_yellow:
                            case base_oval_green:
                            case base_oval_blue:
                            case base_oval_cyan:
                            case base_oval_purple:
                            case memorykey:
                                // A custom key is sent when the widget text and the key text are
                                // both blank, or when they are equal. Otherwise the search moves
                                // on to the next key of the same type. Example: with widget text
                                // "TV" and two base_round keys labelled "Fan" then "TV", the first
                                // is skipped and the second is sent. If no label matches, nothing
                                // is sent.
                                if ((displayText == null || displayText.trim().equals("")) && (key.getDisplayText() == null || key.getDisplayText().trim().equals(""))) {
                                    SendHelper.getSendHelper().sendKey(usingWidgetRemote, key);
                                    Logger.i("WidgetSendHeplerImp", "send.........@@@@@@@@@@@@@@.....此按键为自定义键，且文字为 空");
                                } else if (displayText != null && key.getDisplayText() != null && displayText.equals(key.getDisplayText())) {
                                    SendHelper.getSendHelper().sendKey(usingWidgetRemote, key);
                                    Logger.i("WidgetSendHeplerImp", "send.......#############.......此按键为自定义键，且文字匹配");

                                } else {
                                    Logger.w("WidgetSendHeplerImp", "send.......!!!!!!!!!!......此按键为自定义键，文字未匹配");
                                    // keep looking for a custom key whose text matches
                                    continue;
                                }
                                break;
                            default:
                                // Any other key type sends the first key of that type, whatever
                                // its text.
                                Logger.i("WidgetSendHeplerImp", "send.......#############......普通按键");
                                SendHelper.getSendHelper().sendKey(usingWidgetRemote, key);
                                break;
                        }
                        // This runs only after a key was actually sent, because non-matching
                        // custom keys continue past it.
                        if (isMultiAirRemote(usingWidgetRemote)) {
                            RemoteStateManager.getRemoteStateManager().saveAirRemoteStates();//保存空调的最新工作状态
                            WidgetRemoteViewsImp.getInstance().refreshShowAir(context, intent, keyType, getWidgetAirRemoteState());
                        }
                        break;
                    }
                }

            }
            // Cleared whenever a device was connected, even if no key matched or the remote was
            // not found.
            this.pendingKeyType = null;
            this.pendingRemoteId = null;
            this.pendingDisplayText = null;


        }
    }

    /**
     * A null id leaves the previous remote selected, so that remote is returned. An unknown id
     * returns null.
     */
    public Remote getRemote(String remote_id) {
        initWidgetRemote(remote_id);
        return usingWidgetRemote;
    }

    /**
     * Listens for two action strings and routes them to a WidgetReceiver that holds this helper.
     */
    private void registerReceiver() {

        widgetReceiver = new WidgetReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("intent_action_green_light");
        filter.addAction("action_air_remote_state_refrash_screen");
        context.registerReceiver(widgetReceiver, filter);
    }

    /**
     * True only for an air conditioner whose model reports itself as multi-model. Any null along
     * the chain gives false.
     */
    public boolean isMultiAirRemote(Remote remote) {
        return remote != null
                && remote.getMachine() != null && remote.getMachine().getMachineType() != null && remote.getMachine().getMachineType() == MachineType.air_conditioner
                && remote.getModel() != null && remote.getMachine().getMachineType() == MachineType.air_conditioner
                && remote.getModel().isMultiModel();
    }

    /**
     * True only when the machine type is camera and the model id equals the fixed id below. Every
     * other camera model gives false.
     */
    public boolean isCamRemote(Remote remote) {
        Logger.d("WidgetSendHeplerImp", "isCamRemote");
        if (remote == null
                || remote.getMachine() == null || remote.getMachine().getMachineType() == null || remote.getMachine().getMachineType() != MachineType.camera
                || remote.getModel() == null) {
            Logger.d("WidgetSendHeplerImp", "isCamRemotefalse");
            return false;
        }
        // only the camera model with this fixed id counts
        if (remote.getMachine().getMachineType() != MachineType.camera || remote.getModel().getId() == null || !remote.getModel().getId().equals("0c44f1b8f45b11e2a2180992c2162883"))
        {
            return false;
        }
        Logger.d("WidgetSendHeplerImp", "isCamRemotetrue");
        return true;
    }

    /**
     * True for an air conditioner that has a model and at least one key with a protocol value
     * above zero. A null key list, or keys whose protocol is all zero or less, gives false.
     */
    public boolean isProtocolAirRemote(Remote remote) {
        if (remote == null
                || remote.getMachine() == null || remote.getMachine().getMachineType() == null || remote.getMachine().getMachineType() != MachineType.air_conditioner
                || remote.getModel() == null) {
            return false;
        }
        if (remote.getKeys() == null) {
            return false;
        }
        for (RemoteKey key : remote.getKeys()) {
            if (key != null && key.getProtocol() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * After this, the next getWidgetRemotes or initWidgetRemote call reloads everything from
     * settings and the database.
     */
    public void clean() {
        widgetRemotes = null;
        usingWidgetRemote = null;
    }

    /**
     * Called only from finalize.
     */
    private void unregisterReceiver() {
        if (context != null) {
            context.unregisterReceiver(widgetReceiver);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        unregisterReceiver();
        super.finalize();
    }

}
