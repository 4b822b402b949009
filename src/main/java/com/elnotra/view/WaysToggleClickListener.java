/*
 * Flips the grand key view between its two setting ways, toggles the initialized flag and sets the
 * toggle button's background to match the way shown.
 */
package com.elnotra.view;

import android.view.View;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.RemoteKey;

import java.util.ArrayList;
import java.util.List;

class WaysToggleClickListener implements View.OnClickListener {
	final SetGrandKeyView view;

	WaysToggleClickListener(SetGrandKeyView setGrandKeyView) {
		this.view = setGrandKeyView;
	}

	@Override
	public void onClick(View v) {
		view.settingWaysFlipper.showNext();
		view.initialized = !view.initialized ;
		view.settingWaysFlipper.requestFocus();

		// On a flip to the false state with no key adapter yet, this builds the list from an empty
		// key list and shows the new item row with its add or delete button hidden; the name edit
		// ends up enabled.
		if(!view.initialized){
			if(view.keyAdapter == null){
				List<RemoteKey> channels = new ArrayList<RemoteKey>();
				view.initListViewAdapter(channels);

				view.newItemContent.setVisibility(View.VISIBLE);
				view.keyNameEdit.setEnabled(false);
				view.addOrDeleteButton.setEnabled(false);

				view.addOrDeleteButton.setVisibility(View.GONE);//关闭删除按键
				view.controllerSpinner.requestFocus();

				view.keyNameEdit.setEnabled(true);
			}
			view.settingWayButton.setBackgroundResource(R.drawable.img_set_grand_key_ways_macro);
		}else{
			view.settingWayButton.setBackgroundResource(R.drawable.img_set_grand_key_ways_channel);
		}
	}
}
