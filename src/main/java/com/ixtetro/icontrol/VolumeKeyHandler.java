/*
 * Turns messages whose what equals a KeyType value into sends of the room remote's volume keys.
 * For vol_down or vol_up it reads the current room config and fetches that room's remote from
 * RemoteStateManager. It then finds the matching key through findKeyByType and hands the remote
 * and key to SendHelper. A destroyed activity, any missing link in that chain, or any other
 * message code leaves it doing nothing.
 */
package com.ixtetro.icontrol;

import android.os.Handler;
import android.os.Message;

import com.elnotra.util.RemoteStateManager;
import com.elnotra.util.SendHelper;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.tv.entity.RoomConfig;

class VolumeKeyHandler extends Handler {
    final TvForenoticeGridActivity activity;

    VolumeKeyHandler(TvForenoticeGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isDestroyed()) {
            // msg.what carries the key type's value, so senders must use KeyType.vol_down.value()
            // or KeyType.vol_up.value().
            if (msg.what == KeyType.vol_down.value()) {
                RoomConfig roomConfig = activity.app.getRoomConfig();
                if (roomConfig != null) {
                    // The remote is looked up again from the room config's remote id on every
                    // message, so a changed room config takes effect on the next key press.
                    Remote roomRemote = RemoteStateManager.getRemoteStateManager().getRoomRemote(roomConfig.getRemote_id());
                    if (roomRemote != null) {
                        if (roomRemote.getKeys() != null) {
                            RemoteKey rk = activity.findKeyByType(KeyType.vol_down, roomRemote);
                            if (rk != null) {
                                // While SendHelper reports isLocking, the key press is dropped
                                // rather than queued.
                                if (!SendHelper.getSendHelper().isLocking()) {
                                    SendHelper.getSendHelper().send(roomRemote, rk);
                                }
                            }
                        }
                    }
                }
            } else if (msg.what == KeyType.vol_up.value()) {
                // This follows the same chain as volume down and differs only in the key type
                // searched for.
                RoomConfig roomConfig = activity.app.getRoomConfig();
                if (roomConfig != null) {
                    Remote roomRemote = RemoteStateManager.getRemoteStateManager().getRoomRemote(roomConfig.getRemote_id());
                    if (roomRemote != null) {
                        if (roomRemote.getKeys() != null) {
                            RemoteKey rk = activity.findKeyByType(KeyType.vol_up, roomRemote);
                            if (rk != null) {
                                if (!SendHelper.getSendHelper().isLocking()) {
                                    SendHelper.getSendHelper().send(roomRemote, rk);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
