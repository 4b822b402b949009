/*
 * Handles the dialog choice to add a newly received signal to a key's signal list next to one it
 * already holds. It asks the activity for the stored signal with the same function and labels the
 * two signals with opposite remarks, A and B. It then appends the new signal and gives the key
 * that signal's key type. Finally it refreshes the key list, resets the selection and closes the
 * dialog.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.elnotra.entity.CustomDialog;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class AddAbKeyListener implements android.content.DialogInterface.OnClickListener {
    final DiyStepTwoActivity activity;
    private final List abKeys;
    private final Infrared infrared;
    private final RemoteKey key;
    private final CustomDialog dialog;

    AddAbKeyListener(DiyStepTwoActivity diystepactivity, List list, Infrared infrared1, RemoteKey remotekey, CustomDialog customdialog) {
        super();
        activity = diystepactivity;
        abKeys = list;
        infrared = infrared1;
        key = remotekey;
        dialog = customdialog;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        Logger.d("DIY_STEP_TWO", "\u9009\u62E9\u6DFB\u52A0..........\u5224\u65AD\u5F53\u524D\u5DF2\u6709\u7684\u90A3\u4E2A\u4FE1\u53F7\u662F\u201CA\u201D\u8FD8\u662F\u201CB\u201D");
        String s = "";
        Infrared infrared1 = null;
        // The click's button index is reused for the lookup result. A result of -1 means no
        // matching signal, which leaves s empty and infrared1 null.
        i = activity.findSameFunctionRemarkIndex(abKeys);
        if(i != -1) {
            Infrared infrared2 = (Infrared)abKeys.get(i);
            s = infrared2.getRemarks();
            infrared1 = infrared2;
        }
        // the new signal takes the remark (A or B) the existing one does not have
        if(s.equals("A")) {
            infrared.setRemarks("B");
        } else
        if(s.equals("B"))
            infrared.setRemarks("A");
        else {
            // This branch covers no A/B label found, either because there is no match or because
            // the match has another remark. The new signal becomes B, and a matched old signal, if
            // any, becomes A.
            infrared.setRemarks("B");
            if(infrared1 != null)
                infrared1.setRemarks("A");
        }
        Logger.d("DIY_STEP_TWO", (new StringBuilder("\u9009\u62E9\u6DFB\u52A0..........existAB=")).append(s).toString());
        abKeys.add(infrared);
        key.setKeyType(infrared.getKeyType());
        activity.keyListAdapter.notifyDataSetChanged();
        activity.resetSelection(activity.keyType);
        dialog.dismiss();
    }
}
