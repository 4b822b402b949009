/*
 * Takes the program-name list posted by ForenoticeNamesLoader and installs it in the menu
 * fragment's search box as autocomplete suggestions. Every message first dismisses the fragment's
 * epgSource if it is showing; after that, messages are ignored once the fragment is destroyed. On
 * a names message it appends a not-found entry, sets a fresh adapter and item-click listener, and
 * swaps the text watcher so that only one watcher stays attached.
 */
package com.elnotra.view.fragment;

import android.os.Handler;
import android.os.Message;

import com.elnotra.view.FilterableArrayAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class ForenoticeNamesHandler extends Handler {
	final ForenoticeMenuFragment fragment;
	private SearchTextWatcher searchTextWatcher;

	ForenoticeNamesHandler(ForenoticeMenuFragment forenoticeMenuFragment) {
		fragment = forenoticeMenuFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs for every message, including those that arrive after the fragment is destroyed.
		if (fragment.epgSource != null && fragment.epgSource.isShowing())
			fragment.epgSource.dismiss();

		// A names load posted just before the fragment went is dropped, as the loader does.
		if (fragment.destroyed)
			return;

		switch (msg.what) {
		// Code 2001 does nothing beyond the dismissal above.
		case 2001:
			break;
		case 4001:
			Logger.d("ForenoticeActivityMenuFragment", "handleMessage.############################...收到消息.....MSG_GET_TV_FORENOTICE_NAMES_OK");
			List<String> foreNames = msg.getData().getStringArrayList("msg_key_forenotice_names");
			String notFoundString = fragment.getString(R.string.txt_notice_not_fount_tvshow);
			// The placeholder goes at the end of the list taken from the message bundle. It is
			// also given to both listeners so they can recognise it.
			foreNames.add(notFoundString);
			final String foreName = notFoundString;
			final FilterableArrayAdapter adapter = new FilterableArrayAdapter<String>(fragment.getActivity().getApplicationContext(), 
					R.layout.simple_spinner_dropdown_item, foreNames);
			fragment.searchView.setAdapter(adapter);
			fragment.searchView.setOnItemClickListener(new ForenoticeItemClickListener(this, adapter, foreName));
			// The previous watcher is removed so that repeated loads do not stack several watchers
			// on the same box.
			if (searchTextWatcher != null)
				fragment.searchView.removeTextChangedListener(searchTextWatcher);
			searchTextWatcher = new SearchTextWatcher(this, foreName);
			fragment.searchView.addTextChangedListener(searchTextWatcher);
			break;
		}
	}

}
