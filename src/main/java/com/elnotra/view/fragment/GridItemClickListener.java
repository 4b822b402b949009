/*
 * Grid item-click handler for ForenoticeFragment: it looks up the program at the tapped position
 * through the fragment's adapter and passes it to the fragment's listener as the newly selected
 * program.
 */
package com.elnotra.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.util.Logger;

class GridItemClickListener implements AdapterView.OnItemClickListener {

	final ForenoticeFragment fragment;

	GridItemClickListener(ForenoticeFragment forenoticeFragment) {
		fragment = forenoticeFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.w("ForenoticeFragment",
				"displayForenotices..........onItemClick.........在GridView中展示");
		TvForenotice forenotice = fragment.adapter
				.getSelectedItem(position);
		fragment.listener.onSelectedForenoticeChanged(forenotice);
	}

}
