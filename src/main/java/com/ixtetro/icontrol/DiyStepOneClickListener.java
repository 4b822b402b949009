/*
 * Opens DiyStepOneActivity, copying the scene id, machine type and brand JSON from the intent that
 * started RemotesLibActivity.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

import com.ixtetro.icontrol.util.Logger;

class DiyStepOneClickListener implements View.OnClickListener {
	final RemotesLibActivity activity;

	DiyStepOneClickListener(RemotesLibActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DiyStepOneActivity.class);
		intent.putExtra("intent_params_scene_id",
				activity.getIntent().getStringExtra("intent_params_scene_id"));
		// A missing machine type is forwarded as 0; missing string extras are forwarded as null.
		intent.putExtra("intent_params_machine_type", activity.getIntent().getIntExtra(
				"intent_params_machine_type",0));
		intent.putExtra("intent_params_brand_json",
				activity.getIntent().getStringExtra("intent_params_brand_json"));
		// The brand JSON is logged at error level; the log does not change the intent being
		// launched.
		Logger.e("RemotesLibActivity", "...........INTENT_PARAMS_BRAND_JSON = "
				+ activity.getIntent().getStringExtra("intent_params_brand_json"));
		activity.startActivity(intent);
	}
}
