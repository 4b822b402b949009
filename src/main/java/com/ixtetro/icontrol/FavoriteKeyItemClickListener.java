/*
 * Handles taps on favorite keys. In the adapter's edit mode a tap deletes that key. Otherwise the
 * tap sends the key through the remote, with an optional short vibration first.
 */
package com.ixtetro.icontrol;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;

import com.elnotra.database.DataBaseManager;
import com.elnotra.util.SendHelper;
import com.elnotra.view.FavoriteConfigAdapter;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.util.Logger;

class FavoriteKeyItemClickListener implements AdapterView.OnItemClickListener {
    private final FavoriteConfigAdapter adapter;
    private final Remote remote;
    final RemoteActivity activity;

    FavoriteKeyItemClickListener(RemoteActivity activity, FavoriteConfigAdapter adapter, Remote remote) {
        this.activity = activity;
        this.adapter = adapter;
        this.remote = remote;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.isEditMode()) {
            // The database delete reads the item at this position from the adapter. That is why it
            // runs before the adapter removes the item.
            DataBaseManager.getDataBaseManager().deleteFavoriteKey(adapter.getItem(position));
            adapter.delete(position);
        } else {
            // A 50 ms vibration confirms the tap, but only when the app setting allows vibration.
            if (activity.app.isVibratable()) {
                Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(50);
            }
            RemoteKey key = adapter.getItem(position);
            Logger.w("RemoteActivity", "gridview.setOnItemClick...............拆分“记忆键”再发送.........");
            SendHelper.getSendHelper().sendMemoryKey(remote, key);
        }
    }
}
