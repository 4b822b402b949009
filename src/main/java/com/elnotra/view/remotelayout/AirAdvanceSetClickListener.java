/*
 * Starts the advanced settings activity for the layout's remote on click, sending the remote's id,
 * style and its name fetched from the database as string-keyed intent extras.
 */
package com.elnotra.view.remotelayout;

import android.content.Intent;
import android.view.View;

import com.elnotra.database.DataBaseManager;
import com.ixtetro.airadvancedset.AIRAdvanceSetActivity;

class AirAdvanceSetClickListener implements
		View.OnClickListener {
	final RemoteLayout layout;

	AirAdvanceSetClickListener(RemoteLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(layout.context,
				AIRAdvanceSetActivity.class);
		// The remote id goes under the scene-id key, and any reader of these extras must use these
		// exact key strings.
		intent.putExtra("intent_params_scene_id",
				layout.remote.getId());
		intent.putExtra("com.elnotra.broadcast.displayed_remote_style",
				layout.remote.getStyle());
		intent.putExtra("com.elnotra.broadcast.displayed_remote_name",
				DataBaseManager.getDataBaseManager().getRemoteName(
						layout.remote));
		layout.context.startActivity(intent);

	}
}
