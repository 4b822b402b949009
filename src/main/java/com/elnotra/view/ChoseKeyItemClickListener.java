/*
 * Handles a tap on a key-function list row. It marks the row checked in the adapter, flips the
 * row's checkbox and copies the row's key type and image into the owning view. For some key types
 * it then asks the owner to show a name dialog, and it rebinds the list last.
 */
package com.elnotra.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.util.Logger;

import java.util.Map;

class ChoseKeyItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    
    final RecInfrareds_ChoseKeyFunctionView owner;
    
    ChoseKeyItemClickListener(RecInfrareds_ChoseKeyFunctionView owner) {
	super();
	this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// The holder comes from the tag the adapter set on the row view.
	KeyFunctionChoiceAdapter.ViewHolder vh = (KeyFunctionChoiceAdapter.ViewHolder) view.getTag();
	// The log line below reads the adapter's static checkedStates after this call, so it shows the
	// state set by this click.
	owner.adapter.refrashChecked(position);
	Logger.d("RecInfrareds_ChoseKeyFunctionView", "clicked item position = " + position + ",set checkbox...checked = "
		+ KeyFunctionChoiceAdapter.checkedStates.get(position).toString());
	owner.choseListView.postInvalidate();
	vh.checkBox.toggle();
	// Adapter items are maps keyed by "keytype" and "key_img". A missing key leaves the owner's
	// field null.
	Map<String, Object> item = (Map<String, Object>) owner.adapter.getItem(position);
	owner.selectedKeyFunction = (KeyType) item.get("keytype");
	owner.selectedKeyImg = (Bitmap) item.get("key_img");
	// Memory keys and plain base-shape keys ask for a custom name
	if (owner.selectedKeyFunction == KeyType.memorykey_one || owner.selectedKeyFunction == KeyType.memorykey_two || owner.selectedKeyFunction == KeyType.base_round || owner.selectedKeyFunction == KeyType.base_oval
		|| owner.selectedKeyFunction == KeyType.base_square || owner.selectedKeyFunction == KeyType.base_oval_red || owner.selectedKeyFunction == KeyType.base_oval_orange
		|| owner.selectedKeyFunction == KeyType.base_oval_yellow || owner.selectedKeyFunction == KeyType.base_oval_green || owner.selectedKeyFunction == KeyType.base_oval_blue
		|| owner.selectedKeyFunction == KeyType.base_oval_cyan || owner.selectedKeyFunction == KeyType.base_oval_purple) {
	    
	    owner.showNameInputDialog();
	}
	// Rebinds every row after any dialog request, so the list shows the checked state set above.
	owner.adapter.notifyDataSetChanged();
    }
}
