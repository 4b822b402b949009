/*
 * Click listener that opens the first DIY step screen, passing on the scene id, brand JSON and
 * machine type from this activity, together with the white skin value.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;

class OpenDiyStepOneListener implements View.OnClickListener 
{
	final AutoMatchRemoteActivity activity;
	OpenDiyStepOneListener( AutoMatchRemoteActivity activity )
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) 
	{
		Intent intent = new Intent(activity, DiyStepOneActivity.class);
		
		// Scene id and brand JSON are copied straight from this activity's launch intent, so they
		// are null when it was started without them.
		intent.putExtra("intent_params_scene_id", activity.getIntent().getStringExtra("intent_params_scene_id"));
		// The selected remote id is sent only when a remote has already been downloaded into
		// currentRemote.
		if(activity.currentRemote != null)
		{
			intent.putExtra("intent_params_selected_remote_id", activity.currentRemote.getId());
		}
		intent.putExtra("intent_params_selected_remote_skin", RemoteStyle.white.value());

		Logger.e("AutoMatchControllerActivity",  "...........INTENT_PARAMS_BRAND_JSON = " + activity.getIntent().getStringExtra("intent_params_brand_json") );
		intent.putExtra("intent_params_machine_type", activity.mPageInfo.getMachineType());
		intent.putExtra("intent_params_brand_json", activity.getIntent().getStringExtra("intent_params_brand_json"));
		activity.startActivity( intent );
	}
}
