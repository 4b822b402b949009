/*
 * Stores the key chosen in the key spinner as the grand key view's selected key.
 */
package com.elnotra.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixtetro.icontrol.util.Logger;

class KeySpinnerListener implements AdapterView.OnItemSelectedListener {
	final SetGrandKeyView view;

	KeySpinnerListener(SetGrandKeyView setGrandKeyView) {
		this.view = setGrandKeyView;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
	        int position, long id) {
		// The spinner's position indexes the view's key list directly, so both must hold the same
		// keys in the same order.
		this.view.selectedKey = this.view.keyList.get(position);
		Logger.e("SetGrandKeyView","spinner_select_key...onItemSelected...selectedKey="+this.view.selectedKey.getKeyType());
		TextView selectedKeyTV = (TextView) view;

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
