/*
 * Static helpers for an infrared remote-control model. They turn key types, machine types and
 * remote styles into display strings from the app's resources. They also keep one air-conditioner
 * state object per remote id, give a remote and all its children fresh ids, and split a combined
 * key into one key per source id. The rest sort brand lists by pinyin and build a brand's first
 * letter or a remote's display name. Every resource lookup goes through
 * IControlApplication.getAppContext(), so that context must exist before any of these methods
 * runs. The only shared mutable data is the static state map.
 */
package com.elnotra.util;

import android.content.Context;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.model.Brand;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.KeyPosition;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.acsetting.AirRemoteState;
import com.ixtetro.icontrol.acsetting.PowerState;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.PinyinUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * All members are static and there is no instance state. getKeyShortName falls back to getKeyName,
 * getRemoteName calls getMachineTypeName, and sortBrands calls sortBrandByPinyin.
 */
public class RemoteUtils {
    private final static String TAG = "RemoteUtils";
    /**
     * Cache keyed by remote id, filled only by loadTestKeyState. Entries are added but never
     * removed in this class, so one remote id keeps the same state object for the life of the
     * process.
     */
    private static Map<String, AirRemoteState> remoteStates = new HashMap();

    /**
     * Returns a compact label for a key type, or null for a null type. Digits and the channel and
     * volume keys get fixed ASCII labels, and several other keys get their own localized resource.
     * Any type without a case here takes the full name from getKeyName, so forward, for example,
     * yields the KeyType_forward string.
     */
    public static String getKeyShortName(KeyType key_type) {

        String name = null;

        if (key_type == null) {
            return null;
        }

        // Fetched before the switch even though the literal-label cases never use it, so a missing
        // app context fails here for every non-null type.
        Context context = IControlApplication.getAppContext();

        switch (key_type) {
            // Digits map to single characters rather than resources, so their short label does not
            // change with the locale.
            case zero:
                name = "0";
                break;
            case one:
                name = "1";
                break;
            case two:
                name = "2";
                break;
            case three:
                name = "3";
                break;
            case four:
                name = "4";
                break;
            case five:
                name = "5";
                break;
            case six:
                name = "6";
                break;
            case seven:
                name = "7";
                break;
            case eight:
                name = "8";
                break;
            case nine:
                name = "9";
                break;
            case power:
                name = context.getString(R.string.KeyType_power);
                break;
            case power_second:
                name = context.getString(R.string.KeyType_power_second);
                break;
            case signal:
                name = context.getString(R.string.KeyType_signal);
                break;
            // This case uses the short variant of the information string, whereas getKeyName uses
            // the full KeyType_information resource.
            case information:
                name = context.getString(R.string.KeyType_information_short);
                break;
            case look_back:
                name = context.getString(R.string.KeyType_look_back);
                break;
            case mute:
                name = context.getString(R.string.KeyType_mute);
                break;
            case back:
                name = context.getString(R.string.KeyType_back);
                break;
            // The channel and volume keys use fixed two-character labels: C+ and C- for channel,
            // V+ and V- for volume.
            case channel_up:
                name = "C+";
                break;
            case channel_down:
                name = "C-";
                break;
            case vol_up:
                name = "V+";
                break;
            case vol_down:
                name = "V-";
                break;
            case menu_ok:
                name = context.getString(R.string.KeyType_menu_ok);
                break;
            case menu_up:
                name = context.getString(R.string.KeyType_menu_up);
                break;
            case menu_down:
                name = context.getString(R.string.KeyType_menu_down);
                break;
            case menu_left:
                name = context.getString(R.string.KeyType_menu_left);
                break;
            case menu_right:
                name = context.getString(R.string.KeyType_menu_right);
                break;
            case menu:
                name = context.getString(R.string.KeyType_menu);
                break;
            case menu_exit:
                name = context.getString(R.string.KeyType_menu_exit);
                break;
            case language:
                name = context.getString(R.string.KeyType_language);
                break;
            case screen:
                name = context.getString(R.string.KeyType_screen);
                break;
            case base_round:
                name = context.getString(R.string.KeyType_base_round);
                break;
            case base_oval:
                name = context.getString(R.string.KeyType_base_oval);
                break;
            case base_square:
                name = context.getString(R.string.KeyType_base_square);
                break;
            case base_oval_red:
                name = context.getString(R.string.KeyType_base_oval_red);
                break;
            case base_oval_orange:
                name = context.getString(R.string.KeyType_base_oval_orange);
                break;
            case base_oval_yellow:
                name = context.getString(R.string.KeyType_base_oval_yellow);
                break;
            case base_oval_green:
                name = context.getString(R.string.KeyType_base_oval_green);
                break;
            case base_oval_blue:
                name = context.getString(R.string.KeyType_base_oval_blue);
                break;
            case base_oval_cyan:
                name = context.getString(R.string.KeyType_base_oval_cyan);
                break;
            case base_oval_purple:
                name = context.getString(R.string.KeyType_base_oval_purple);
                break;
            case Favorites:
                name = context.getString(R.string.KeyType_Favorites);
                break;
            case Numbers:
                name = context.getString(R.string.KeyType_Numbers);
                break;
            case Custom:
                name = context.getString(R.string.KeyType_Custom);
                break;
            // Delegating here means a type that gains a case in getKeyName also gains that name
            // here, and types unknown to both end up with the KeyType_other string.
            default:
                name = getKeyName(key_type);
                break;
        }
        return name;
    }

