/*
 * Applies load results to the grid of TvForenoticeGridActivity on the handler's thread. A message
 * with what 1 means the forenotice list is ready: the handler builds an id-keyed map of appointed
 * forenotices from AppointmentManager, then either creates a ForenoticeGridAdapter or refreshes
 * the existing one, and sets the title. A message with what 3 follows a channel download and only
 * asks the adapter to redraw. Any other value only dismisses the progress dialog.
 */
package com.ixtetro.icontrol;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

import com.elnotra.tv.AppointmentManager;
import com.elnotra.view.ForenoticeGridAdapter;
import com.ixtetro.icontrol.tv.entity.TvForenotice;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ForenoticeGridHandler extends Handler {
    final TvForenoticeGridActivity activity;

    ForenoticeGridHandler(TvForenoticeGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog is dismissed for every message, including unhandled codes, so a failed load
        // also clears it.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (msg.what == 1) {
            // A null list is replaced by an empty one, so the adapter always receives a list.
            if (activity.forenotices == null) {
                activity.forenotices = new ArrayList<TvForenotice>();
            }
            List<TvForenotice> appointFore = AppointmentManager.getAppointmentManager()
                    .getAppointedTvForenotices();
            // This map goes from forenotice id to appointed forenotice; if two appointed entries
            // share an id, the later one wins.
            Map<Integer, TvForenotice> apMap = null;
            if (appointFore != null) {
                apMap = new HashMap<Integer, TvForenotice>();
                for (TvForenotice fn : appointFore) {
                    apMap.put(fn.getId(), fn);
                }
            }
            // When AppointmentManager returns null, an empty map is used instead, so the adapter
            // never receives a null map.
            if (apMap == null) {
                apMap = new HashMap<Integer, TvForenotice>();
            }
            ForenoticeGridAdapter adapter = (ForenoticeGridAdapter) activity.gridView.getAdapter();
            // The adapter is built once, holding soft references to the activity and grid, and is
            // reused after that. Later loads pass the current list, the appointment map and
            // selectedMode to refrashForeNotices.
            if (adapter == null) {
                ForenoticeGridAdapter forenoticeGridAdapter = new ForenoticeGridAdapter(
                        new SoftReference<Activity>(activity), new SoftReference<GridView>(activity.gridView),
                        activity.forenotices, activity.channelMap, activity.selectedMode, apMap,
                        activity.getRequestedOrientation());
                activity.gridView.setAdapter(forenoticeGridAdapter);
            } else {
                adapter.refrashForeNotices(activity.forenotices, apMap, activity.selectedMode);
            }
            activity.titleText.setText(activity.selectedMenuName);
        } else if (msg.what == 3) {
            // For what 3 the list is not replaced; notifyDataSetChanged only makes the grid redraw
            // with the channelMap that has just been updated.
            if (activity.gridView.getAdapter() != null) {
                ForenoticeGridAdapter adapter = (ForenoticeGridAdapter) activity.gridView.getAdapter();

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
