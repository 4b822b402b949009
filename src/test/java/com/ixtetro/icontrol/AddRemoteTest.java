/*
 * Checks the add-remote path from the scene's remote list through the appliance type grid to the
 * brand list and on to the matching screens. Each test reaches a screen either by clicking through
 * from launch or by starting it with the extras its caller would send. The helpers rows, letter,
 * clickBrand and clickItem read and click the list and grid through their adapters, so assertions
 * see the rows as shown. The scene id must be carried on every hop, and the accessory's launch
 * type must reach the next screen. A brand asked for with intent_params_key_brand_request is
 * returned as a result instead of opening a matching screen.
 */
package com.ixtetro.icontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

import com.alibaba.fastjson.JSON;
import com.elnotra.util.AppSettings;
import com.elnotra.view.BrandListAdapter;
import com.ixtetro.icontrol.model.Brand;
import com.ixtetro.icontrol.model.MachineType;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;
import com.sorce.remotel.R;

/**
 * "Add a remote" opens the appliance types, a type its brands (an A-Z index over
 * the shipped brands), a brand the matching screen or, when a brand was asked for, the caller.
 */
@RunWith(AppTestRunner.class)
public class AddRemoteTest {

	/**
	 * The scene the first run displays; every hop must carry it as intent_params_scene_id.
	 */
	static final String SCENE = "810f1f39e222581b988ef3339fff7e71";

	@Rule
	public AppRule app = new AppRule();

	@Test
	public void addRemoteOpensTheTypesAndATypeItsBrands() {
		Activity guide = app.next(app.launch());
		guide.findViewById(R.id.imgview_navigation_three_go_using).performClick();
		MainActivity main = (MainActivity) app.next(guide);
		RemoteActivity page = (RemoteActivity) main.getLocalActivityManager().getCurrentActivity();
		ListView remotes = (ListView) page.findViewById(R.id.listview_scene_remotes);
		// The list's last row is its footer, and that footer's first child is the view clicked to
		// add a remote.
		View footer = remotes.getAdapter().getView(remotes.getCount() - 1, null, remotes);
		((ViewGroup) footer).getChildAt(0).performClick();

		MachineTypeSelectActivity types = (MachineTypeSelectActivity) app.next(page);
		assertEquals(SCENE, types.getIntent().getStringExtra("intent_params_scene_id"));
		clickItem((GridView) types.findViewById(R.id.gridview_machine_type), MachineType.air_conditioner);

		BrandSelectActivity brands = (BrandSelectActivity) app.next(types);
		assertEquals("Air conditioner: Choose brand", ((TextView) brands.findViewById(R.id.txtview_title)).getText().toString());
		// ALL comes first, then Other, then each letter tag followed by that letter's brands.
		assertEquals("[ALL, Other, F, Farsail, M, Mingchuan, Q, Qinglan]", rows(brands).toString());
		assertEquals(SCENE, brands.getIntent().getStringExtra("intent_params_scene_id"));
	}

	@Test
	public void searchAndDiyOpenTheLibraryAndTheFirstLearningStep() {
		app.next(app.launch());
		Intent intent = new Intent(app.app(), MachineTypeSelectActivity.class).putExtra("intent_params_scene_id", SCENE);
		Activity types = app.start(intent);

		types.findViewById(R.id.btn_search).performClick();
		Intent search = shadowOf(types).getNextStartedActivity();
		assertEquals(RemotesLibActivity.class.getName(), search.getComponent().getClassName());
		assertEquals(SCENE, search.getStringExtra("intent_params_scene_id"));
		types.findViewById(R.id.btn_diy).performClick();
		Intent diy = shadowOf(types).getNextStartedActivity();
		assertEquals(DiyStepOneActivity.class.getName(), diy.getComponent().getClassName());
		assertEquals(SCENE, diy.getStringExtra("intent_params_scene_id"));
	}

	@Test
	public void theAccessoryOpensTheTypesItTakes() {
		// The launcher intent with launch type 1 opens the type grid instead of the main screen,
		// and the launch type is stored in AppSettings.
		Intent launch = app.app().getPackageManager().getLaunchIntentForPackage(app.app().getPackageName());
		launch.putExtra("intent_bundle_key_lounch_type", 1);
		Activity types = app.next(app.start(launch));

		assertTrue(types instanceof MachineTypeSelectActivity);
		assertEquals(1, AppSettings.getInstance().getAppLounchType());
		GridView grid = (GridView) types.findViewById(R.id.gridview_machine_type);
		// In this launch type the TV item is enabled and the fan item is not, and choosing a type
		// passes the launch type on to the next screen.
		assertTrue(itemView(grid, MachineType.tv).isEnabled());
		assertFalse(itemView(grid, MachineType.fan).isEnabled());
		clickItem(grid, MachineType.tv);
		assertEquals(1, shadowOf(types).getNextStartedActivity().getIntExtra("intent_bundle_key_lounch_type", 0));
	}

