/*
 * Receives the bought remote IDs once they finish loading and stores them on the sync activity,
 * reached through the switch listener that created it.
 */
package com.ixtetro.icontrol;

import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class BuyedRemoteIdsLoadedListener implements com.elnotra.util.AppSettings.BuyedRemoteIdsCallback  {
    final SourceSwitchListener listener;
    
    BuyedRemoteIdsLoadedListener(SourceSwitchListener listener){
        this.listener = listener;
    }
    
    @Override
    public void onBuyedRemoteIDsLoaded(final List<String> ids) {
        Logger.d("SceneRemoteSettingSyncActivity", "initListeners.....................onBuyedRemoteIDsLoaded..............ids = " + ids);
        // Replaces whatever list getBuyedRemoteIDs returned in SourceSwitchListener.
        listener.activity.remoteNames = ids;
    }
    
}
