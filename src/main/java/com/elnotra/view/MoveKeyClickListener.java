/*
 * Dismisses the owner's remote, then moves the clicked key into the remote layout at the last
 * touch event, which TouchRecordListener stores on the owner.
 */
package com.elnotra.view;

import android.view.View;

import com.ixtetro.icontrol.model.RemoteKey;

class MoveKeyClickListener implements View.OnClickListener {

    /**
     * owner
     */
    final CustomKeyAdapter owner;

    /**
     * 按键对象
     */
    private final RemoteKey key;

    MoveKeyClickListener(CustomKeyAdapter owner, RemoteKey key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        owner.remote.dismiss();
        owner.remoteLayout.moveKeyIntoRemoteLayout(key, owner.lastTouchEvent);
    }
}