    /**
     * Returns the cached air-conditioner state for the remote, creating it on first use, or null
     * when the remote, its id or the key is null. Because the same object comes back for the same
     * remote id, changes a caller makes to it persist between calls.
     */
    public static AirRemoteState loadTestKeyState(Remote remote, RemoteKey key) {

        AirRemoteState state = null;
        if (remote == null || remote.getId() == null || key == null) {
            return null;
        }

        // The lookup is by remote id, so two Remote objects that share an id share one state
        // object.
        state = remoteStates.get(remote.getId());

        // The first call for a given id builds the state from the remote and stores it before
        // returning it.
        if (state == null) {
            state = new AirRemoteState(remote);
            remoteStates.put(remote.getId(), state);
        }

        if (state != null) {
            // Any key other than power forces the state to powered on, while the power key leaves
            // the stored power value as it is. For example, a first call with a volume key creates
            // the state and turns it on, and a later call with the power key returns that same
            // object untouched.
            if (key.getKeyType() != KeyType.power) {
                state.setPower(PowerState.POWER_ON);
            }
        }

        return state;
    }

    /**
     * Replaces the ids of the remote, of each of its keys, and of each key's positions and
     * infrared entries with new UUIDs. It also rewires each child's parent reference so the tree
     * stays linked under the new ids. A null remote is ignored.
     */
    public static void rebuildRemoteIDs(Remote remote) {
        if (remote == null) {
            return;
        }

        Logger.d(TAG, "rebuildRemoteIds.......遥控器原id=" + remote.getId());
        // The remote id is generated first so that every key can point at it. Likewise, each key
        // id is set before its positions and infrareds are visited, because they copy that id.
        String remote_id = getUUID();
        remote.setId(remote_id);

        if (remote.getKeys() != null) {
            // A null key list leaves only the remote id changed.
            for (RemoteKey key : remote.getKeys()) {
                String key_id = getUUID();
                key.setId(key_id);
                key.setController_id(remote_id);
                // Each position gets its own new id and the new id of its key.
                for (KeyPosition pos : key.getPositions()) {
                    pos.setId(getUUID());
                    pos.setKey_id(key_id);
                }

                // A null infrared list is skipped, so a key may end up with no infrared entries at
                // all.
                if (key.getInfrareds() != null) {
                    for (Infrared ir : key.getInfrareds()) {
                        ir.setId(getUUID());
                        ir.setKey_id(key_id);
                    }
                }
            }
        }

        Logger.d(TAG, "rebuildRemoteIds.......遥控器新id=" + remote.getId());
    }

