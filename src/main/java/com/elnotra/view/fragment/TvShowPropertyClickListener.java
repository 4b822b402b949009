/*
 * Item-click handler for the program property list in the menu fragment. It looks up the tapped
 * position in the list given at construction and passes that entry to the fragment's menu change
 * listener.
 */
package com.elnotra.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.elnotra.tv.program.BroadsideMenu;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class TvShowPropertyClickListener implements AdapterView.OnItemClickListener {

	final ForenoticeMenuFragment fragment;
	private final List<BroadsideMenu> tvShowProperties;

	TvShowPropertyClickListener(ForenoticeMenuFragment forenoticeMenuFragment,
			List<BroadsideMenu> tvshowProperties) {
		fragment = forenoticeMenuFragment;
		tvShowProperties = tvshowProperties;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list view must show exactly this list with no header rows, so that positions line
		// up; a position past the list's end throws IndexOutOfBoundsException.
		BroadsideMenu pp = tvShowProperties.get(position);
		Logger.w("ForenoticeActivityMenuFragment", "listview_tvshow_property_select..........onItemSelected....position=" + position + ",pp=" + pp);
		fragment.menuChangeListener.onMenuChanged(pp);
	}

}
