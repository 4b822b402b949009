package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.ixtetro.icontrol.model.Remote;

/**
 * Positive-button handler of the upload dialog: passes the remote to the activity's uploadRemote,
 * then closes the dialog.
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
        owner.activity.uploadRemote(remote);
        dialog.dismiss();
    }
}
