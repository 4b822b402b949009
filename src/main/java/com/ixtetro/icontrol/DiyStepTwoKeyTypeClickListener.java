/*
 * Handles a tap in the key-function list of DIY step two. It marks the tapped row, reads its
 * KeyType into activity.keyType and opens the follow-up dialog for that type. Each item from
 * keyFunctionAdapter must be a Map holding a KeyType under "keytype", and each row view must carry
 * a KeyFunctionChoiceAdapter.ViewHolder as its tag. The mode dialog's confirm listener later reads
 * the keyType set here.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.AdapterView;

import com.elnotra.view.KeyFunctionChoiceAdapter;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.util.Logger;

import java.util.Map;

class DiyStepTwoKeyTypeClickListener implements AdapterView.OnItemClickListener {
	final DiyStepTwoActivity activity;

	DiyStepTwoKeyTypeClickListener(DiyStepTwoActivity diyStepTwoActivity) {
		activity = diyStepTwoActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		KeyFunctionChoiceAdapter.ViewHolder holder = (KeyFunctionChoiceAdapter.ViewHolder) view.getTag();
		// The adapter's checked row is moved first, then this row's checkbox is toggled directly;
		// the notifyDataSetChanged at the end redraws the whole list.
		activity.keyFunctionAdapter.refrashChecked(position);
		activity.keyFunctionListView.postInvalidate();
		holder.checkBox.toggle();
		Map<String, Object> itemValue = (Map<String, Object>) activity.keyFunctionAdapter.getItem(position);
		activity.keyType = (KeyType) itemValue.get("keytype");
		String clickItemValue = "被点击的按键类型是:" + activity.keyType.toString();
		// functionName gets a fixed label for each type. The ten base_ shapes share one custom-key
		// label and open the name dialog, and any other type clears the label without opening a
		// dialog.
		if (activity.keyType == KeyType.mode) {
			activity.functionName = "模式";
			activity.showModeDialog();
		} else if (activity.keyType == KeyType.wind_amount) {
			activity.functionName = "风量";
			activity.showWindDialog();
		} else if (activity.keyType == KeyType.temp_up) {
			activity.functionName = "升温";
			activity.showTempDialog("升温");
		} else if (activity.keyType == KeyType.temp_down) {
			activity.functionName = "降温";
			activity.showTempDialog("降温");
		} else if (activity.keyType == KeyType.power) {
			activity.functionName = "开机-关机";
			activity.showPowerDialog();
		} else if (activity.keyType == KeyType.base_oval ||
				activity.keyType == KeyType.base_oval_blue ||
				activity.keyType == KeyType.base_oval_cyan ||
				activity.keyType == KeyType.base_oval_green ||
				activity.keyType == KeyType.base_oval_orange ||
				activity.keyType == KeyType.base_oval_purple ||
				activity.keyType == KeyType.base_oval_red ||
				activity.keyType == KeyType.base_oval_yellow ||
				activity.keyType == KeyType.base_round ||
				activity.keyType == KeyType.base_square) {
			activity.functionName = "空调自定义";
			activity.showMemoryKeyNameDialog();
		} else {
			activity.functionName = "";
		}

		Logger.e("DIY_STEP_TWO", "点击的按钮：" + clickItemValue + ",selectItemValue = " + activity.functionName);

		activity.keyFunctionAdapter.notifyDataSetChanged();
	}
}
