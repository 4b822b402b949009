package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.ixtetro.icontrol.model.Remote;

/**
 * Positive-button handler: passes the remote to the activity's deleteRemote, then closes the
 * dialog.
 */
class RemoteDeleteConfirmListener implements DialogInterface.OnClickListener {
    private final Remote remote;
    final RemoteOptionsItemClickListener owner;

    RemoteDeleteConfirmListener(RemoteOptionsItemClickListener owner, Remote remote) {
        this.owner = owner;
        this.remote = remote;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.deleteRemote(remote);
        dialog.dismiss();
    }
}
