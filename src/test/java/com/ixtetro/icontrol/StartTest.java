/*
 * A few launches through the AppRule check the first-run path and the later-run path. The later
 * run ends the first run with exitApp and newProcess before launching again, so the app starts in
 * a fresh process with the first run's data kept. The remote page reached this way is checked
 * through its scene, laid-out remote, title and key views, counted by a recursive walk of the view
 * tree.
 */
package com.ixtetro.icontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.elnotra.database.DataBaseManager;
import com.elnotra.view.remotelayout.KeyView;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;
import com.sorce.remotel.R;

/**
 * The launcher copies the shipped databases and routes a first run to the guide and a later
 * run to the main screen, whose remote page shows the shipped scene's first remote.
 */
@RunWith(AppTestRunner.class)
public class StartTest {

	@Rule
	public AppRule app = new AppRule();

	@Test
	public void firstRunReachesTheNavigationScreen() {
		Activity welcome = app.launch();
		assertTrue(welcome instanceof WelcomeActivity);
		assertTrue(app.next(welcome) instanceof NavigationActivity);
		// The shipped database file exists once the first launch has run.
		assertTrue(app.app().getDatabasePath("tailfun_data").exists());
	}

	@Test
	public void laterRunReachesTheRemotePageWithTheShippedRemote() {
		app.next(app.launch());
		app.exitApp();
		app.newProcess();

		MainActivity main = (MainActivity) app.next(app.launch());
		RemoteActivity page = (RemoteActivity) main.getLocalActivityManager().getCurrentActivity();
		// These ids are the same as Screens.SCENE and Screens.FIRST.
		assertEquals("810f1f39e222581b988ef3339fff7e71", page.currentScene.getId());
		assertEquals("80f1792eaea15e959d7894892b8c73e9", page.remoteLayout.getLayoutedRemote().getId());
		TextView title = (TextView) page.findViewById(R.id.txtview_title);
		assertEquals(DataBaseManager.getDataBaseManager().getRemoteName(page.remoteLayout.getLayoutedRemote()), title.getText().toString());
		// The title is shown in some color other than dark_red.
		assertNotEquals(main.getResources().getColor(R.color.dark_red), title.getCurrentTextColor());
		assertTrue(keyViews(page.findViewById(R.id.rlayout_remote_container)) > 0);
	}

	/**
	 * Counts KeyView instances in the tree, v included: a KeyView counts 1 and then adds its own
	 * children's counts, so a group with two KeyView children gives 2.
	 */
	private static int keyViews(View v) {
		int n = v instanceof KeyView ? 1 : 0;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				n += keyViews(((ViewGroup) v).getChildAt(i));
			}
		}
		return n;
	}
}
