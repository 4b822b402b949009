/*
 * Item-click handler for the program-name search box. A picked suggestion starts a search unless
 * it is the not-found placeholder entry that ForenoticeNamesHandler appends to the list.
 */
package com.elnotra.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.elnotra.view.FilterableArrayAdapter;
import com.ixtetro.icontrol.util.Logger;

class ForenoticeItemClickListener implements AdapterView.OnItemClickListener {
	final ForenoticeNamesHandler handler;
	private final FilterableArrayAdapter adapter;
	private final String foreName;

	ForenoticeItemClickListener(ForenoticeNamesHandler forenotiecHandler, 
			FilterableArrayAdapter forenoticeAdapter, String forenotice) {
		handler = forenotiecHandler;
		adapter = forenoticeAdapter;
		foreName = forenotice;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This local shadows the field, so the comparison below must use this.foreName, which
		// holds the placeholder text.
		String foreName = (String) adapter.getItem(position);
		Logger.d("ForenoticeActivityMenuFragment", "auto_txtveiew_search....onItemSelected...foreName = " + foreName);
		// Null items and the placeholder are ignored, so choosing the not-found entry starts no
		// search.
		if (foreName != null && !this.foreName.equals(foreName))
			handler.fragment.searchListener.onSearchForenotices(foreName);
	}
}
