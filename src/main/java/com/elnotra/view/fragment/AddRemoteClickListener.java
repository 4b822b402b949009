/*
 * Click handler for the add-remote button that RemoteMenuFragment places in its list footer. It
 * opens the machine type picker for the menu's current scene.
 */
package com.elnotra.view.fragment;

import android.content.Intent;
import android.view.View;

import com.ixtetro.icontrol.MachineTypeSelectActivity;

class AddRemoteClickListener implements View.OnClickListener {
	final RemoteMenuFragment fragment;

	AddRemoteClickListener(RemoteMenuFragment remoteMenuFragment) {
		fragment = remoteMenuFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), MachineTypeSelectActivity.class);
		// Reads fragment.scene when the click happens, so displayMenu must already have set it; a
		// null scene throws NullPointerException here.
		intent.putExtra("intent_params_scene_id", fragment.scene.getId());
		fragment.startActivity(intent);
	}

}
