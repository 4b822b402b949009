/*
 * Row-click handler for a key-function list whose items carry remarks. It marks the tapped row
 * checked, toggles its checkbox and copies the row's key type, image and remark text into the
 * owning view, then rebinds the list. Unlike ChoseKeyItemClickListener, it never opens a name
 * dialog.
 */
package com.elnotra.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.util.Logger;

import java.util.Map;

class ChoseKeyRemarkItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    
    final RecInfrareds_ChoseKeyFunctionView owner;
    
    ChoseKeyRemarkItemClickListener(RecInfrareds_ChoseKeyFunctionView owner) {
	super();
	this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	KeyFunctionChoiceAdapter.ViewHolder vh = (KeyFunctionChoiceAdapter.ViewHolder) view.getTag();
	owner.adapter.refrashChecked(position);
	Logger.d("RecInfrareds_ChoseKeyFunctionView", "clicked item position = " + position + ",set checkbox...checked = "
		+ KeyFunctionChoiceAdapter.checkedStates.get(position).toString());
	owner.choseListView.postInvalidate();
	vh.checkBox.toggle();
	Map<String, Object> item = (Map<String, Object>) owner.adapter.getItem(position);
	owner.selectedKeyFunction = (KeyType) item.get("keytype");
	owner.selectedKeyImg = (Bitmap) item.get("key_img");
	// The remark is read from the row rather than typed in. A row without a "remarks" entry sets
	// null.
	owner.selectedRemarks = (String) item.get("remarks");
	owner.adapter.notifyDataSetChanged();
    }

}
