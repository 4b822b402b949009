/*
 * Handles a long press on a remote row. It reads the Remote from the row's view holder and, unless
 * its source type equals RemoteSourceType._default, asks the activity to confirm deleting it.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.AdapterView;

import com.elnotra.view.SearchRemotesAdapter;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteSourceType;
import com.ixtetro.icontrol.util.Logger;

class RemoteItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final RemotesLibActivity activity;

	RemoteItemLongClickListener(RemotesLibActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		// Relies on every row's tag being a SearchRemotesAdapter.ViewHolder.
		Remote remote = ((SearchRemotesAdapter.ViewHolder) view.getTag()).remote;
		Logger.w("RemotesLibActivity", "remote.getCtr_source_type()=" + remote.getCtr_source_type());
		// Remotes of the default source type are never offered for deletion.
		if (remote.getCtr_source_type() != RemoteSourceType._default.value()) {
			activity.confirmDeleteRemote(remote);
		}
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
