/*
 * Applies load results to TvForenoticeForChannelGridActivity on the handler's thread. For what 1
 * it builds an id map of appointed forenotices and installs a fresh TvForenoticeAdapter over the
 * activity's list. It then moves the selection to the first position the adapter reports as valid
 * and labels the date from dayIndex. For what 2 it empties the current adapter, and once the
 * activity is destroyed nothing runs at all.
 */
package com.ixtetro.icontrol;

import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

import com.elnotra.tv.AppointmentManager;
import com.elnotra.view.TvForenoticeAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.tv.entity.TvForenotice;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ForenoticeListHandler extends Handler {
    final TvForenoticeForChannelGridActivity activity;

    ForenoticeListHandler(TvForenoticeForChannelGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isDestroyed()) {
            // The dialog is dismissed for both codes, so the indicator clears whether the load
            // succeeded or not.
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }

            if (msg.what == 1) {
                // If what is 1 but the list is null, only the dialog dismissal takes effect.
                if (activity.forenotices != null) {
                    List<TvForenotice> appointFore = AppointmentManager.getAppointmentManager()
                            .getAppointedTvForenotices();
                    // This map goes from forenotice id to appointed forenotice; a null result from
                    // AppointmentManager becomes an empty map below, so the adapter never gets
                    // null.
                    Map<Integer, TvForenotice> apMap = null;
                    if (appointFore != null) {
                        apMap = new HashMap<Integer, TvForenotice>();
                        for (TvForenotice fn : appointFore) {
                            apMap.put(fn.getId(), fn);
                        }
                    }
                    if (apMap == null) {
                        apMap = new HashMap<Integer, TvForenotice>();
                    }
                    // A new adapter replaces the old one on each successful load, day switches
                    // included, instead of refreshing it.
                    TvForenoticeAdapter forenoticeGridAdapter = new TvForenoticeAdapter(
                            activity.getApplicationContext(), new SoftReference<GridView>(activity.gridView), activity.forenotices, apMap);
                    activity.gridView.setAdapter(forenoticeGridAdapter);
                    // The selection goes to getFirstValidForenoticePosition rather than to the top
                    // of the list.
                    int selIndex = forenoticeGridAdapter.getFirstValidForenoticePosition();
                    activity.gridView.setSelection(selIndex);

                    // Only dayIndex 0, 1 and 2 set a label; any other index leaves the previous
                    // date text in place.
                    if (activity.dayIndex == 0) {
                        activity.dateText.setText(R.string.txt_forenote_date_today);
                    } else if (activity.dayIndex == 1) {
                        activity.dateText.setText(R.string.txt_forenote_date_tomorrow);
                    } else if (activity.dayIndex == 2) {
                        activity.dateText.setText(R.string.txt_forenote_date_day_after_tomorrow);
                    }
                }
            } else if (msg.what == 2) {
                // On failure the existing adapter is emptied so that items from an earlier load
                // are cleared; if there is no adapter yet, nothing is done.
                if (activity.gridView.getAdapter() != null) {
                    ((TvForenoticeAdapter) activity.gridView.getAdapter()).empty();
                }

            }
        }
    }
}
