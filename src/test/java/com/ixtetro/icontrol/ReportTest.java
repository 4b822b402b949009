/*
 * Each test drives the app through the AppRule as a user would, then checks what reached the
 * rule's local server and what the app still holds in its database, settings and files. The
 * server's received data is read by reflection through Screens.stored, and watch records are
 * written straight into the database before launch so the start has something to send. Sending
 * happens off the main thread, so results are awaited with Screens.waitFor, which polls for up to
 * five seconds and returns silently on timeout; the assertion after each wait repeats its
 * condition so a timeout still fails. The upload-failure test points the server property at a port
 * where nothing listens and restores it afterwards.
 */
package com.ixtetro.icontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.alibaba.fastjson.JSONObject;
import com.elnotra.database.DataBaseManager;
import com.elnotra.util.AppSettings;
import com.elnotra.util.IControlApplication;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.tv.entity.WatchRecord;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;

/**
 * The reports the app makes by itself: app use and cached TV watch records at the
 * start, the downloaded cloud remotes at the exit, and the favourite-key images fetched once a day.
 */
@RunWith(AppTestRunner.class)
public class ReportTest {

	@Rule
	public AppRule app = new AppRule();

	/**
	 * Declared after app on purpose: field initialisers run in textual order, so the rule object
	 * already exists when Screens keeps it, and swapping the two would hand Screens null.
	 */
	private final Screens screens = new Screens(app);

	/** What the replacement server stored: CloudServer's part, then its field (tv, watchRecords). */
	private Object stored(String part, String field) {
		// Two reflective reads: first the server's named part, then that part's named field; an
		// unknown name ends in IllegalStateException. The result is the object the field holds at
		// call time, and the waits below poll that same object.
		return Screens.stored(Screens.stored(app.server(), part), field);
	}

	/** Two channel switches as the TV page records them (in an earlier run): the first watch is then closed and cached. */
	private static void watchTwoChannels() {
		// One timestamp for both records, so they share pt and et and differ only in channel, show
		// and in_time.
		long now = System.currentTimeMillis();
		// Channel 2 gets tvshow 20 and in_time now; channel 3 gets tvshow 30 and in_time one
		// minute later; both run from now to now plus 3600000 ms, one hour.
		for (int channel = 2; channel <= 3; channel++) {
			WatchRecord rec = new WatchRecord();
			rec.setChannel_id(channel);
			rec.setTvshow_id(channel * 10);
			rec.setPt(new Date(now));
			rec.setEt(new Date(now + 3600000));
			rec.setIn_time(new Date(now + (channel - 2) * 60000));
			// The failure test expects exactly one cached record after these two saves.
			DataBaseManager.getDataBaseManager().saveWatchRec(rec);
		}
	}

	@Test
	public void appUseAndWatchRecordsAreReportedAtTheStart() throws Exception {
		watchTwoChannels();
		// The launch returns the splash, and next follows it to the screen it opens.
		app.next(app.launch());
		final Map<?, ?> used = (Map<?, ?>) stored("general", "appUsed");
		// Passes once some count reaches 2; the assertion then requires that to be the map's only
		// value.
		screens.waitFor(() -> used.containsValue(2));
		assertEquals("reported to both services", "[2]", used.values().toString());
		final List<?> records = (List<?>) stored("tv", "watchRecords");
		screens.waitFor(() -> !records.isEmpty());
		// The first uploaded record is channel 2, the earlier of the two switches.
		assertEquals(2, ((JSONObject) records.get(0)).getIntValue("channel_id"));
		// After a successful upload the app empties its cache of watch records.
		screens.waitFor(() -> DataBaseManager.getDataBaseManager().getCachedWatchRecs().isEmpty());
		assertTrue(DataBaseManager.getDataBaseManager().getCachedWatchRecs().isEmpty());
	}

	@Test
	public void watchRecordsStayWhenTheUploadFails() throws Exception {
		watchTwoChannels();
		// Kept so the finally block can put the real server URL back for the app's later requests.
		String server = System.getProperty("icontrol.server");
		// Port 0 lets the system choose a free port; the socket closes when this try ends, so the
		// URL names a port where nothing listens and the upload's connection fails.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("icontrol.server", "http://127.0.0.1:" + closed.getLocalPort());
		}
		try {
			app.next(app.launch());
			// Real time for the background upload to fail, then a looper run for any main-thread
			// work it posts.
			Thread.sleep(1000);
			app.idle(500);
		} finally {
			System.setProperty("icontrol.server", server);
		}
		// The failed upload leaves the cached record in place.
		assertEquals(1, DataBaseManager.getDataBaseManager().getCachedWatchRecs().size());
	}

	@Test
	public void downloadedCloudRemotesAreReportedAtTheExit() throws Exception {
		app.next(app.launch());
		// Opens the machine-type screen directly and lets MatchSteps.keepFirstMatch handle the
		// air-conditioner match under OTHER_BRANDS.
		Activity match = MatchSteps.keepFirstMatch(app, app.start(new Intent(app.app(), MachineTypeSelectActivity.class)),
				MachineType.air_conditioner, MatchSteps.OTHER_BRANDS);
		app.next(match); // the downloaded remote is kept and the next screen shows
		assertEquals(1, IControlApplication.getApplication().getLocalRemoteDownLoadedRecords().size());
		// Leaving the app is what triggers the report of downloaded remotes.
		app.exitApp();

		final Map<?, ?> usage = (Map<?, ?>) stored("library", "usage");
		screens.waitFor(() -> !usage.isEmpty());
		// The usage map's first value is itself a map, whose keys are checked below.
		Map<?, ?> records = (Map<?, ?>) usage.values().iterator().next();
		assertEquals("[3002]", records.keySet().toString());
		// Once reported, the app clears its in-memory list to null.
		screens.waitFor(() -> IControlApplication.getApplication().getLocalRemoteDownLoadedRecords() == null);
		assertEquals(null, IControlApplication.getApplication().getLocalRemoteDownLoadedRecords());
	}

	@Test
	public void favouriteKeyImagesAreFetchedFromTheWeb() throws Exception {
		app.next(app.launch());
		screens.waitFor(() -> !"".equals(AppSettings.getInstance().getFavoriteKeyImgVersion()));
		File served = new File(System.getProperty("user.dir"), "stubs/server/data/app/fav_star");
		assertEquals(new String(Files.readAllBytes(new File(served, "update_time.txt").toPath())), AppSettings.getInstance().getFavoriteKeyImgVersion());
		File cached = new File(IControlApplication.getApplication().getSDCardCacheBasePath(), "fav_star/black/Favorites.png");
		assertArrayEquals(Files.readAllBytes(new File(served, "black/Favorites.png").toPath()), Files.readAllBytes(cached.toPath()));
	}
}