    /**
     * Returns the full localized name of a key type, or null for a null type. Every case reads a
     * string resource, so the text follows the device locale.
     */
    public static String getKeyName(KeyType key_type) {

        String name = null;

        if (key_type == null) {
            return null;
        }

        Context context = IControlApplication.getAppContext();

        switch (key_type) {
            case zero:
                name = context.getString(R.string.KeyType_zero);
                break;
            case one:
                name = context.getString(R.string.KeyType_one);
                break;
            case two:
                name = context.getString(R.string.KeyType_two);
                break;
            case three:
                name = context.getString(R.string.KeyType_three);
                break;
            case four:
                name = context.getString(R.string.KeyType_four);
                break;
            case five:
                name = context.getString(R.string.KeyType_five);
                break;
            case six:
                name = context.getString(R.string.KeyType_six);
                break;
            case seven:
                name = context.getString(R.string.KeyType_seven);
                break;
            case eight:
                name = context.getString(R.string.KeyType_eight);
                break;
            case nine:
                name = context.getString(R.string.KeyType_nine);
                break;
            case power:
                name = context.getString(R.string.KeyType_power);
                break;
            case signal:
                name = context.getString(R.string.KeyType_signal);
                break;
            case information:
                name = context.getString(R.string.KeyType_information);
                break;
            case look_back:
                name = context.getString(R.string.KeyType_look_back);
                break;
            case mute:
                name = context.getString(R.string.KeyType_mute);
                break;
            case digital:
                name = context.getString(R.string.KeyType_digital);
                break;
            case back:
                name = context.getString(R.string.KeyType_back);
                break;
            case channel_up:
                name = context.getString(R.string.KeyType_channel_up);
                break;
            case channel_down:
                name = context.getString(R.string.KeyType_channel_down);
                break;
            case vol_up:
                name = context.getString(R.string.KeyType_vol_up);
                break;
            case vol_down:
                name = context.getString(R.string.KeyType_vol_down);
                break;
            case d_zoom_up:
                name = context.getString(R.string.KeyType_d_zoom_up);
                break;
            case d_zoom_down:
                name = context.getString(R.string.KeyType_d_zoom_down);
                break;
            case memorykey_one:
                name = context.getString(R.string.KeyType_memorykey_one);
                break;
            case memorykey_two:
                name = context.getString(R.string.KeyType_memorykey_two);
                break;
            case menu_ok:
                name = context.getString(R.string.KeyType_menu_ok);
                break;
            case menu_up:
                name = context.getString(R.string.KeyType_menu_up);
                break;
            case menu_down:
                name = context.getString(R.string.KeyType_menu_down);
                break;
            case menu_left:
                name = context.getString(R.string.KeyType_menu_left);
                break;
            case menu_right:
                name = context.getString(R.string.KeyType_menu_right);
                break;
            case menu:
                name = context.getString(R.string.KeyType_menu);
                break;
            case menu_exit:
                name = context.getString(R.string.KeyType_menu_exit);
                break;
            case forward:
                name = context.getString(R.string.KeyType_forward);
                break;
            case rewind:
                name = context.getString(R.string.KeyType_rewind);
                break;
            case pause:
                name = context.getString(R.string.KeyType_pause);
                break;
            case stop:
                name = context.getString(R.string.KeyType_stop);
                break;
            case previous:
                name = context.getString(R.string.KeyType_previous);
                break;
            case next:
                name = context.getString(R.string.KeyType_next);
                break;
            case top:
                name = context.getString(R.string.KeyType_top);
                break;
            case bottom:
                name = context.getString(R.string.KeyType_bottom);
                break;
            // The resource names do not always match the enum constants (here head_swing, and
            // popmenu for pop_menu below), so renaming either side means checking both.
            case head_shaking:
                name = context.getString(R.string.KeyType_head_swing);
                break;
            case wind_class:
                name = context.getString(R.string.KeyType_wind_class);
                break;
            case wind_velocity:
                name = context.getString(R.string.KeyType_wind_velocity);
                break;
            case open:
                name = context.getString(R.string.KeyType_open);
                break;
            case title:
                name = context.getString(R.string.KeyType_title);
                break;
            case ten_plus:
                name = context.getString(R.string.KeyType_ten_plus);
                break;
            case language:
                name = context.getString(R.string.KeyType_language);
                break;
            case screen:
                name = context.getString(R.string.KeyType_screen);
                break;
            case sound_channel:
                name = context.getString(R.string.KeyType_sound_channel);
                break;
            case standard:
                name = context.getString(R.string.KeyType_standard);
                break;
            case subtitles:
                name = context.getString(R.string.KeyType_subtitles);
                break;
            case dual_screen:
                name = context.getString(R.string.KeyType_dual_screen);
                break;
            case freeze:
                name = context.getString(R.string.KeyType_freeze);
                break;
            case reset:
                name = context.getString(R.string.KeyType_reset);
                break;
            case video:
                name = context.getString(R.string.KeyType_video);
                break;
            case step_slow:
                name = context.getString(R.string.KeyType_step_slow);
                break;
            case shutter_one:
                name = context.getString(R.string.KeyType_shutter_one);
                break;
            case shutter_two:
                name = context.getString(R.string.KeyType_shutter_two);
                break;
            case continue_up:
                name = context.getString(R.string.KeyType_continue_up);
                break;
            case continue_down:
                name = context.getString(R.string.KeyType_continue_down);
                break;
            case continue_right:
                name = context.getString(R.string.KeyType_continue_right);
                break;
            case continue_left:
                name = context.getString(R.string.KeyType_continue_left);
                break;
            case temp_up:
                name = context.getString(R.string.KeyType_temp_up);
                break;
            case temp_down:
                name = context.getString(R.string.KeyType_temp_down);
                break;
            case mode:
                name = context.getString(R.string.KeyType_mode);
                break;
            case wind_amount:
                name = context.getString(R.string.KeyType_wind_amount);
                break;
            case wind_horizontal:
                name = context.getString(R.string.KeyType_wind_horizontal);
                break;
            case wind_vertical:
                name = context.getString(R.string.KeyType_wind_vertical);
                break;
            case air_wind_direct:
                name = context.getString(R.string.KeyType_air_wind_direct);
                break;
            case air_light:
                name = context.getString(R.string.KeyType_air_light);
                break;
            case air_super:
                name = context.getString(R.string.KeyType_air_super);
                break;
            case air_sleep:
                name = context.getString(R.string.KeyType_air_sleep);
                break;
            case air_flash_air:
                name = context.getString(R.string.KeyType_air_flash_air);
                break;
            case air_aid_hot:
                name = context.getString(R.string.KeyType_air_aid_hot);
                break;
            case air_time:
                name = context.getString(R.string.KeyType_air_time);
                break;
            case air_wet:
                name = context.getString(R.string.KeyType_air_wet);
                break;
            case air_anion:
                name = context.getString(R.string.KeyType_air_anion);
                break;
            case air_power_saving:
                name = context.getString(R.string.KeyType_air_power_saving);
                break;
            case air_comfort:
                name = context.getString(R.string.KeyType_air_comfort);
                break;
            case air_temp_display:
                name = context.getString(R.string.KeyType_air_temp_display);
                break;
            case air_quick_cool:
                name = context.getString(R.string.KeyType_air_quick_cool);
                break;
            case air_quick_hot:
                name = context.getString(R.string.KeyType_air_quick_hot);
                break;

            case auto:
                name = context.getString(R.string.KeyType_auto);
                break;

            case pjt_signal:
                name = context.getString(R.string.KeyType_pjt_signal);
                break;
            case brightness:
                name = context.getString(R.string.KeyType_brightness);
                break;
            case pc:
                name = context.getString(R.string.KeyType_pc);
                break;

            case cool_wind:
                name = context.getString(R.string.KeyType_cool_wind);
                break;
            case home:
                name = context.getString(R.string.KeyType_home);
                break;
            case setting:
                name = context.getString(R.string.KeyType_setting);
                break;
            case pop_menu:
                name = context.getString(R.string.KeyType_popmenu);
                break;
            case power_second:
                name = context.getString(R.string.KeyType_power_second);
                break;

            case base_round:
                name = context.getString(R.string.KeyType_base_round);
                break;
            case base_oval:
                name = context.getString(R.string.KeyType_base_oval);
                break;
            case base_square:
                name = context.getString(R.string.KeyType_base_square);
                break;
            case base_oval_red:
                name = context.getString(R.string.KeyType_base_oval_red);
                break;
            case base_oval_orange:
                name = context.getString(R.string.KeyType_base_oval_orange);
                break;
            case base_oval_yellow:
                name = context.getString(R.string.KeyType_base_oval_yellow);
                break;
            case base_oval_green:
                name = context.getString(R.string.KeyType_base_oval_green);
                break;
            case base_oval_blue:
                name = context.getString(R.string.KeyType_base_oval_blue);
                break;
            case base_oval_cyan:
                name = context.getString(R.string.KeyType_base_oval_cyan);
                break;
            case base_oval_purple:
                name = context.getString(R.string.KeyType_base_oval_purple);
                break;

            case memorykey:
                name = context.getString(R.string.KeyType_memorykey);
                break;
            case Favorites:
                name = context.getString(R.string.KeyType_Favorites);
                break;
            case Numbers:
                name = context.getString(R.string.KeyType_Numbers);
                break;
            case Custom:
                name = context.getString(R.string.KeyType_Custom);
                break;
            // Any type not listed gets the generic KeyType_other text rather than null.
            default:
                name = context.getString(R.string.KeyType_other);
                break;
        }
        return name;
    }

