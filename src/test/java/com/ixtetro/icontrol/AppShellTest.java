/*
 * Drives the app's shell through an AppRule and the Screens helper. It covers the guide's flips
 * and exit, tab switching in MainActivity's container, the double back press, the home-key exit,
 * and a restart after the process dies. killProcess resets the statics with newProcess, then
 * copies a fresh IControlApplication's instance fields onto the live one. MainActivity can then be
 * started directly, as the system would restore it.
 */
package com.ixtetro.icontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import com.elnotra.database.DataBaseManager;
import com.elnotra.dev.DeviceManager;
import com.elnotra.util.IControlApplication;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;
import com.sorce.remotel.R;

/**
 * The guide, the main screen's pages, leaving the app, and a page rebuilt in a process
 * the system recycled.
 */
@RunWith(AppTestRunner.class)
public class AppShellTest {

	@Rule
	public AppRule app = new AppRule();

	private final Screens screens = new Screens(app);

	@Test
	public void guideFlipsAndStartsTheMainScreenOrGoesBackToMore() {
		Activity guide = app.next(app.launch());
		ViewFlipper flipper = (ViewFlipper) guide.findViewById(R.id.navigation_layout_introduction_flipper);
		// Three flings reach the guide's last page, which holds the go-using button.
		swipeLeft(guide);
		swipeLeft(guide);
		swipeLeft(guide);
		assertEquals(flipper.getChildCount() - 1, flipper.getDisplayedChild());
		guide.findViewById(R.id.imgview_navigation_three_go_using).performClick();
		assertTrue(guide.isFinishing());
		MainActivity main = (MainActivity) app.next(guide);
		Activity page = main.getLocalActivityManager().getCurrentActivity();
		assertTrue(page instanceof RemoteActivity);
		// The first main screen opens on the remote page with the first-run flag set.
		assertTrue(page.getIntent().getBooleanExtra("intent_params_first_run", false));

		// The guide opened again from More leads back to the More page rather than to the remote
		// page.
		screens.more(main).findViewById(R.id.linearlayout_more_app_introduction).performClick();
		Activity again = app.next(main);
		assertTrue(again instanceof NavigationActivity);
		again.findViewById(R.id.imgview_navigation_three_go_using).performClick();
		MainActivity back = (MainActivity) app.next(again);
		assertTrue(back.getLocalActivityManager().getCurrentActivity() instanceof MoreActivity);
	}

	@Test
	public void tabsSwapThePageShownInTheMainScreen() {
		MainActivity main = screens.firstRunMain();
		Activity tv = screens.tab(main, MainActivity.tvPageId);
		assertTrue(tv instanceof TvForenoticeGridActivity);
		// The container keeps only the current page's decor view, as the child count of 1 after
		// switching back confirms.
		assertSame(tv.getWindow().getDecorView(), main.container.getChildAt(0));
		assertTrue(screens.tab(main, MainActivity.aboutPageId) instanceof MoreActivity);
		Activity remote = screens.tab(main, 0);
		assertTrue(remote instanceof RemoteActivity);
		assertEquals(1, main.container.getChildCount());
		assertSame(remote.getWindow().getDecorView(), main.container.getChildAt(0));
	}

	@Test
	public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() throws InterruptedException {
		MainActivity main = screens.firstRunMain();
		main.onBackPressed();
		assertEquals(main.getString(R.string.notice_more_one_back_press_to_exit), ShadowToast.getTextOfLatestToast());
		// Waiting 2100 ms passes the two-second window, so this press counts as a first press
		// again. The next press falls within the window and finishes the app, clears the init
		// flag, disconnects the device and sets the scene preference.
		Thread.sleep(2100);
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		assertFalse(IControlApplication.getApplication().isHadInit());
		assertFalse(DeviceManager.getDeviceManager().isDevConnected());
		assertTrue(app.app().getSharedPreferences("users_scene", 0).getBoolean("sceneisfirstuse", false));
	}

	@Test
	public void homeKeySendsTheAppAwayAndClosesIt() {
		MainActivity main = screens.firstRunMain();
		// The home key reaches the app as ACTION_CLOSE_SYSTEM_DIALOGS with reason homekey.
		app.app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		app.idle(100);
		assertTrue(main.isFinishing());
		assertFalse(IControlApplication.getApplication().isHadInit());
	}

	@Test
	public void mainScreenComesBackWithItsRemoteInARecycledProcess() throws ReflectiveOperationException {
		screens.firstRunMain();
		killProcess();

		MainActivity main = (MainActivity) app.start(new Intent(app.app(), MainActivity.class));
		assertFalse(main.isFinishing());
		RemoteActivity page = (RemoteActivity) main.getLocalActivityManager().getCurrentActivity();
		assertFalse(page.isFinishing());
		// The title is read only after the device connects, then compared with the name of the
		// remote the page laid out.
		screens.waitFor(() -> DeviceManager.getDeviceManager().isDevConnected());
		TextView title = (TextView) page.findViewById(R.id.txtview_title);
		assertEquals(DataBaseManager.getDataBaseManager().getRemoteName(page.remoteLayout.getLayoutedRemote()), title.getText().toString());
	}

	/**
	 * The system ends the process without the app's exit: newProcess() for the statics, and the
	 * application object's fields as a new process's application starts with them.
	 */
	private void killProcess() throws ReflectiveOperationException {
		// Statics are reset first. Then each instance field of the live application is set to the
		// value a newly built one holds; static fields are skipped because newProcess handles
		// them.
		app.newProcess();
		IControlApplication current = IControlApplication.getApplication();
		IControlApplication fresh = new IControlApplication();
		for (Field f : IControlApplication.class.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers())) {
				f.setAccessible(true);
				f.set(current, f.get(fresh));
			}
		}
	}

	/** A fling from right to left, as the guide's gesture detector reports it. */
	private static void swipeLeft(Activity guide) {
		// The finger goes down at x 300 and comes up at x 100 40 ms later, and the fling is passed
		// straight to the activity's onFling with an x velocity of -2000.
		MotionEvent from = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0);
		MotionEvent to = MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 100, 200, 0);
		((NavigationActivity) guide).onFling(from, to, -2000, 0);
	}
}
