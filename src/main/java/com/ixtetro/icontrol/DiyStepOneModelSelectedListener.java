/*
 * Records the remote model picked in DIY step one as its id in activity.modelId, which
 * DiyStepOneNextListener later forwards as select_model_id.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.AdapterView;

import com.ixtetro.icontrol.model.RemoteModel;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class DiyStepOneModelSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
	final DiyStepOneActivity activity;
	private final List models;

	DiyStepOneModelSelectedListener(DiyStepOneActivity activity, List list) {
		this.activity = activity;
		models = list;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// position indexes models, which must match the spinner order and hold RemoteModel items.
		RemoteModel remoteModel = (RemoteModel) models.get(position);
		activity.modelId = remoteModel.getId();
		Logger.v("MyDebug", "DiyStepOne.........select_model_id=" + activity.modelId);
	}

	public void onNothingSelected(AdapterView<?> adapterview) {
	}
}
