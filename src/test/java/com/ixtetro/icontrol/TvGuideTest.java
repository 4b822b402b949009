package com.ixtetro.icontrol;

import static com.ixtetro.icontrol.TvPages.click;
import static com.ixtetro.icontrol.TvPages.menu;
import static com.ixtetro.icontrol.TvPages.openTvPage;
import static com.ixtetro.icontrol.TvPages.texts;
import static com.ixtetro.icontrol.TvPages.tvPage;
import static com.ixtetro.icontrol.TvPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.elnotra.tv.TvForenoticeManager;
import com.elnotra.util.SharedPreferencesUtil;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;
import com.sorce.remotel.R;
import com.sorce.remotel.server.CloudServer;

/**
 * The TV page's programmes on now and by category, the search by
 * name, one channel's programmes a day at a time, a programme's page with its presenters and
 * similar programmes, a presenter's page and sharing a programme. The server makes each channel's
 * day from one fixed programme, so what is on now follows the clock.
 */
@RunWith(AppTestRunner.class)
public class TvGuideTest {

	@Rule
	public AppRule app = new AppRule();

	/** What is on now, then in a category; a channel opened from the category lists the day's programmes in it. */
	@Test
	public void categoryMenuShowsWhatIsOnNowInThatCategory() {
		TvForenoticeGridActivity tv = tvPage(app);
		assertEquals("On now", tv.titleText.getText().toString());
		assertOnNow(tv.forenotices, null);
		assertTrue(tv.gridView.getAdapter().getCount() > 0);
		waitFor(() -> today().size() > tv.forenotices.size());
		// the channel's logo, from the server
		ImageView logo = (ImageView) tv.gridView.getChildAt(0).findViewById(R.id.imgview_gridview_item_channel_logo);
		waitFor(() -> logo.getDrawable() instanceof BitmapDrawable);
		assertTrue(logo.isShown() && logo.getDrawable() instanceof BitmapDrawable);

		tv.findViewById(R.id.rlayout_left_btn).performClick();
		menu(app, tv, "Entertainment");
		assertFalse("the menu closes", tv.findViewById(R.id.listview_tvshow_property_select).isShown());
		assertEquals("Entertainment", tv.titleText.getText().toString());
		assertOnNow(tv.forenotices, ", 56,");
		assertEquals(names(tv.forenotices), shownNames(tv.gridView));
		for (int i = 0; i < tv.gridView.getChildCount(); i++) {
			tv.gridView.getChildAt(i).findViewById(R.id.rlayout_gridview_item_fore_info).performClick();
			final TvForenoticeForChannelGridActivity channel = (TvForenoticeForChannelGridActivity) app.next(tv);
			waitFor(() -> channel.gridView.getAdapter() != null);
			for (TvForenotice f : channel.forenotices) {
				assertTrue(f.getPn() + " in the category", f.getPp().contains(", 56,"));
			}
		}
	}

	/** The day's programmes are kept: a later menu choice is answered without the server. */
	@Test
	public void laterMenuChoiceIsServedFromTheCache() {
		TvForenoticeGridActivity tv = tvPage(app);
		waitFor(() -> today().size() > tv.forenotices.size());
		app.server().stop();

		menu(app, tv, "Sport");
		assertEquals("Sport", tv.titleText.getText().toString());
		assertOnNow(tv.forenotices, ", 57,");
		assertEquals(names(tv.forenotices), shownNames(tv.gridView));
	}

