/*
 * Deletes one row of the advanced-set list when its delete button is pressed. It removes the entry
 * at the captured position from the adapter's list, then stores the shortened list in AppSettings
 * and refreshes the list. Removing first means both the saved list and the redraw see the item
 * gone.
 */
package com.ixtetro.airadvancedset;

import android.view.View;

import com.elnotra.util.AppSettings;

class DeleteClickListener implements View.OnClickListener{
	final AirAdvanceSetListAdapter adapter;
	private final int position;
	private final AirAdvanceSetListAdapter.AirAdvanceItemViewHolder holder;
	
	DeleteClickListener(AirAdvanceSetListAdapter adapter,int position,AirAdvanceSetListAdapter.AirAdvanceItemViewHolder holder){
		this.adapter=adapter;
		this.position=position;
		this.holder=holder;
	}
	@Override
	public void onClick(View v) {
		// remove(int) shifts every later entry down one index.
		adapter.items.remove(position);
		AppSettings.getInstance().setAirAdvancesetStateLists(adapter.items);
		adapter.notifyDataSetChanged();
		holder.deleteButton.setVisibility(View.GONE);
	}

}
