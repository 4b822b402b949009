/*
 * Handles a choice in the options popup menu by first closing the popup. Position 0 opens
 * AutoMatchRemoteActivity with the scene id and the white skin; any other position opens
 * DiyStepOneActivity with the machine type and brand JSON.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;

class RemoteOptionsItemClickListener2 implements AdapterView.OnItemClickListener {
	final RemotesLibActivity activity;

	RemoteOptionsItemClickListener2(RemotesLibActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {

		// Taps that arrive while menuPopup is null are ignored.
		if (activity.menuPopup != null) {
			Logger.d("RemotesLibActivity", "lv_opts   OnItemClick........pos=" + pos);
			activity.menuPopup.dismiss();
			if (pos == 0) // 智能匹配
			{
				Intent intent = new Intent(activity, AutoMatchRemoteActivity.class);
				intent.putExtra("intent_params_scene_id",
						activity.getIntent().getStringExtra("intent_params_scene_id"));
				// The skin is passed as RemoteStyle.white's value, not as the enum itself.
				intent.putExtra("intent_params_selected_remote_skin", RemoteStyle.white.value());
				activity.startActivity(intent);
			} else
			{
				// Unlike position 0, this branch forwards no scene id; a missing machine type
				// becomes 0.
				Intent intent = new Intent(activity, DiyStepOneActivity.class);
				intent.putExtra("intent_params_machine_type",
						activity.getIntent().getIntExtra("intent_params_machine_type", 0));
				intent.putExtra("intent_params_brand_json",
						activity.getIntent().getStringExtra("intent_params_brand_json"));
				Logger.e("RemotesLibActivity",
						"...........INTENT_PARAMS_BRAND_JSON = "
								+ activity.getIntent().getStringExtra("intent_params_brand_json"));
				activity.startActivity(intent);
			}

		}
	}
}
