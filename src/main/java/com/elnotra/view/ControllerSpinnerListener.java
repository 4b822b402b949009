/*
 * When a controller is picked in a spinner, this listener looks up that controller by its name in
 * the given list and has the grand key view rebuild its key spinner for that controller.
 */
package com.elnotra.view;

import android.view.View;
import android.widget.AdapterView;

import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class ControllerSpinnerListener implements AdapterView.OnItemSelectedListener {
	private final List controllerNames;
	final SetGrandKeyView view;

	ControllerSpinnerListener(SetGrandKeyView setGrandKeyView, List controllerNames) {
		this.view = setGrandKeyView;
		this.controllerNames = controllerNames;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
	        int position, long id) {
		Logger.d("SetGrandKeyView","spinner_select_controller..onItemSelected....position="+position);
		// The position indexes the name list, so that list must hold the names in the same order
		// as the spinner's entries.
		String selectedCtrName = (String) controllerNames.get(position);
		Remote selectedCtr = this.view.findControllerByName(selectedCtrName);
		Logger.d("SetGrandKeyView","onItemSelected...position="+position+"..selectedCtr="+selectedCtr);
		// An unknown name leaves the key spinner unchanged.
		if(selectedCtr != null){
			this.view.refreshSelectKeySpinner(selectedCtr);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
