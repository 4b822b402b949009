/*
 * Dialog button handler that deletes a custom remote from the database. Only when the delete
 * reports success does it remove the remote from the list adapter, its stored states and its
 * widget entry. On failure it shows an error toast, and either way the dialog closes.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.widget.Toast;

import com.elnotra.entity.CustomDialog;
import com.elnotra.util.AppSettings;
import com.ixtetro.icontrol.util.JsonUtil;
import com.elnotra.widget.WidgetSendHelper;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.util.Logger;

class RemotesLibDeleteListener implements DialogInterface.OnClickListener {

	final RemotesLibActivity activity;

	private final Remote remote;
	
	private final CustomDialog.Builder dialog;

	RemotesLibDeleteListener(RemotesLibActivity activity , CustomDialog.Builder dialog , Remote remote) {
		this.activity = activity;
		this.dialog = dialog;
		this.remote = remote;
	}
	
	@Override
	public void onClick(DialogInterface dlg, int which) {
		// The positive button is disabled first, so a second tap cannot start another delete while
		// this one runs.
		dialog.setPositiveButtonEnabled(false);
		//找到该遥控器数据库唯一对应项
		Remote realCtr = activity.dataBaseManager.getPreDeleteRemote(remote.getId());
		Logger.d("RemotesLibActivity", "deleteLocalRemote...........####################...realCtr = " + JsonUtil.toJSONString(realCtr));
		if (activity.dataBaseManager.deleteDiyRemote(realCtr)) {
			Logger.d("RemotesLibActivity","清除遥控器状态");
			activity.localAdapter.deleteItem(remote);

			// States are cleared using the database record realCtr, while the adapter and the
			// widget settings use the id of the remote the dialog was opened for.
			activity.remoteStateManager.deleteRemoteStates(realCtr);

			activity.returnToMain = true;
			AppSettings.getInstance().removeWidgetId(remote.getId());
			// The widget remotes are reinitialised after the widget id entry is removed, so the
			// reload sees the removal.
			WidgetSendHelper.getInstance().initWidgetRemotes();
		} else {
			Toast.makeText(activity.getApplicationContext(), "Error !", Toast.LENGTH_LONG).show();
		}
		dlg.dismiss();
	}
}
