/*
 * Replaces a key in place with one carrying just the newly received signal. The signal list
 * becomes a fresh one-element list, and the key type and remark are copied from the signal.
 * Afterwards the selection is reset, the key list view refreshed and the received-signal dialog
 * closed through its builder.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.elnotra.entity.CustomDialog;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.RemoteKey;

import java.util.ArrayList;

class ReplaceKeyListener implements android.content.DialogInterface.OnClickListener {
    final DiyStepTwoActivity activity;
    private final Infrared infrared;
    private final RemoteKey key;
    private final int index;
    private final CustomDialog.Builder receivedDialogBuilder;

    ReplaceKeyListener(DiyStepTwoActivity diystepactivity, Infrared infrared1, RemoteKey remotekey, int i, CustomDialog.Builder builder) {
        super();
        activity = diystepactivity;
        infrared = infrared1;
        key = remotekey;
        index = i;
        receivedDialogBuilder = builder;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        ArrayList arraylist = new ArrayList();
        arraylist.add(infrared);
        key.setInfrareds(arraylist);
        key.setKeyType(infrared.getKeyType());
        key.setRemarks(infrared.getRemarks());
        // Removing and re-adding at index keeps the key's original position, and index must be
        // within the key list.
        activity.diyRemote.getKeys().remove(index);
        activity.diyRemote.getKeys().add(index, key);
        activity.resetSelection(activity.keyType);
        activity.keyListAdapter.notifyDataSetChanged();
        receivedDialogBuilder.dismiss();
    }
}
