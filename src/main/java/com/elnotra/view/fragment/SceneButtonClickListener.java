/*
 * Click handler for the scene button. It starts SceneActivity for a result with request code 2013,
 * so the result is delivered to the menu fragment.
 */
package com.elnotra.view.fragment;

import android.content.Intent;
import android.view.View;

import com.ixtetro.icontrol.SceneActivity;

class SceneButtonClickListener implements View.OnClickListener {
	final RemoteMenuFragment fragment;

	SceneButtonClickListener(RemoteMenuFragment remoteMenuFragment) {
		fragment = remoteMenuFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), SceneActivity.class);

		fragment.startActivityForResult(intent, 2013);
	}

}
