package com.ixtetro.icontrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import java.util.List;
import java.util.function.Predicate;

import org.robolectric.shadows.ShadowDialog;

import com.alibaba.fastjson.JSON;
import com.elnotra.database.DataBaseManager;
import com.elnotra.util.RemoteStateManager;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Scene;
import com.sorce.remotel.AppRule;

/**
 * What the library and DIY tests do as a user besides Screens: reach the screens that add a
 * remote, press a button a dialog shows (start-up notices have none), tap a list row.
 */
final class Screen {

	private Screen() {
	}

	/** A first run up to the guide, without the random automatic update check (one a process); the scene shown. */
	static Scene firstRun(AppRule app) {
		IControlBaseActivity.updateChecked = true;
		app.next(app.launch());
		return RemoteStateManager.getRemoteStateManager().getDisplayedScene();
	}

	/** The machine type screen that adds a remote to the scene. */
	static Activity addRemote(AppRule app, Scene scene) {
		Intent intent = new Intent(app.app(), MachineTypeSelectActivity.class);
		intent.putExtra("intent_params_scene_id", scene.getId());
		return app.start(intent);
	}

	/** The matching screen for a brand's air conditioners, as the brand list opens it. */
	static Activity matchAirConditioners(AppRule app, Scene scene, String brandNumber) {
		Intent intent = new Intent(app.app(), AutoMatchRemoteActivity.class);
		intent.putExtra("intent_params_machine_type", MachineType.air_conditioner.value());
		intent.putExtra("intent_params_scene_id", scene.getId());
		intent.putExtra("intent_params_brand_json", JSON.toJSONString(DataBaseManager.getDataBaseManager().getBrand(brandNumber)));
		return app.start(intent);
	}

	/** The dialog shown last that is still showing and offers the button (visible), else null. */
	static Dialog dialogOffering(int button) {
		List<Dialog> all = ShadowDialog.getShownDialogs();
		for (int i = all.size() - 1; i >= 0; i--) {
			View v = all.get(i).findViewById(button);
			if (all.get(i).isShowing() && v != null && v.getVisibility() == View.VISIBLE) {
				return all.get(i);
			}
		}
		return null;
	}

	/** Presses the button (R.id.positiveButton, R.id.negativeButton) of the dialog showing. */
	static void press(int button) {
		dialogOffering(button).findViewById(button).performClick();
	}

	/** Taps the row as a finger does, with the row's own view. */
	static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The first row whose item passes the test, else -1. */
	static int row(Adapter adapter, Predicate<Object> test) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (test.test(adapter.getItem(i))) {
				return i;
			}
		}
		return -1;
	}
}
