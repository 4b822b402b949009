/*
 * Handles the machine-type entry. When a MachineTypeSelectActivity instance already exists or the
 * app launch type is non-zero, this activity finishes with result 0; otherwise it opens
 * MachineTypeSelectActivity and passes the scene id.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

import com.elnotra.util.AppSettings;

class MachineTypeEntryClickListener implements View.OnClickListener {
	final RemotesLibActivity activity;

	MachineTypeEntryClickListener(RemotesLibActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (MachineTypeSelectActivity.instance != null || AppSettings.getInstance().getAppLounchType() != 0) {
			activity.setResult(0);
			activity.finish();
			// The return stops a new selector from being started after finish().
			return;
		}

		Intent data = new Intent(activity, MachineTypeSelectActivity.class);
		data.putExtra("intent_params_scene_id",
				activity.getIntent().getStringExtra("intent_params_scene_id"));
		activity.startActivity(data);
	}
}
