/*
 * Confirms the serial number typed into the collection dialog. Valid input is stored against the
 * current remote's machine in the local database, then uploaded when the network check passes and
 * saved through the app otherwise. The dialog then closes and the scene is bound to the remote;
 * invalid input only shows a toast.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.widget.Toast;

import com.elnotra.view.CollectSerialnumberForTJCNView;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.util.NetworkUtil;

class SerialnumberInputClickListener implements DialogInterface.OnClickListener {

    final AutoMatchMessageHandler handler;
    private final CollectSerialnumberForTJCNView serialView;

    SerialnumberInputClickListener(final AutoMatchMessageHandler handler, final CollectSerialnumberForTJCNView serialView) {
        this.handler = handler;
        this.serialView = serialView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        String serialnumber = serialView.getInputSerialnumber();
        // The whole input must be non-empty and free of ^ " ' | @ & ! and %. For example, "AB-12"
        // passes and "AB&12" fails.
        if (serialnumber == null || serialnumber.equals("") || !serialnumber.matches("[^\\^\"^'^|^@^&^!^%]+")) {
            Toast.makeText(handler.activity.getApplicationContext(), R.string.txt_notice_serialnumber_input_invalid, Toast.LENGTH_SHORT).show();
        } else {
            handler.activity.dataBaseManager.updateMachineSerialnumber(handler.activity.currentRemote.getMachine().getId(), serialnumber);
            RemoteApi api = RemoteApi.getInstance(handler.activity.getApplicationContext());
            if (NetworkUtil.checkNet()) {// 有网情况下
                api.upload_user_serialnumber_tjcn(handler.activity.currentRemote.getId(), serialnumber);
            } else {
                handler.activity.app.saveUserRemoteSerialnumber(handler.activity.currentRemote.getId(), serialnumber);
            }
            // dismiss is called only on the valid path, and binding follows it.
            dialog.dismiss();

            handler.activity.connectSceneAndController();
        }
    }
}
