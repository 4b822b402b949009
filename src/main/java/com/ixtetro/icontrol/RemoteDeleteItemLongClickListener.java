/*
 * On a long press of a cloud list row, offers to delete the remote if isMyRemote accepts it. It
 * builds a dialog that names the remote; the confirm button goes to DeleteConfirmClickListener and
 * the cancel button to DeleteCancelClickListener.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.AdapterView;

import com.elnotra.database.DataBaseManager;
import com.elnotra.entity.CustomDialog;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.Remote;

class RemoteDeleteItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final RemotesLibActivity activity;

	RemoteDeleteItemLongClickListener(RemotesLibActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view, int position, long arg3) {
		Remote remote = activity.cloudAdapter.getSelectedRemote(position);
		// Remotes that isMyRemote rejects get no dialog.
		if (!activity.isMyRemote(remote))
			return false;
		// 弹出删除确认对话框
		CustomDialog.Builder builder = new CustomDialog.Builder(activity);
		builder.setIcon(android.R.drawable.ic_delete);
		// The remote's display name comes from the database manager and is appended to the
		// localized prompt, followed by " ?".
		builder.setMessage(activity.getString(R.string.delete_cloud_own_remote)
				+ DataBaseManager.getDataBaseManager().getRemoteName(remote) + " ?");

		builder.setPositiveButton(R.string.public_ok, new DeleteConfirmClickListener(this, remote));

		builder.setNegativeButton(R.string.public_cancel, new DeleteCancelClickListener(this));

		CustomDialog dialog = builder.create();

		dialog.show();
		// Always returns false, so the long press is reported as unconsumed whether or not the
		// dialog appeared.
		return false;
	}
}