	@Test
	public void aBrandOpensExactMatchForTvAndAutoMatchForTheOtherTypes() {
		app.next(app.launch());
		// Request 0 stands for the brand list's normal caller. A TV brand opens exact matching
		// with the brand as JSON, while an air-conditioner brand opens auto matching with the
		// machine type.
		BrandSelectActivity tv = brands(MachineType.tv, 0);
		Intent exact = clickBrand(tv, "Farsail");
		assertEquals(ExactMatchRemoteActivity.class.getName(), exact.getComponent().getClassName());
		assertEquals("1c2129e089535a329c79143168901be7", JSON.parseObject(exact.getStringExtra("intent_params_brand_json"), Brand.class).getBrand_number());
		assertEquals(SCENE, exact.getStringExtra("intent_params_scene_id"));

		BrandSelectActivity air = brands(MachineType.air_conditioner, 0);
		Intent auto = clickBrand(air, "Mingchuan");
		assertEquals(AutoMatchRemoteActivity.class.getName(), auto.getComponent().getClassName());
		assertEquals(MachineType.air_conditioner.value(), auto.getIntExtra("intent_params_machine_type", 0));
	}

	@Test
	public void aBrandAskedForGoesBackWithResult20110() {
		app.next(app.launch());
		BrandSelectActivity select = brands(MachineType.fan, 1);
		// no "ALL" row when a single brand is asked for
		assertEquals("[Other, M, Mingchuan, Q, Qinglan]", rows(select).toString());
		// The brand goes back as JSON under intent_params_key_brand_json with result 20110, and
		// the screen finishes.
		clickBrand(select, "Qinglan");

		ShadowActivity shadow = shadowOf(select);
		assertTrue(select.isFinishing());
		assertEquals(20110, shadow.getResultCode());
		assertEquals("青岚", JSON.parseObject(shadow.getResultIntent().getStringExtra("intent_params_key_brand_json"), Brand.class).getBrand_cn());
	}

	@Test
	public void aLetterJumpsToItsBrandsOrTheLetterBefore() {
		app.next(app.launch());
		// out of touch mode, where ListView.setSelection selects the row (in touch mode it only
		// scrolls to it, and these eight rows fit the screen)
		new android.app.Instrumentation().setInTouchMode(false);
		BrandSelectActivity select = brands(MachineType.air_conditioner, 0);
		// The rows are ALL 0, Other 1, F 2, Farsail 3, M 4, Mingchuan 5, Q 6 and Qinglan 7, so Q
		// selects its own tag at 6.
		letter(select, "Q").performClick();
		assertEquals(6, selection(select));
		// P has no brands, so the selection falls back to the nearest earlier letter that has
		// some, which is M at 4.
		letter(select, "P").performClick();
		assertEquals(4, selection(select));
	}

	@Test
	public void chineseBrandsAreGroupedByThePinyinOfTheirName() {
		// The default locale is swapped for this test and restored in finally, so later tests see
		// the old one.
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		try {
			app.next(app.launch());
			BrandSelectActivity select = brands(MachineType.tv, 0);
			// Veltrona has no Chinese name and stays in English under V; 远帆 (yuanfan) goes under Y
			assertEquals("[全部, 其他, B, 北辰, Q, 青岚, V, Veltrona, Y, 远帆]", rows(select).toString());
		} finally {
			Locale.setDefault(before);
		}
	}

	// ---- driving ----

	/** The brand screen as MachineTypeItemClickListener (request 0) or DIY step four (request 1) opens it. */
	private BrandSelectActivity brands(MachineType type, int request) {
		// Request 0 leaves out the request extra; only a positive request adds it.
		Intent intent = new Intent(app.app(), BrandSelectActivity.class);
		intent.putExtra("intent_params_scene_id", SCENE);
		intent.putExtra("intent_params_machine_type", type.value());
		if (request > 0) {
			intent.putExtra("intent_params_key_brand_request", request);
		}
		return (BrandSelectActivity) app.start(intent);
	}

	private static Intent clickBrand(BrandSelectActivity select, String name) {
		ListView list = (ListView) select.findViewById(R.id.listview_brand_select);
		// The position is the row's index in rows, so name must match the shown text exactly.
		int position = rows(select).indexOf(name);
		// The position doubles as the item id passed to the click listener.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(select).getNextStartedActivity();
	}

	/** The list as shown: letter tags and the brands' main names. */
	private static List<String> rows(BrandSelectActivity select) {
		ListView list = (ListView) select.findViewById(R.id.listview_brand_select);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView tag = (TextView) row.findViewById(R.id.txtview_brand_select_tag);
			// Tag rows have a tag view, and brand rows fall back to the brand's main name.
			rows.add((tag != null ? tag : (TextView) row.findViewById(R.id.txtview_brand_main)).getText().toString());
		}
		return rows;
	}

	private static TextView letter(BrandSelectActivity select, String letter) {
		LinearLayout index = (LinearLayout) select.findViewById(R.id.linearlayout_first_char_select);
		for (int i = 0; i < index.getChildCount(); i++) {
			if (((TextView) index.getChildAt(i)).getText().toString().equals(letter)) {
				return (TextView) index.getChildAt(i);
			}
		}
		// The AssertionError names the letter the index does not show.
		throw new AssertionError("no letter " + letter);
	}

	private int selection(BrandSelectActivity select) {
		ListView list = (ListView) select.findViewById(R.id.listview_brand_select);
		// Lets the posted selection settle before it is read.
		app.idle(100);
		return list.getSelectedItemPosition();
	}

	private static View itemView(GridView grid, MachineType type) {
		// Relies on the grid listing types in MachineType.getAllTypes order, so that index is also
		// the grid position.
		int position = MachineType.getAllTypes().indexOf(type);
		return grid.getAdapter().getView(position, null, grid).findViewById(R.id.txtView_remote_machine_type);
	}

	private static void clickItem(GridView grid, MachineType type) {
		int position = MachineType.getAllTypes().indexOf(type);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}
}
