package com.elnotra.view;

import android.os.Handler;
import android.os.Message;

import com.elnotra.util.RemoteStateManager;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteStyle;

/**
 * Runs the StateReceiver's messages on the screen's thread: what 1 redraws the remote's air state,
 * what 0 applies a new skin (style in arg1) when the changed remote is this one.
 */
class AirRemoteScreenHandler extends Handler {
	final AirRemoteScreen screen;
	private final Remote remote;

	AirRemoteScreenHandler(AirRemoteScreen screen, Remote remote) {
		super();
		this.screen = screen;
		this.remote = remote;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			screen.showAirScreen(RemoteStateManager.getRemoteStateManager().getAirRemoteState(remote));
		} else if (msg.what == 0) {
			String uuid = msg.getData().getString("action_param_sckstyle_changed_remote_uuid");
			if (remote.getId() != null && remote.getId().equals(uuid)) {
				screen.refrashForChangingSkin(RemoteStyle.getStyle(msg.arg1),
						RemoteStateManager.getRemoteStateManager().getAirRemoteState(remote));
			}
		}
	}
}