    /**
     * Returns a localized label for a machine type, or null for a null type. The other label is
     * assigned first and is replaced only when one of the listed types matches, so
     * MachineType.other and any unlisted type keep it.
     */
    public static String getMachineTypeName(MachineType masterType) {
        String machineType = null;

        if (masterType == null) {
            return null;
        }

        Context context = IControlApplication.getAppContext();

        machineType = context.getString(R.string.MachineType_other);

        if (masterType == MachineType.tv) {
            machineType = context.getString(R.string.MachineType_tv);
        } else if (masterType == MachineType.air_conditioner) {
            machineType = context.getString(R.string.MachineType_air_conditioner);
        } else if (masterType == MachineType.fan) {
            machineType = context.getString(R.string.MachineType_fan);
        } else if (masterType == MachineType.projector) {
            machineType = context.getString(R.string.MachineType_projector);
        } else if (masterType == MachineType.STB) {
            machineType = context.getString(R.string.MachineType_stb);
        } else if (masterType == MachineType.DVx_VCx_CD_AV) {
            // This label and the IPTV label below are fixed strings, so they do not change with
            // the locale.
            machineType = "DV* /VC*/CD/AV";
        } else if (masterType == MachineType.camera) {
            machineType = context.getString(R.string.MachineType_camera);
        } else if (masterType == MachineType.ir_switch) {
            machineType = context.getString(R.string.MachineType_ir_switch);
        } else if (masterType == MachineType.amplifier) {
            machineType = context.getString(R.string.MachineType_amplifier);
        } else if (masterType == MachineType.IPTV) {
            machineType = "IPTV";
        } else if (masterType == MachineType.ALL) {
            machineType = context.getString(R.string.MachineType_ALL);
        }

        return machineType;
    }