	/**
	 * The search box offers the day's programme names once they arrive (here the server answers
	 * only after the page opened, and a menu choice loads again); one picked fills the grid.
	 */
	@Test
	public void searchOffersTheDaysProgrammesAndShowsTheOnePicked() throws Exception {
		int port = app.server().getPort();
		app.server().stop();
		TvForenoticeGridActivity tv = openTvPage(app);
		waitFor(() -> !tv.progressDialog.isShowing());
		CloudServer server = CloudServer.start(port);
		try {
			menu(app, tv, "On now");
			AutoCompleteTextView search = (AutoCompleteTextView) tv.findViewById(R.id.auto_txtview_tv_forenotice_search);
			waitFor(() -> today().size() > tv.forenotices.size());
			String later = tv.forenotices.get(0).getPn();
			for (TvForenotice f : today()) {
				if (f.getPt().after(new Date())) {
					later = f.getPn();
				}
			}
			final String name = later;
			waitFor(() -> offered(search).contains(name));
			assertTrue(name + " offered", offered(search).contains(name));

			search.getOnItemClickListener().onItemClick(null, null, offered(search).indexOf(name), 0);
			waitFor(() -> !tv.progressDialog.isShowing());
			app.idle(100);
			assertEquals("Search results", tv.titleText.getText().toString());
			List<String> shown = shownNames(tv.gridView);
			assertFalse(shown.isEmpty());
			for (String n : shown) {
				assertEquals(name, n);
			}

			// a name no programme has: the box offers "No programme found" alone
			search.setText("no such programme");
			waitFor(() -> !offered(search).contains(name));
			assertEquals(Arrays.asList("No programme found"), offered(search));
		} finally {
			server.stop();
		}
	}

	@Test
	public void channelPageShowsOneDayAtATime() {
		TvForenoticeGridActivity tv = tvPage(app);
		TvForenotice first = tv.forenotices.get(0);
		tv.gridView.getChildAt(0).findViewById(R.id.rlayout_gridview_item_fore_info).performClick();
		final TvForenoticeForChannelGridActivity channel = (TvForenoticeForChannelGridActivity) app.next(tv);
		waitFor(() -> channel.gridView.getAdapter() != null);
		assertEquals(tv.channelMap.get(first.getChannel_id()).getName(), ((android.widget.TextView) channel.findViewById(R.id.tv_title)).getText().toString());
		assertDay(channel, "Today", 0);
		assertFalse(channel.bottomLeftButton.isEnabled());

		channel.bottomRightButton.performClick();
		waitFor(() -> !channel.progressDialog.isShowing());
		assertDay(channel, "Tomorrow", 1);

		channel.bottomLeftButton.performClick();
		waitFor(() -> !channel.progressDialog.isShowing());
		assertDay(channel, "Today", 0);
		assertFalse(channel.bottomLeftButton.isEnabled());
	}

