/*
 * Confirms replacing the signal stored for the key at a given position of the remote's key list.
 * For a multi-model remote and a key type with a positive value, it works inside the key's
 * existing signal list. Otherwise the new signal becomes the key's only signal and its remark is
 * copied to the key. Both paths set the key's type from the signal, put the key back at its index
 * and reset the selection. They also close the replace dialog and this dialog, and refresh the key
 * list.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.elnotra.entity.CustomDialog;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.List;

class ReplaceInfraredListener implements android.content.DialogInterface.OnClickListener {
    final DiyStepTwoActivity activity;
    private final RemoteKey key;
    private final List keyInfrareds;
    private final Infrared infrared;
    private final int index;
    private final CustomDialog replaceDialog;

    ReplaceInfraredListener(DiyStepTwoActivity diystepactivity, RemoteKey remotekey, List list, Infrared infrared1, int i, CustomDialog customdialog) {
        super();
        activity = diystepactivity;
        key = remotekey;
        keyInfrareds = list;
        infrared = infrared1;
        index = i;
        replaceDialog = customdialog;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        KeyType keyType = key.getKeyType();
        if(activity.diyRemote.getModel().isMultiModel() && keyType.value() > 0) {
            // multi-model remote: swap the matching signal within the key's signal list
            i = activity.findSameFunctionRemarkIndex(keyInfrareds);
            // With no match (-1) nothing is removed, so the signal list grows by one instead of
            // keeping its size.
            if(i != -1) {
                keyInfrareds.remove(i);
                Logger.w("dev log==\u4E00\u5BF9\u4E00\u91CD\u590D", (new StringBuilder("\u5DF2\u5B58\u5728\u4FE1\u53F7\uFF0C\u7D22\u5F15\u662F\uFF1A")).append(i).toString());
            }
            keyInfrareds.add(infrared);
            key.setInfrareds(keyInfrareds);
            key.setKeyType(infrared.getKeyType());
            // Removing and then adding at the same index keeps the key's position in the list. The
            // index must lie within the key list, or remove throws.
            activity.diyRemote.getKeys().remove(index);
            activity.diyRemote.getKeys().add(index, key);
            Logger.e("DIY_STEP_TWO", "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@\u66FF\u6362");
        } else {
            ArrayList arraylist = new ArrayList();
            arraylist.add(infrared);
            key.setInfrareds(arraylist);
            key.setKeyType(infrared.getKeyType());
            key.setRemarks(infrared.getRemarks());
            activity.diyRemote.getKeys().remove(index);
            activity.diyRemote.getKeys().add(index, key);
        }
        activity.resetSelection(activity.keyType);
        replaceDialog.dismiss();
        dialoginterface.dismiss();
        activity.keyListAdapter.notifyDataSetChanged();
    }
}