    /**
     * Returns a localized skin name for a remote style, or null for a null style. The result
     * starts empty and receives one appended resource string, so a style without a case here
     * yields an empty string rather than null.
     */
    public static String getRemoteStyleName(RemoteStyle styleType) {
        String remoteStyle = null;
        if (styleType == null) {
            return null;
        }
        remoteStyle = "";

        Context context = IControlApplication.getAppContext();

        switch (styleType) {
            case white:
                remoteStyle += context.getString(R.string.SelectCtrSkinAdapter_white);
                break;
            case black:
                remoteStyle += context.getString(R.string.SelectCtrSkinAdapter_black);
                break;
            // The ocean style is shown with the colourful string resource.
            case ocean:
                remoteStyle += context.getString(R.string.SelectCtrSkinAdapter_colourful);
                break;
            case sky:
                remoteStyle += context.getString(R.string.SelectCtrSkinAdapter_sky);
                break;
        }

        return remoteStyle;
    }

    /**
     * Passes the keyword straight to PinyinUtil.div_word and returns that result unchanged.
     */
    public static List<String> divideKeyWord(String key_word) {

        List<String> ret = null;

        ret = PinyinUtil.div_word(key_word);

        return ret;
    }

    /**
     * Builds a map from a machine type's numeric value to the integers stored in that type's array
     * resource, covering TV, air conditioner, projector, set-top box, the DV/VC/CD/AV group,
     * amplifier and IPTV. The resources are read again on every call, and nothing is cached.
     */
    public static Map<Integer, List<Integer>> getMinMachineKeyTypes() {

        Context context = IControlApplication.getAppContext();

        // Types absent from this map, such as fan, camera, ir_switch and other, make get return
        // null rather than an empty list.
        Map<Integer, List<Integer>> min_keys_map = new HashMap<Integer, List<Integer>>();
        // 电视
        int[] min_collection_tv = context.getResources().getIntArray(R.array.remote_key_min_collection_tv);
        List<Integer> tv_list = RemoteUtils.toIntegerList(min_collection_tv);
        // The key is MachineType.value(), not the enum itself, so callers must look entries up by
        // that integer.
        min_keys_map.put(MachineType.tv.value(), tv_list);
        Logger.w("RemoteUtils", "checkRemoteMinKeyCollection...." + "#################....min_collection_tv = " + min_collection_tv.length + ",tv_list.size=" + tv_list.size());

        // 空调
        int[] min_collection_ac = context.getResources().getIntArray(R.array.remote_key_min_collection_ac);
        List<Integer> ac_list = RemoteUtils.toIntegerList(min_collection_ac);
        min_keys_map.put(MachineType.air_conditioner.value(), ac_list);
        Logger.w("RemoteUtils", "checkRemoteMinKeyCollection...." + "#################....min_collection_ac = " + min_collection_ac.length + ",ac_list.size=" + ac_list.size());

        // 投影机/高清机
        int[] min_collection_projector = context.getResources().getIntArray(R.array.remote_key_min_collection_projector);
        List<Integer> projector_list = RemoteUtils.toIntegerList(min_collection_projector);
        min_keys_map.put(MachineType.projector.value(), projector_list);
        Logger.w("RemoteUtils", "checkRemoteMinKeyCollection...." + "#################....min_collection_projector = " + min_collection_projector.length + ",projector_list.size=" + projector_list.size());

        // 机顶盒
        int[] min_collection_stb = context.getResources().getIntArray(R.array.remote_key_min_collection_stb);
        List<Integer> stb_list = RemoteUtils.toIntegerList(min_collection_stb);
        min_keys_map.put(MachineType.STB.value(), stb_list);
        Logger.w("RemoteUtils", "checkRemoteMinKeyCollection...." + "#################....min_collection_stb = " + min_collection_stb.length + ",stb_list.size=" + stb_list.size());

        // DVD
        int[] min_collection_dvd = context.getResources().getIntArray(R.array.remote_key_min_collection_dvd);
        List<Integer> dvd_list = RemoteUtils.toIntegerList(min_collection_dvd);
        min_keys_map.put(MachineType.DVx_VCx_CD_AV.value(), dvd_list);
        Logger.w("RemoteUtils", "checkRemoteMinKeyCollection...." + "#################....min_collection_dvd = " + min_collection_dvd.length + ",dvd_list.size=" + dvd_list.size());

        // 功放
        int[] min_collection_amplifier = context.getResources().getIntArray(R.array.remote_key_min_collection_amplifier);
        List<Integer> amplifier_list = RemoteUtils.toIntegerList(min_collection_amplifier);
        min_keys_map.put(MachineType.amplifier.value(), amplifier_list);
        Logger.w("RemoteUtils", "checkRemoteMinKeyCollection...." + "#################....min_collection_amplifier = " + min_collection_amplifier.length + ",amplifier_list.size=" + amplifier_list.size());

        // IPTV
        int[] min_collection_iptv = context.getResources().getIntArray(R.array.remote_key_min_collection_iptv);
        List<Integer> iptv_list = RemoteUtils.toIntegerList(min_collection_iptv);
        min_keys_map.put(MachineType.IPTV.value(), iptv_list);
        Logger.w("RemoteUtils", "checkRemoteMinKeyCollection...." + "#################....min_collection_iptv = " + min_collection_iptv.length + ",iptv_list.size=" + iptv_list.size());


        // Each list keeps the order of its array resource, and the log lines above only report the
        // array length next to the list size.
        return min_keys_map;
    }

