/*
 * Reacts to a machine-type spinner choice in DIY step one. It stores the chosen type on the
 * activity, asks the database manager for that type's remote models and passes them to
 * loadCtrModes, so the model list follows the selected type.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.AdapterView;

import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class DiyStepOneMachineTypeSelectedListener implements AdapterView.OnItemSelectedListener {
	final DiyStepOneActivity activity;
	private final List machineTypes;

	DiyStepOneMachineTypeSelectedListener(DiyStepOneActivity activity, List macTypes) {
		this.activity = activity;
		machineTypes = macTypes;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// position indexes machineTypes directly, so the list must be in the same order as the
		// spinner items; an empty model list is still passed on.
		activity.machineType = (MachineType) machineTypes.get(position);
		List ctrModels = activity.dataBaseManager.getRemoteModels(activity.machineType);
		Logger.d("MyDebug", "选择的遥控器类型为：" + activity.machineType + ",ctrModels.size = " + ctrModels.size());
		activity.loadCtrModes(ctrModels);
	}

	public void onNothingSelected(AdapterView<?> adapterview) {
	}
}
