/*
 * Starts the camera selection activity on click, sending the given camera key along with the
 * layout remote's style and its name from the database as intent extras.
 */
package com.elnotra.view.remotelayout;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.elnotra.database.DataBaseManager;
import com.ixtetro.camera.CameraSelectActivity;
import com.ixtetro.icontrol.model.RemoteKey;

class CameraSelectClickListener implements
		View.OnClickListener {
	final RemoteLayout layout;
	private final RemoteKey cameraKey;

	CameraSelectClickListener(RemoteLayout layout,
			RemoteKey cameraKey) {
		this.layout = layout;
		this.cameraKey = cameraKey;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(layout.context,
				CameraSelectActivity.class);
		// The key is serialized to a JSON string with fastjson, so a reader must parse the string
		// back into a RemoteKey.
		intent.putExtra("intent_params_camera_key",
				JSON.toJSONString(cameraKey));
		intent.putExtra("com.elnotra.broadcast.displayed_remote_style",
				layout.remote.getStyle());
		intent.putExtra("com.elnotra.broadcast.displayed_remote_name",
				DataBaseManager.getDataBaseManager().getRemoteName(
						layout.remote));
		layout.context.startActivity(intent);

	}
}
