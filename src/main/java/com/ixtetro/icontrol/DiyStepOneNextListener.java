/*
 * Next button of DIY step one. Without a machine type it only shows a notice; otherwise it opens
 * DiyStepTwoActivity, passing on the scene id, machine type and brand JSON that step one received,
 * together with the choices made here.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

class DiyStepOneNextListener implements View.OnClickListener {
	final DiyStepOneActivity activity;

	DiyStepOneNextListener(DiyStepOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.machineType == null) {
			Toast.makeText(activity, R.string.DiyStepOneActivity_notice_havnt_select_machine_type,
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(activity, DiyStepTwoActivity.class);
			Intent src = activity.getIntent();

			// These three extras are copied from the intent that started step one; a missing
			// integer machine type becomes 0.
			intent.putExtra("intent_params_scene_id", src.getStringExtra("intent_params_scene_id"));
			intent.putExtra("intent_params_machine_type", src.getIntExtra("intent_params_machine_type", 0));
			Logger.e("MyDebug",
					"...........INTENT_PARAMS_BRAND_JSON = " + activity.getIntent().getStringExtra("intent_params_brand_json"));
			intent.putExtra("intent_params_brand_json", src.getStringExtra("intent_params_brand_json"));
			// machineType carries the newly selected type's value, separate from the forwarded
			// intent_params_machine_type; operate and ISNEWDIY mark this as a new DIY.
			intent.putExtra("machineType", activity.machineType.value());
			intent.putExtra("ctrRate", activity.currentIndex);
			intent.putExtra("operate", "create");
			intent.putExtra("ISNEWDIY", true);
			intent.putExtra("select_model_id", activity.modelId);

			// startActivity does not finish step one, so it stays on the back stack.
			activity.startActivity(intent);
		}
	}
}
