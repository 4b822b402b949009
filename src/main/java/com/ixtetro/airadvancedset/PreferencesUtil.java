/*
 * Hands out SharedPreferences files, one per name, from one lazily created instance built on
 * IControlApplication's application context. Each getter opens its own named file in private mode,
 * which only this app can read. It also stores that file in the preferences field, so the field
 * holds whichever file was opened last.
 */
package com.ixtetro.airadvancedset;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.elnotra.util.IControlApplication;

public class PreferencesUtil {

    private Context context;
    private static PreferencesUtil instance = null;
    /**
     * Every getter overwrites this field, so it refers to the most recent file opened.
     */
    private SharedPreferences preferences;

    private PreferencesUtil() {
        context = IControlApplication.getAppContext();
    }

    public static PreferencesUtil getPreferencesUtil() {
        if (instance == null) {
            instance = new PreferencesUtil();
        }
        return instance;
    }

    public SharedPreferences getAirAdvanceSetCount() {
        // The file names are distinct, so the count, rounds-left, cursor, interval, flag and list
        // values each live in their own file.
        preferences = context.getSharedPreferences("air_advanceset_count_number", Activity.MODE_PRIVATE);
        return preferences;
    }

    public SharedPreferences getAirAdvanceSetCountSubtract() {
        preferences = context.getSharedPreferences("air_advanceset_count_subtract_number", Activity.MODE_PRIVATE);
        return preferences;
    }

    public SharedPreferences getAirAdvanceSetCountSends() {
        preferences = context.getSharedPreferences("air_advanceset_count_sends_number", Activity.MODE_PRIVATE);
        return preferences;
    }

    public SharedPreferences getAirAdvanceSetIntervalTime() {
        preferences = context.getSharedPreferences("air_advanceset_interval_time", Activity.MODE_PRIVATE);
        return preferences;
    }

    public SharedPreferences getAirAdvancesetIsoperation() {
        preferences = context.getSharedPreferences("air_advanceset_isoperation", Activity.MODE_PRIVATE);
        return preferences;
    }

    public SharedPreferences getAirAdvancesetStateLists() {
        preferences = context.getSharedPreferences("air_advanceset_sends_state_list", Activity.MODE_PRIVATE);
        return preferences;
    }
}