    /**
     * Boxes an int array into a new ArrayList in the same order. A null array yields an empty
     * list, so callers never get null.
     */
    private static List<Integer> toIntegerList(int[] vals) {
        List<Integer> list = new ArrayList<Integer>();
        if (vals != null) {
            for (int i : vals) {
                list.add(i);
            }
        }
        return list;
    }

    /**
     * 将一个记忆按键（组合键）按照按键内的组合项分成若干个独立按键，并返回这些独立按键
     * @param parent_key 按键的父对象
     * @return 返回由该按键中的组合项分解出的按键
     */
    public static List<RemoteKey> detachMemoryKey(RemoteKey parent_key) {

        // The result holds newly made keys only. The parent key is not changed, and the infrared
        // objects are shared with it rather than copied.
        List<RemoteKey> ret_keys = new ArrayList<RemoteKey>();

        // With no infrared there is nothing to split. An empty list is returned, never
        // null.
        if (parent_key == null || parent_key.getInfrareds() == null || parent_key.getInfrareds().size() < 1) {
            return ret_keys;
        }

        ret_keys = new ArrayList<RemoteKey>();

        // Each infrared is routed by its key_src_id to a matching key in the result, or to a new
        // key. Infrareds whose source id is null get no key and are left out of the result.
        for (Infrared infrared : parent_key.getInfrareds()) {
            RemoteKey source_key = findOrCreateSourceKey(ret_keys, infrared);
            if (source_key != null) {
                // Only keys that have no controller id take the parent's, which in this method
                // means every newly created key.
                if (source_key.getController_id() == null) {
                    source_key.setController_id(parent_key.getController_id());
                }
                if (source_key.getInfrareds() == null) {
                    source_key.setInfrareds(new ArrayList<Infrared>());
                }
                // Worked example: with infrareds A(source s1, remarks x), B(s2) and C(s1, remarks
                // y), A creates key s1 and B creates key s2. C then joins key s1 because x differs
                // from y, so the result is s1 with A and C, then s2 with B.
                source_key.getInfrareds().add(infrared);
            }
        }
        return ret_keys;
    }

    /**
     * Finds a key in the list that may take the given infrared, or creates one, appends it to the
     * list and returns it. Returns null without touching the list when the list, the infrared or
     * its source id is null.
     */
    private static RemoteKey findOrCreateSourceKey(List<RemoteKey> keys, Infrared infrared_item) {
        if (keys != null && infrared_item != null && infrared_item.getKey_src_id() != null) {
            for (RemoteKey key : keys) {
                // A key qualifies only when its id equals the infrared's source id and one of the
                // two conditions below also holds. Otherwise the search moves on to later keys,
                // which may carry the same id.
                if (key != null && key.getId() != null && key.getId().equals(infrared_item.getKey_src_id())) {
                    // An empty key takes its first infrared here.
                    if (key.getInfrareds() == null || key.getInfrareds().size() == 0) {
                        return key;
                    } else if (key.getInfrareds().size() == 1) {
                        // 判断两组码是否一致，如果一致不分到同一按键组；备注无法区分码组
                        Infrared other = key.getInfrareds().get(0);
                        // A key that already holds one infrared takes a second only when the first
                        // one's remarks are non-null and differ from the new remarks. Keys with
                        // two or more infrareds never match, so keys built through detachMemoryKey
                        // hold at most two infrareds each.
                        if (other != null && other.getRemarks() != null && !other.getRemarks().equals(infrared_item.getRemarks())) {
                            return key;
                        }
                    }
                }
            }

            // 没有找到适当的码对象，创建并加入新码项
            RemoteKey item = new RemoteKey();
            // The new key copies the source id and key type from the infrared, and its controller
            // id stays null until the caller sets it. Because of the rules above, several keys in
            // the list can end up with the same id; for example, two infrareds from source s1 with
            // equal remarks give two keys with id s1.
            item.setId(infrared_item.getKey_src_id());
            item.setKeyType(infrared_item.getKeyType());
            keys.add(item);
            return item;
        }
        return null;
    }

