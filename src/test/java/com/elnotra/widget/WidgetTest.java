/*
 * Robolectric tests for the home-screen widget. Each test stores remote ids in AppSettings, clears
 * IrLog and has ShadowAppWidgetManager create the widget. It then clicks views, idles the app, and
 * reads the redrawn view or waits for a frame in IrLog. Started activities are read from the
 * application's shadow. The AC test also starts a new process to check that the power state set by
 * a click is still there.
 */
package com.elnotra.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAppWidgetManager;

import com.elnotra.util.AppSettings;
import com.elnotra.util.RemoteStateManager;
import com.ixtetro.icontrol.WelcomeActivity;
import com.ixtetro.icontrol.acsetting.PowerState;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;
import com.sorce.remotel.IrLog;
import com.sorce.remotel.R;

/**
 * The home-screen widget, placed while the app is not running, shows the remotes
 * the user put on it, sends their keys through the IR emitter, keeps the AC state and opens the
 * app. Clicks go through the widget's PendingIntents to MyAppWidget.
 */
@RunWith(AppTestRunner.class)
public class WidgetTest {

	/**
	 * Ids of fixture remotes; the names, key labels and frames asserted below belong to these
	 * remotes.
	 */
	static final String TV = "80f1792eaea15e959d7894892b8c73e9";
	static final String AC = "9b5aa6e47ac45703bc03bcb481d6d072";
	static final String CUSTOM = "a46cdf240ba658fa9486f0ed087f6bcd";

	@Rule
	public AppRule app = new AppRule();

	private ShadowAppWidgetManager widgets;
	private int widget;

	/** The remotes put on the widget (as the remote menu's "add to widget" does), then the widget placed. */
	private View place(String... remoteIds) throws Exception {
		// The ids are stored before the widget is created, so its first layout already shows these
		// remotes.
		for (String id : remoteIds) {
			AppSettings.getInstance().addWidgetRemoteId(id);
		}
		// Clearing the log makes each await count only frames sent during this test.
		IrLog.clear();
		widgets = shadowOf(AppWidgetManager.getInstance(app.app()));
		widget = widgets.createWidget(MyAppWidget.class, R.layout.widget_add);
		return widgets.getViewFor(widget);
	}

	private View click(int viewId) {
		// The view is fetched again before and after the click because a click can redraw the
		// widget, and an older view would show old content.
		widgets.getViewFor(widget).findViewById(viewId).performClick();
		// Idling 500 ms lets the click's broadcast and the widget update finish before the view is
		// read.
		app.idle(500);
		return widgets.getViewFor(widget);
	}

	private static String text(View panel, int id) {
		return ((TextView) panel.findViewById(id)).getText().toString();
	}

	@Test
	public void aKeyIsSentOnceTheEmitterIsUp() throws Exception {
		place(TV);
		click(R.id.tv_dianyuan);
		// The test expects exactly one sending of this frame within 3000 ms.
		assertEquals(1, IrLog.await(app, "A55A010320F100223F5C7996B3D0ED50", 1, 3000)); // the TV's power frame
	}

	@Test
	public void theAcPanelShowsTheStateAfterAKeyAndKeepsIt() throws Exception {
		View panel = place(AC);
		// The wind-mode line stays hidden until a key has set an AC state.
		assertEquals(View.GONE, panel.findViewById(R.id.view_show_wind_mode).getVisibility());
		panel = click(R.id.view_dianyuan);
		assertEquals(1, IrLog.await(app, "A55A040320000064819EBBD8F5122F72", 1, 3000)); // power: switch on
		assertEquals(View.VISIBLE, panel.findViewById(R.id.view_show_wind_mode).getVisibility());

		// After the new process, the helper has to be given the AC id again before its state can
		// be read, and POWER_ON then shows the state was kept.
		app.newProcess();
		WidgetSendHelper.getInstance().initWidgetRemote(AC);
		assertEquals(PowerState.POWER_ON, RemoteStateManager.getRemoteStateManager().getAirRemoteState(WidgetSendHelper.getInstance().getUsingWidgetRemote()).getPower());
	}

	@Test
	public void theTabsSwitchTheRemoteAndTheLogoOpensTheApp() throws Exception {
		View panel = place(TV, AC);
		// Tab labels show the placed remotes' names in the order they were added.
		assertEquals("Farsail", text(panel, R.id.tv_yk1_text));
		assertEquals("Qinglan", text(panel, R.id.tv_yk2_text));
		panel = click(R.id.tv_yk2);
		assertEquals("Qinglan", text(panel, R.id.view_yk2_text));
		// Switching to the second tab loads the AC panel, whose power view must now exist.
		assertTrue(panel.findViewById(R.id.view_dianyuan) != null);

		panel.findViewById(R.id.view_ykapp).performClick();
		Intent open = shadowOf(app.app()).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void customKeysFillTwelveSlotsAndSendByTheirName() throws Exception {
		View panel = place(CUSTOM);
		// Custom keys fill the slots in order; this remote holds ten, so slots 11 and 12 are
		// hidden.
		assertEquals("Lamp", text(panel, R.id.otherviewbtn_1));
		assertEquals("Mode", text(panel, R.id.otherviewbtn_10));
		assertEquals(View.GONE, panel.findViewById(R.id.otherviewbtn_11).getVisibility());
		assertEquals(View.GONE, panel.findViewById(R.id.otherviewbtn_12).getVisibility());
		// Slot 2 holds the key whose frame is expected, which shows that sending follows the key
		// in that slot.
		click(R.id.otherviewbtn_2);
		assertEquals(1, IrLog.await(app, "A55A06FF9DF100F4112E4B6885A2BF5E", 1, 3000)); // the "Fan" key's frame
	}

	@Test
	public void withNoRemoteTheWidgetOffersToAddOne() throws Exception {
		// With no ids stored, the widget offers only its add button, which opens WelcomeActivity.
		View panel = place();
		panel.findViewById(R.id.add_btn).performClick();
		Intent open = shadowOf(app.app()).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), open.getComponent().getClassName());
	}
}
