/*
 * Handles the finish button. It scans the remote's keys for one that has at least one learned
 * signal, and shows a toast if there is none. Otherwise it opens a confirm dialog that reports the
 * key count. Its OK button, ConfirmFinishListener, runs finishRec, and its cancel button,
 * CancelDialogListener, does nothing.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.Toast;

import com.elnotra.entity.CustomDialog;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.RemoteKey;

import java.util.Iterator;

class FinishClickListener implements android.view.View.OnClickListener {
    final DiyStepTwoActivity activity;

    FinishClickListener(DiyStepTwoActivity diystepactivity) {
        super();
        activity = diystepactivity;
    }

    @Override
    public void onClick(View view) {
        int i;
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setIcon(android.R.drawable.stat_sys_warning);
        // i acts as a found flag: it stays 0 until a non-null key with a non-empty signal list
        // appears, then becomes 1 and the loop stops. A null key list leaves it at 0.
        i = 0;
        // at least one key must have a learned signal
        if(activity.diyRemote.getKeys() != null) {
            RemoteKey remotekey;
            for(Iterator<RemoteKey> iterator = activity.diyRemote.getKeys().iterator(); iterator.hasNext();) {
                remotekey = iterator.next();
                if(remotekey != null && remotekey.getInfrareds() != null && remotekey.getInfrareds().size() > 0) {
                    i = 1;
                    break;
                }
            }

        }
        if(i == 0) {
            Toast.makeText(activity, R.string.DiyStepTwoActivity_havnt_diy_any_key, Toast.LENGTH_LONG).show();
        } else {
            builder.setTitle(R.string.public_dialog_tittle_notice);
            // The count shown is the size of the whole key list, including keys with no signal.
            // For example, 5 keys of which 2 are learned reads as 5.
            builder.setMessage((new StringBuilder("\n")).append(activity.getString(R.string.DiyStepTFActivity_finish_notice_part_one)).append(" ").append(activity.diyRemote.getKeys().size()).append(" ").append(activity.getString(R.string.DiyStepTFActivity_finish_notice_part_two)).append("\n").toString());
            builder.setNegativeButton(DiyStepTwoActivity.cancelText, new CancelDialogListener(this));
            builder.setPositiveButton(DiyStepTwoActivity.okText, new ConfirmFinishListener(this));
            builder.create().show();
        }
    }
}
