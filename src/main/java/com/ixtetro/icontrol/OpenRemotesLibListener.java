/*
 * Click listener that opens the remotes library screen, passing on the scene id and brand JSON
 * from this activity's launch intent and the machine type from its page info.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

import com.ixtetro.icontrol.util.Logger;

class OpenRemotesLibListener implements View.OnClickListener 
{
	final AutoMatchRemoteActivity activity;
	OpenRemotesLibListener( AutoMatchRemoteActivity activity )
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) 
	{
		Intent tIntent = new Intent(activity, RemotesLibActivity.class);
		tIntent.putExtra("intent_params_scene_id", activity.getIntent().getStringExtra("intent_params_scene_id"));
		tIntent.putExtra("intent_params_machine_type", activity.mPageInfo.getMachineType());
		Logger.e("AutoMatchControllerActivity",  "...........INTENT_PARAMS_BRAND_JSON = " + activity.getIntent().getStringExtra("intent_params_brand_json") );
		tIntent.putExtra( "intent_params_brand_json", activity.getIntent().getStringExtra("intent_params_brand_json") );
		activity.startActivity(tIntent);
	}
}
