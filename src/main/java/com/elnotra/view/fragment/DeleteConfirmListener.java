/*
 * Positive-button handler for the dialog built by RemoteMenuFragment.deleteRemote. It removes the
 * fragment's current remote from its scene, in the database and in memory, and also drops the
 * remote's stored data when the dialog's checkbox is ticked. It then makes the next remote current
 * and tells the activity, the widgets, the list and broadcast receivers.
 */
package com.elnotra.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import com.elnotra.database.DataBaseManager;
import com.elnotra.util.AppSettings;
import com.elnotra.widget.WidgetSendHelper;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.util.Logger;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final RemoteMenuFragment fragment;
	private final CheckBox checkBox;

	DeleteConfirmListener(RemoteMenuFragment remoteMenuFragment,
			CheckBox checkboxInDialog) {
		fragment = remoteMenuFragment;
		checkBox = checkboxInDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// Chosen before the scene's remote list is changed below; at the end it becomes
		// fragment.remote.
		Remote newRemote = fragment.remoteAdapter.getNextRemote();
		DataBaseManager.getDataBaseManager().deleteUsingRemote(fragment.scene,
				fragment.remote);
		// deleteRemote makes this checkbox visible only for remotes whose source type is not
		// _default.
		if (checkBox.isChecked())
			DataBaseManager.getDataBaseManager().deleteDiyRemote(fragment.remote);

		fragment.scene.getRemotes().remove(fragment.remote);

		Logger.w("RemoteActivityMenuFragment", "#############............############.......删除后场景中遥控器.................");
		for (Remote r : fragment.scene.getRemotes()) {
			Logger.e("RemoteActivityMenuFragment", "..############..remote.id = " + r.getId() + "....remote = "
					+ DataBaseManager.getDataBaseManager().getRemoteName(r));
		}
		Logger.w("RemoteActivityMenuFragment", "#############............############.......删除后场景中遥控器.................");

		// Uses fragment.remote's id, so this must run before fragment.remote is replaced two steps
		// later.
		AppSettings.getInstance().removeWidgetId(fragment.remote.getId());

		// fromUser is false because the switch follows a deletion, not a list tap.
		fragment.listener.onRemoteChanged(fragment.scene, newRemote, false);
		fragment.remote = newRemote;
		// 通知Widget更新遥控器列表
		WidgetSendHelper.getInstance().initWidgetRemotes();
		fragment.remoteAdapter.notifyDataSetChanged();

		fragment.getActivity().getApplicationContext()
				.sendBroadcast(new Intent("intent_action_remote_deleted"));

		dialog.dismiss();

	}
}
