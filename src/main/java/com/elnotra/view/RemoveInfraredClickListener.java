/*
 * Deletes one infrared code from a key when clicked, by its position in the key's list, then
 * refreshes the adapter.
 */
package com.elnotra.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.ixtetro.icontrol.model.RemoteKey;

class RemoveInfraredClickListener implements OnClickListener {

	private final RemoteKey key;
	private final int index;
	
	final DiyRecExpandableListAdapter adapter;
	
	RemoveInfraredClickListener(DiyRecExpandableListAdapter adapter, RemoteKey key, int index)
    {
        this.adapter = adapter;
        this.key = key;
        this.index = index;
    }

	@Override
	public void onClick(View arg0) {
		// index is fixed at construction and must still be within the list at click time. Removing
		// a code shifts the later codes down by one.
		key.getInfrareds().remove(index);
		adapter.notifyDataSetChanged();
	}
}
