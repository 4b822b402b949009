/*
 * Background job that loads the test keys of one recommended remote, caches them in the edit
 * activity by remote id, and reports to the activity's handler. A non-empty key list sends message
 * 20011, which carries the remote under msg_params_cpremote; the handler routes it to
 * refreshTestKeys. A null or empty list sends 20012, which the handler routes to hideLoading.
 */
package com.ixtetro.icontrol;

import android.os.Bundle;
import android.os.Message;

import com.elnotra.net.RemoteSearcher;
import com.ixtetro.icontrol.tv.entity.CityProviderRemote;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class RemoteTestKeysLoadTask implements Runnable {

	final RoomConfigRemoteSelectListener owner;
	
	private final CityProviderRemote remote;
	
	RemoteTestKeysLoadTask(RoomConfigRemoteSelectListener owner , CityProviderRemote remote) {
		this.owner = owner;
		this.remote = remote;
	}

	@Override
	public void run() {
		RemoteSearcher remoteSearcher = new RemoteSearcher();
		List testKeys = remoteSearcher.loadTestKeys(remote.getRemote_id());
		if (testKeys != null && testKeys.size() > 0) {
			Logger.i("RoomConfigEditActivity", "spinner_remote.onItemSelected.......加载测试按钮.......testKeys.size = " + testKeys.size());
			// Caching before the message lets RoomConfigRemoteSelectListener skip this task when
			// the same remote is selected again.
			owner.activity.remoteKeysCache.put(remote.getRemote_id(), testKeys);
			Message msg = owner.activity.handler.obtainMessage(20011);
			Bundle param = new Bundle();
			param.putSerializable("msg_params_cpremote", remote);
			msg.setData(param);
			owner.activity.handler.sendMessage(msg);
		} else {
			owner.activity.handler.sendMessage(owner.activity.handler.obtainMessage(20012));
		}
	}
}
