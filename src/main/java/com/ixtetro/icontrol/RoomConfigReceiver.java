/*
 * Handles two broadcasts for RoomConfigMainActivity. The edit action opens RoomConfigEditActivity,
 * passing the room config JSON extra through unchanged, with request code 2112. The deleted action
 * makes the first config in the list enabled and current, then refreshes the list.
 */
package com.ixtetro.icontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnotra.view.RoomConfigListAdapter;
import com.elnotra.database.DataBaseManager;
import com.ixtetro.icontrol.tv.entity.RoomConfig;
import com.ixtetro.icontrol.util.Logger;

class RoomConfigReceiver extends BroadcastReceiver {

    final RoomConfigMainActivity activity;

    RoomConfigReceiver(RoomConfigMainActivity activity){
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("intent_action_edit_roomconfg")) {

            Logger.d( "RoomConfigMainActivity",
                    "mRoomConfigBroadcastReceiver............收到编辑配置广播..");

            Intent i = new Intent(activity, RoomConfigEditActivity.class);

            i.putExtra("intent_params_roomconfg_json", intent.getStringExtra("intent_params_roomconfg_json"));
            // Started for a result, so the main activity receives the edit screen's outcome under
            // code 2112.
            activity.startActivityForResult(i, 2112);
        } else if (intent.getAction().equals("intent_action_roomconfg_deleted")) {

            // 房间配置已经被删除，需要重新记住第一个room config

            if (activity.roomConfigListView.getAdapter() != null && activity.roomConfigListView.getAdapter().getCount() != 0) {

                // The cast relies on the list being backed by a RoomConfigListAdapter.
                RoomConfigListAdapter adapter = (RoomConfigListAdapter) activity.roomConfigListView.getAdapter();

                RoomConfig first = adapter.getItem(0);
                // The database is written only when the first config was not already enabled. The
                // application's current config is set either way.
                if (!first.isEnable()) {
                    first.setEnable(true);
                    DataBaseManager.getDataBaseManager().enableRoomConfig(first);
                }
                activity.app.setRoomConfig(first);

                // Redraws the list so the first entry's new enabled state shows.
                adapter.notifyDataSetChanged();
            }

        }
    }
}
