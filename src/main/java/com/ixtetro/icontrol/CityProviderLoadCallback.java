/*
 * Receives the recommended remotes fetched for a city and provider, merges them with the edit
 * activity's local remotes, and notifies the screen. The callback reaches the activity through its
 * owner task. The merged list is kept in the activity's cityProviderRemotes field. It then sends
 * message 1011, which RoomConfigEditHandler routes to refrashRemoteSpinner.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.elnotra.database.DataBaseManager;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.net.TvService;
import com.ixtetro.icontrol.tv.entity.CityProviderRemote;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CityProviderLoadCallback implements TvService.ProviderRemotesCallback {
	
	final CityProviderLoadTask owner;

	CityProviderLoadCallback(CityProviderLoadTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onLoaded(int result, List<CityProviderRemote> cpRemotes) {
		// The fetched list replaces the activity's list only when result is 10000 and the list is
		// non-null; otherwise the list the activity already held is kept.
		if (result == 10000 && cpRemotes != null) {
			Logger.i("RoomConfigEditActivity", "获取到“推荐遥控器信息”...............cpRemotes = " + JsonUtil.toJSONString(cpRemotes));
			owner.activity.cityProviderRemotes = cpRemotes;
		}
		// Guarantees a non-null list, so the merge below can add to it even when nothing was
		// fetched or held.
		if (owner.activity.cityProviderRemotes == null) {
			owner.activity.cityProviderRemotes = new ArrayList<CityProviderRemote>();
		}

		// Indexes entries by remote id so each local remote is appended at most once; entries with
		// a null id stay out of the index. Example: fetched ids A and B plus local remotes B and C
		// give the list A, B, C.
		Map<String, CityProviderRemote> cityProviderRemotesMap = new HashMap<String, CityProviderRemote>();
		for (CityProviderRemote cpRemote : owner.activity.cityProviderRemotes) {
			if (cpRemote != null && cpRemote.getRemote_id() != null) {
				cityProviderRemotesMap.put(cpRemote.getRemote_id(), cpRemote);
			}
		}
		if (owner.activity.remotes != null) { // 将所有的遥控器信息都加进去
			for (Remote remote : owner.activity.remotes) {
				if (remote != null && remote.getId() != null && cityProviderRemotesMap.get(remote.getId()) == null) {
					CityProviderRemote cpRemote = new CityProviderRemote();
					cpRemote.setRemote_id(remote.getId());
					cpRemote.setRemote_name(DataBaseManager.getDataBaseManager().getRemoteName(remote));
					owner.activity.cityProviderRemotes.add(cpRemote);
					cityProviderRemotesMap.put(cpRemote.getRemote_id(), cpRemote);
				}
			}
		}
		cityProviderRemotesMap.clear();

		Message msg = new Message();
		msg.what = 1011;
		// No message is sent once the activity is destroyed.
		if (!owner.activity.isDestroyed())
			owner.activity.handler.sendMessage(msg);
	}
}
