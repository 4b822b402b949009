/*
 * Background task that fetches program names from TvForenoticeManager and posts them to the menu
 * fragment's handler as message 4001. Nothing is posted for a null or empty list, or when the
 * fragment is detached or destroyed.
 */
package com.elnotra.view.fragment;

import android.os.Bundle;
import android.os.Message;

import com.elnotra.tv.TvForenoticeManager;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.List;

class ForenoticeNamesLoader implements Runnable {
	final ForenoticeMenuFragment fragment;

	ForenoticeNamesLoader(ForenoticeMenuFragment forenoticeMenuFragment) {
		fragment = forenoticeMenuFragment;
	}

	@Override
	public void run() {
		List<String> foreNames = TvForenoticeManager.getForeManager(fragment.getActivity().getApplicationContext()).getForenoticeNames();

		if (foreNames == null || foreNames.size() <= 0)
			return;

		Logger.e("ForenoticeActivityMenuFragment", "fore_names.size = " + foreNames.size());
		int count = 0;
		String str = "";
		for (String s : foreNames) {
			if (count > 5) {
				str = s;
				count = 0;
			} else {
				str += s + " , ";
				count++;
			}
		}

		Message msg = new Message();
		msg.what = 4001;
		Bundle data = new Bundle();
		// The cast requires the manager to return an ArrayList; any other List type throws
		// ClassCastException here.
		data.putStringArrayList("msg_key_forenotice_names", (ArrayList) foreNames);
		msg.setData(data);
		// Checked after the load because the fragment may have gone meanwhile; the handler checks
		// destroyed again when the message arrives.
		if (fragment.isAdded() && !fragment.destroyed) {
			fragment.handler.sendMessage(msg);
		}
	}
}
