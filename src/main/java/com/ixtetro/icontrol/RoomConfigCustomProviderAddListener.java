/*
 * Adds a provider name the user typed to the provider spinner when the custom provider OK button
 * is clicked, then switches the screen from the text field back to the spinner.
 */
package com.ixtetro.icontrol;

import android.text.Editable;
import android.view.View;

import com.elnotra.view.RoomProviderAdapter;
import com.ixtetro.icontrol.tv.entity.Provider;

class RoomConfigCustomProviderAddListener implements View.OnClickListener {

	private final RoomProviderAdapter adapter;
	
	final RoomConfigProviderItemSelectListener owner;

	RoomConfigCustomProviderAddListener(RoomConfigProviderItemSelectListener owner , RoomProviderAdapter adapter) {
		super();
		this.adapter = adapter;
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Editable okText = owner.owner.activity.customProviderEdit.getEditableText();
		if (okText != null) {
			String name = okText.toString().trim();
			// Blank or whitespace-only input is ignored, and the custom field stays open.
			if (name == null || name.equals(""))
				return;
			Provider provider = new Provider();
			provider.setName(name);
			provider.setId(-1);
			provider.setCustom(true);
			owner.owner.activity.providerSpinner.setVisibility(View.VISIBLE);
			owner.owner.activity.customProviderLayout.setVisibility(View.GONE);
			adapter.addCustomProvider(provider);
			// Selects the position two before the end; with five items after the add, position 3
			// is chosen.
			owner.owner.activity.providerSpinner.setSelection(adapter.getCount() - 2);
		}
	}
}