	/**
	 * A programme's page: its time, channel and presenters, and programmes sharing a category, each
	 * once, also when an hour later (the kept day is then old) On now loads the day again.
	 */
	@Test
	public void programmePageShowsTheShowAndSimilarProgrammes() {
		tv = tvPage(app);
		waitFor(() -> today().size() > tv.forenotices.size());
		// an hour later: the day's programmes were kept an hour ago
		SharedPreferencesUtil.getSharedPreferencesUtil().getDefaultSharedPreferences().edit().putLong("vaiable_forenotice_update_time", System.currentTimeMillis() - 3600001L).commit();
		menu(app, tv, "On now");
		waitFor(() -> today().size() > tv.forenotices.size());
		TvShowActivity show = showPage();
		TvForenotice shown = tv.forenotices.get(0);
		assertEquals(shown.getPn(), ((android.widget.TextView) show.findViewById(R.id.txtview_title)).getText().toString());
		java.text.SimpleDateFormat hm = new java.text.SimpleDateFormat("HH:mm");
		List<String> page = texts(show.tvShowFragment.getView());
		assertTrue(page.toString(), page.contains("Today " + hm.format(shown.getPt()) + "-" + hm.format(shown.getEt())));
		assertTrue(page.toString(), page.contains(tv.channelMap.get(shown.getChannel_id()).getEn_name()));
		assertTrue(((GridView) show.findViewById(R.id.gridview_tvshow_presenter)).getAdapter().getCount() > 0);

		final GridView similar = (GridView) show.forenoticeFragment.getView().findViewById(R.id.gridview_tv_forenotice);
		waitFor(() -> similar.getAdapter() != null);
		com.elnotra.view.ForenoticeGridAdapter2 adapter = (com.elnotra.view.ForenoticeGridAdapter2) similar.getAdapter();
		assertTrue(adapter.getCount() > 0);
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < adapter.getCount(); i++) {
			TvForenotice like = adapter.getSelectedItem(i);
			assertFalse(like.getPn() + " listed twice", ids.contains(like.getId()));
			ids.add(like.getId());
			assertTrue(like.getPp() + " like " + shown.getPp(), sharesCategory(like.getPp(), shown.getPp()));
		}
	}

	@Test
	public void presenterTapOpensThePresentersPage() {
		TvShowActivity show = showPage();
		GridView presenters = (GridView) show.findViewById(R.id.gridview_tvshow_presenter);
		final String name = presenters.getAdapter().getItem(0).toString();
		click(presenters, 0);
		final StarActivity star = (StarActivity) app.next(show);
		// the profile loaded from the server (its description replaces "N/A")
		final TextView about = (TextView) star.findViewById(R.id.txtview_star_file);
		waitFor(() -> !"N/A".equals(about.getText().toString()));
		assertFalse("N/A".equals(about.getText().toString()));
		assertTrue(texts(star.getWindow().getDecorView()).contains("Name: " + name));
		assertTrue(texts(star.getWindow().getDecorView()).toString(), texts(star.getWindow().getDecorView()).contains("About " + name));
	}

	@Test
	public void shareOffersTheProgrammeToOtherApps() {
		TvShowActivity show = showPage();
		show.findViewById(R.id.imgbtn_tvshow_share).performClick();
		Intent chooser = shadowOf(show).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(tv.forenotices.get(0).getPn()));
	}

	private TvForenoticeGridActivity tv;

	/** The first programme on now, opened from the grid: a tap on it, then on its button. */
	private TvShowActivity showPage() {
		if (tv == null) {
			tv = tvPage(app);
		}
		click(tv.gridView, 0);
		tv.gridView.getChildAt(0).findViewById(R.id.imgbtn_fore_switch).performClick();
		final TvShowActivity show = (TvShowActivity) app.next(tv);
		waitFor(() -> ((GridView) show.findViewById(R.id.gridview_tvshow_presenter)).getAdapter() != null);
		return show;
	}

	private static boolean sharesCategory(String pp, String other) {
		for (String p : pp.split(",")) {
			if (p.trim().length() > 0 && other.contains(", " + p.trim() + ",")) {
				return true;
			}
		}
		return false;
	}

	private void assertDay(TvForenoticeForChannelGridActivity channel, String label, int days) {
		app.idle(100);
		assertEquals(label, channel.dateText.getText().toString());
		assertFalse(channel.forenotices.isEmpty());
		Date day = new Date(System.currentTimeMillis() + days * 86400000L);
		java.text.SimpleDateFormat ymd = new java.text.SimpleDateFormat("yyyy-MM-dd");
		for (TvForenotice f : channel.forenotices) {
			assertEquals(channel.forenotices.get(0).getChannel_id(), f.getChannel_id());
			assertEquals(ymd.format(day), ymd.format(f.getPt()));
		}
	}

	/** Every programme listed is on now and, with a category, in it. */
	private static void assertOnNow(List<TvForenotice> list, String category) {
		Date now = new Date();
		for (TvForenotice f : list) {
			assertTrue(f.getPn() + " on now", !f.getPt().after(now) && f.getEt().after(now));
			assertTrue(f.getPn() + " in " + category, category == null || f.getPp().contains(category));
		}
	}

	private static List<String> names(List<TvForenotice> list) {
		List<String> names = new ArrayList<String>();
		for (TvForenotice f : list) {
			names.add(f.getPn());
		}
		return names;
	}

	/** The programme names the grid's cells show. */
	private static List<String> shownNames(GridView grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			names.add(((android.widget.TextView) grid.getChildAt(i).findViewById(R.id.txtview_gridview_item_fore_pn)).getText().toString());
		}
		return names;
	}

	private static List<String> offered(AutoCompleteTextView search) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = search.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			names.add(String.valueOf(adapter.getItem(i)));
		}
		return names;
	}

	/** Today's programmes as the app keeps them. */
	private List<TvForenotice> today() {
		List<TvForenotice> list = TvForenoticeManager.getForeManager(app.app()).getCachedTvForenotice(new Date());
		return list == null ? new ArrayList<TvForenotice>() : list;
	}
}
