/*
 * Remote-list item-click handler: the tapped remote is reported to the activity as a user change,
 * marked as displayed in the adapter and stored as the fragment's current remote.
 */
package com.elnotra.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ixtetro.icontrol.model.Remote;

class RemoteItemClickListener implements AdapterView.OnItemClickListener {
	final RemoteMenuFragment fragment;

	RemoteItemClickListener(RemoteMenuFragment remoteMenuFragment) {
		fragment = remoteMenuFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Remote rm = fragment.remoteAdapter.getItem(position);
		// Null items are ignored, and the current remote stays as it was.
		if (rm != null) {
			fragment.listener.onRemoteChanged(fragment.scene, rm, true);
			fragment.remoteAdapter.setDisplayedRemote(rm);
			fragment.remote = rm;
		}

	}
}
