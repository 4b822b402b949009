/*
 * On a remote selection it first posts 20010, which the handler routes to loadIxtetroNotice, and
 * then shows the remote's test keys. If the keys are already in remoteKeysCache, it reports them
 * at once with message 20011. Otherwise RemoteTestKeysLoadTask fetches them on a new thread.
 */
package com.ixtetro.icontrol;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.elnotra.view.RoomRemoteAdapter;
import com.ixtetro.icontrol.tv.entity.CityProviderRemote;

class RoomConfigRemoteSelectListener implements AdapterView.OnItemSelectedListener {

	final RoomConfigEditActivity activity;
	
	private final RoomRemoteAdapter adapter;
	
	RoomConfigRemoteSelectListener(RoomConfigEditActivity activity , RoomRemoteAdapter adapter) {
		super();
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		CityProviderRemote remote = adapter.getItem(position);
		// Entries without a remote id are skipped before any message is sent.
		if (remote == null || remote.getRemote_id() == null) {
			return;
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(20010));
		
		if (activity.remoteKeysCache.get(remote.getRemote_id())!=null){
			Message msg = activity.handler.obtainMessage(20011);
			Bundle param = new Bundle();
			param.putSerializable("msg_params_cpremote", remote);
			msg.setData(param);
			activity.handler.sendMessage(msg);
		}else{
			// Each selection without cached keys starts its own thread; the task fills the cache
			// for later selections.
			new Thread(new RemoteTestKeysLoadTask(this , remote)).start();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	
	}
}
