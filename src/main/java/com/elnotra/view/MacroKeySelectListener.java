/*
 * Records the key picked in the key spinner as the macro dialog's selectedKey. The held list is in
 * the same order as the spinner's labels, so pos maps straight to a key.
 */
package com.elnotra.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.ixtetro.icontrol.model.RemoteKey;

import java.util.List;

class MacroKeySelectListener implements OnItemSelectedListener {

	final MacroKeySpinnerListener spinnerListener;
    MacroKeySelectListener(MacroKeySpinnerListener macrokeyspinnerlistener, List list)
    {
        spinnerListener = macrokeyspinnerlistener;
        keys = list;
    }

    private final List keys;
    
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		spinnerListener.dialogView.selectedKey = (RemoteKey)keys.get(pos);	
    }
	
	/**
	 * Clearing the selection leaves the previously chosen selectedKey in place.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
