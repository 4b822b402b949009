package com.ixtetro.icontrol;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.elnotra.view.BrandListAdapter;
import com.ixtetro.icontrol.model.Brand;
import com.ixtetro.icontrol.model.MachineType;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.R;

/**
 * What a user does on the add-remote screens: from the machine type grid, a type, then a brand,
 * then "done" on the first remote the automatic match offers (for an air conditioner of the
 * "other" brands: the server's Kaiyue KY-AC26, a brand with no English name).
 */
public final class MatchSteps {

	public static final String OTHER_BRANDS = "00000000000000000000000000000000";

	private MatchSteps() {
	}

	/** From the machine type screen through brand and match; returns the match screen after "done". */
	public static Activity keepFirstMatch(AppRule app, Activity typeSelect, MachineType type, String brandNumber) throws InterruptedException {
		GridView grid = (GridView) typeSelect.findViewById(R.id.gridview_machine_type);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (grid.getAdapter().getItem(i) == type) {
				grid.performItemClick(null, i, 0);
			}
		}
		Activity brands = app.next(typeSelect);
		ListView list = (ListView) brands.findViewById(R.id.listview_brand_select);
		AutoMatchRemoteActivity match = null;
		for (int waited = 0; match == null && waited < 5000; waited += 100) {
			BrandListAdapter adapter = (BrandListAdapter) list.getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				Brand brand = adapter.getSelectedBrand(i);
				if (brand != null && brandNumber.equals(brand.getBrand_number())) {
					list.performItemClick(null, i, 0);
					match = (AutoMatchRemoteActivity) app.next(brands);
				}
			}
			Thread.sleep(100);
			app.idle(100);
		}
		for (int waited = 0; match.currentRemote == null && waited < 5000; waited += 100) {
			Thread.sleep(100);
			app.idle(100);
		}
		match.findViewById(R.id.btn_match_done).performClick();
		return match;
	}
}