    /**
     * Reorders the given list in place and returns that same list object, so any holder of the
     * list sees the new order. The list must not be null, and its elements are read without null
     * checks.
     */
    public static List<Brand> sortBrands(List<Brand> brands) {

        Language lang = Language.getLocalLangue();

        List<Brand> en_list = new ArrayList<Brand>();
        List<Brand> other_list = new ArrayList<Brand>();

        // Under simplified Chinese, brands whose brand_cn starts with English (as
        // PinyinUtil.isStartWithEn judges it) are placed ahead of the rest. Traditional Chinese
        // does the same test on brand_tw.
        for (Brand brand : brands) {
            switch (lang) {
                case SIMPLIFIED_CHINESE:
                    if (PinyinUtil.isStartWithEn(brand.getBrand_cn())) {
                        en_list.add(brand);
                    } else {
                        other_list.add(brand);
                    }
                    break;

                case TRADITIONAL_CHINESE:
                    if (PinyinUtil.isStartWithEn(brand.getBrand_tw())) {
                        en_list.add(brand);
                    } else {
                        other_list.add(brand);
                    }
                    break;

                // With any other language every brand falls into the second group, so no
                // English-first split takes place.
                default:
                    other_list.add(brand);
                    break;
            }
        }
        // The list is emptied from the end so that each remove needs no shifting of the remaining
        // elements.
        for (int i = brands.size() - 1; i >= 0; i--) {
            brands.remove(i);
        }

        // Each group is sorted on its own, so the English-first group stays ahead of the rest
        // whatever their pinyin.
        en_list = sortBrandByPinyin(en_list, lang);
        other_list = sortBrandByPinyin(other_list, lang);

        // The emptied input list is refilled, first with the English-first group and then with the
        // others.
        brands.addAll(en_list);
        brands.addAll(other_list);

        return brands;
    }

    /**
     * Sorts brands by the first letters of their Chinese name, using brand_cn for simplified and
     * brand_tw for traditional Chinese. The list passed in is emptied and refilled, and that same
     * object is returned. Each pass scans all the remaining brands, so the cost grows with the
     * square of the size.
     */
    public static List<Brand> sortBrandByPinyin(List<Brand> brands, Language language) {

        List<Brand> ret = null;

        // A collator for the Chinese locale compares the letter strings, so the order follows its
        // collation rules rather than raw char codes.
        Collator collator = Collator.getInstance(Locale.CHINESE);

        // The working copy is what the passes draw from, since the input list is cleared before
        // they begin.
        List<Brand> others = new ArrayList<Brand>();
        others.addAll(brands);
        int size = brands.size();

        // 先将传入列表中的内容清理掉
        for (int i = size - 1; i >= 0; i--) {
            brands.remove(i);
        }

        // The result is the caller's own list, now empty, which each pass appends to.
        ret = brands;
        // Runs one pass per original element, and each pass moves one brand from the copy to the
        // result.
        for (int i = 0; i < size; i++) {

            Brand min_brand = null;
            // The first brand seeds the running minimum and is then compared with itself, giving
            // zero, so it stays the minimum.
            for (Brand brand : others) {
                if (min_brand == null) {
                    min_brand = brand;
                }
                boolean greater_than_min = false;

                // Only the two Chinese languages compare anything. PinyinUtil.getFirstLetters
                // turns each name into the string that is collated.
                switch (language) {
                    case SIMPLIFIED_CHINESE:
                        if (collator.compare(PinyinUtil.getFirstLetters(brand.getBrand_cn()), PinyinUtil.getFirstLetters(min_brand.getBrand_cn())) > 0) {
                            greater_than_min = true;
                        }
                        break;

                    case TRADITIONAL_CHINESE:
                        if (collator.compare(PinyinUtil.getFirstLetters(brand.getBrand_tw()), PinyinUtil.getFirstLetters(min_brand.getBrand_tw())) > 0) {
                            greater_than_min = true;
                        }
                        break;

                    // With any other language no comparison is made, so each pass takes the last
                    // brand left in the copy.
                    default:
                        break;
                }

                // A brand that is not greater replaces the minimum, so among equal keys the later
                // one wins. For example, the keys b, a, c give a first, then b, then c.
                if (!greater_than_min) {
                    min_brand = brand;
                }
            }
            // The chosen brand is appended and then removed from the copy so that later passes
            // cannot pick it again.
            if (min_brand != null) {
                ret.add(min_brand);
                others.remove(min_brand);
            }
        }
        return ret;
    }

    /**
     * Returns the first character used to group a brand, or a space when the brand is null or no
     * usable name is found. The character is returned as stored, with no change of case.
     */
    public static char getBrandFirstLetter(Brand item) {

        char name_char = ' ';

        if (item != null) {

            String name = null;
            Language lang = Language.getLocalLangue();
            if (lang == Language.SIMPLIFIED_CHINESE || lang == Language.TRADITIONAL_CHINESE) {
                // A non-empty pinyin field takes precedence over every other field and ends the
                // search at once under the Chinese locales.
                if (item.getPinyin() != null && !item.getPinyin().equals("")) {
                    name_char = item.getPinyin().charAt(0);
                    return name_char;
                }
                // The first letter of py is only provisional. It is overwritten by the first
                // letter of brand_en or brand_other, and by the full pinyin of brand_cn or
                // brand_tw when that pinyin is non-empty.
                if (item.getPy() != null && !item.getPy().equals("")) {
                    name_char = item.getPy().charAt(0);
                }
                // Under Chinese locales the order is brand_cn, then brand_tw, then brand_en, then
                // brand_other. Only the first non-empty one is used.
                if (item.getBrand_cn() != null && !item.getBrand_cn().equals("")) {
                    name = PinyinUtil.getFullPinYin(item.getBrand_cn());
                } else if (item.getBrand_tw() != null && !item.getBrand_tw().equals("")) {
                    name = PinyinUtil.getFullPinYin(item.getBrand_tw());
                } else if (item.getBrand_en() != null && !item.getBrand_en().equals("")) {
                    // This and the next branch set the character directly, because English and
                    // other names are not run through pinyin.
                    name_char = item.getBrand_en().charAt(0);
                } else if (item.getBrand_other() != null && !item.getBrand_other().equals("")) {
                    name_char = item.getBrand_other().charAt(0);
                }
            } else {
                // Other locales try brand_en, then brand_other, and only then the pinyin of the
                // Chinese names.
                if (item.getBrand_en() != null && !item.getBrand_en().equals("")) {
                    name_char = item.getBrand_en().charAt(0);
                } else if (item.getBrand_other() != null && !item.getBrand_other().equals("")) {
                    name_char = item.getBrand_other().charAt(0);
                } else if (item.getBrand_cn() != null && !item.getBrand_cn().equals("")) {
                    name = PinyinUtil.getFullPinYin(item.getBrand_cn());
                } else if (item.getBrand_tw() != null && !item.getBrand_tw().equals("")) {
                    name = PinyinUtil.getFullPinYin(item.getBrand_tw());
                }
            }
            // A full pinyin string found above replaces any character set earlier. For example,
            // when brand_cn's full pinyin starts with x, the result is x even if py is non-empty.
            if (name != null && !name.equals("")) {
                name_char = name.charAt(0);
            }
            Logger.d(TAG, "getFirstLetter..........letter = " + name_char);
        }

        return name_char;
    }

    /**
     * 生成随机的遥控器对象内容id值
     * @return 生成的随机遥控器对象内容id
     */
    public static String getUUID() {
        // A random UUID string has 36 characters, 4 of them hyphens, so removing the hyphens
        // leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 根据遥控器对象及调用环境中的语言获取遥控器的名称
     * @param remote 要获取名称的遥控器对象
     * @return 语言相应的遥控器名称
     */
    public static String getRemoteName(Remote remote) {
        // A null remote yields an empty string rather than null.
        String remoteName = "";
        if (remote == null) {
            return remoteName;
        }

        Language lang = Language.getLocalLangue();
        // The author may be null, so the log prints NULL in that case instead of calling
        // getNickName.
        Logger.d(TAG, "getRemoteName.........########..........ctr.author.name=" + (remote.getAuthor() == null ? "NULL" : remote.getAuthor().getNickName()));
        // Without a machine there is nothing to build a name from, so the fixed N/A is returned.
        if (remote.getMachine() == null) {
            remoteName = "N/A";
        } else if (remote.getMachine().getBrand() == null) {
            // With no brand, the name is a fixed prefix, the machine-type label and the serial
            // number. Java string concatenation prints a null serial as the text null.
            if (remote.getMachine().getMachineType() != MachineType.other) {
                remoteName = "Unkown Brand " + RemoteUtils.getMachineTypeName(remote.getMachine().getMachineType()) + " " + remote.getMachine().getSerialnumber();
            } else {
                // For the other machine type, the machine's remarks take the place of the type
                // label, after a prefix that ends in two spaces.
                remoteName = "Unkown Brand  " + remote.getMachine().getRemarks() + " " + remote.getMachine().getSerialnumber();
            }
        } else {
            // Example: a local brand name B, a machine-type label T and a serial S give B T S.
            // getLocalBrand picks the brand text for the current language.
            if (remote.getMachine().getMachineType() != MachineType.other) {
                remoteName = remote.getMachine().getBrand().getLocalBrand(lang) + " " + RemoteUtils.getMachineTypeName(remote.getMachine().getMachineType()) + " " + remote.getMachine().getSerialnumber();
            } else {
                // For the other machine type, the remarks are joined straight onto the brand name
                // with no space between them, and then a space and the serial follow.
                remoteName = remote.getMachine().getBrand().getLocalBrand(lang) + remote.getMachine().getRemarks() + " " + remote.getMachine().getSerialnumber();
            }
        }
        Logger.d(TAG, "getRemoteName.................remoteName=" + remoteName);
        return remoteName;
    }

}
