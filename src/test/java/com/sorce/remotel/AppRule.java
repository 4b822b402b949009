package com.sorce.remotel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowApplication;

import com.elnotra.dev.CommandCarrier;
import com.elnotra.util.IControlApplication;
import com.ixtetro.irda.accessory.IrDAManager;
import com.sorce.remotel.server.CloudServer;

/**
 * Rule for every test that runs the app (with AppTestRunner): each test starts as a fresh install
 * on a phone with a fresh process.
 * Before: the replacement server on a free port named by icontrol.server (unless the JVM was given
 * one), and what a phone has that Robolectric lacks (mounted external storage, the auto-rotate
 * setting). After: the app's own exit (IControlApplication.destroy(false)), every activity still
 * alive destroyed, then newProcess().
 * Robolectric keeps one class loader for all tests, so the statics a new process would start
 * without (the app's singletons, which hold the previous test's Application) are reset by
 * newProcess(); the app has no teardown of its own for them.
 * Driving: launch() starts the launcher activity, next(a) the activity a started (waiting for
 * starts from the app's threads), start(intent) any activity; each moves the one before it
 * through pause/stop (destroy when it finished) as Android does.
 */
public class AppRule extends ExternalResource {

	/** Real time next() waits for an activity started from a background thread. */
	public long waitMs = 5000;
	/** Main-looper (virtual) time run after each start. */
	public long idleMs = 1000;

	private CloudServer server;
	private final Map<Activity, ActivityController<? extends Activity>> alive = new IdentityHashMap<>();

	@Override
	protected void before() throws Exception {
		processThreads = Thread.getAllStackTraces().keySet();
		if (System.getProperty("icontrol.server") == null) {
			server = CloudServer.start(0);
			System.setProperty("icontrol.server", server.getBaseUrl());
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Settings.System.putInt(app().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		newProcess();
	}

	@Override
	protected void after() {
		try {
			exitApp();
			newProcess();
		} finally {
			if (server != null) {
				server.stop();
				server = null;
				System.clearProperty("icontrol.server");
			}
		}
	}

	public Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The server the app talks to when this rule started one, else null. */
	public CloudServer server() {
		return server;
	}

	/** Starts the manifest's MAIN/LAUNCHER activity. */
	public Activity launch() {
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		if (intent == null) {
			throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
		}
		return start(intent);
	}

	/** The activity that from started next (waiting up to waitMs), started; null when none. */
	public Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		for (long waited = 0; intent == null && waited < waitMs; waited += 50) {
			sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			intent = shadowOf(from).getNextStartedActivity();
		}
		return intent == null ? null : start(intent);
	}

	/** Starts the activity the intent names: the running ones pause, it resumes, they stop. */
	public Activity start(Intent intent) {
		ComponentName cn = intent.getComponent();
		if (cn == null) {
			ResolveInfo ri = app().getPackageManager().resolveActivity(intent, 0);
			if (ri == null) {
				throw new IllegalStateException("nothing in this app handles " + intent);
			}
			cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
			intent.setComponent(cn);
		}
		String className = cn.getClassName();
		try {
			// an activity-alias starts its target activity
			ActivityInfo info = app().getPackageManager().getActivityInfo(cn, 0);
			if (info.targetActivity != null) {
				className = info.targetActivity;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// not in the manifest: Robolectric starts it all the same
		}
		Class<? extends Activity> cls;
		try {
			cls = Class.forName(className).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		List<ActivityController<? extends Activity>> before = new ArrayList<>(alive.values());
		for (ActivityController<? extends Activity> c : before) {
			if (c.get().getWindow() != null && !isPaused(c.get())) {
				c.pause();
			}
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		alive.put(controller.get(), controller);
		for (ActivityController<? extends Activity> c : before) {
			c.stop();
			if (c.get().isFinishing()) {
				c.destroy();
				alive.remove(c.get());
			}
		}
		idle(idleMs);
		return controller.get();
	}

	/** Destroys the activities that have finished. */
	public void reap() {
		for (ActivityController<? extends Activity> c : new ArrayList<>(alive.values())) {
			if (c.get().isFinishing()) {
				c.pause().stop().destroy();
				alive.remove(c.get());
			}
		}
	}

	/** Runs the main looper for ms of virtual time. */
	public void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * The app's own exit when it has started (IControlApplication.destroy(false), as
	 * MainActivity.exitApp does), then every activity still alive paused, stopped, destroyed.
	 */
	public void exitApp() {
		IControlApplication app = IControlApplication.getApplication();
		if (app != null && app.isHadInit()) {
			app.destroy(false);
		}
		shadowOf(Looper.getMainLooper()).idle();
		for (ActivityController<? extends Activity> c : new ArrayList<>(alive.values())) {
			try {
				if (!isPaused(c.get())) {
					c.pause();
				}
				c.stop().destroy();
			} catch (RuntimeException e) {
				System.out.println("[AppRule] " + c.get().getClass().getSimpleName() + " did not close: " + e);
			}
		}
		alive.clear();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * What a new process starts without: the services the app binds are unbound, the IR receive
	 * thread and the app-state poll end, the activities still alive and the activity starts not yet
	 * taken are dropped, the receivers the app registered go (the manifest's stay), and the statics that hold the last process's objects go back to their initial
	 * values. The data (databases, preferences, files) stays, as on a phone.
	 */
	public void newProcess() {
		// the app-state poll loops until its observer is stopped, whatever interrupts it: the app's
		// exit stops it, a process that ends without the exit ends it with the process
		Object observer = get("com.elnotra.util.AppStateObserver", "instance");
		if (observer != null) {
			setField(observer, "stopped", true);
		}
		endAppThreads();
		IrDAManager irda = (IrDAManager) get("com.ixtetro.irda.accessory.IrDAManager", "instance");
		if (irda != null) {
			irda.stop();
		}
		CommandCarrier carrier = (CommandCarrier) get("com.elnotra.dev.CommandCarrier", "instance");
		if (carrier != null) {
			carrier.destroy();
		}
		List<String> manifestReceivers = manifestReceivers();
		for (ShadowApplication.Wrapper w : shadowOf(app()).getRegisteredReceivers()) {
			if (!manifestReceivers.contains(w.broadcastReceiver.getClass().getName())) {
				w.context.unregisterReceiver(w.broadcastReceiver);
			}
		}
		ImplicitServiceShadow.forget(app());
		// the last process's activities end with it, without callbacks
		alive.clear();
		// the activity starts the last process asked for and the test did not take (Robolectric
		// keeps one queue for all): else next() takes one of them for the new process's own start,
		// e.g. the main page while the welcome page still loads the remotes, which that page's
		// onCreate then finds unloaded and cleans up under the welcome page's loading thread
		shadowOf(app()).clearNextStartedActivities();
		for (String singleton : SINGLETONS) {
			set(singleton, "instance", null);
		}
		set("com.elnotra.tv.TvForenoticeManager", "sharedInstance", null);
		set("com.ixtetro.icontrol.RemoteActivity", "currentInstance", null);
		set("com.ixtetro.icontrol.TvForenoticeGridActivity", "forenoticeHandler", null);
		set("com.ixtetro.icontrol.IControlBaseActivity", "exiting", false);
		set("com.ixtetro.icontrol.IControlBaseActivity", "updateChecked", false);
		set("com.ixtetro.icontrol.WelcomeActivity", "started", false);
		set("com.elnotra.util.IControlApplication", "cacheBasePath", null);
		set("com.elnotra.util.IControlApplication", "createdActivities", new ArrayList<Activity>());
		set("com.elnotra.util.RemoteUtils", "remoteStates", new java.util.HashMap<Object, Object>());
		set("com.elnotra.widget.WidgetRemoteViewsImp", "firstRemote", null);
		set("com.elnotra.widget.WidgetRemoteViewsImp", "secondRemote", null);
		set("com.elnotra.widget.WidgetRemoteViewsImp", "thirdRemote", null);
		set("com.example.android.trivialdrivesample.util.IabHelper", "billingAvailable", false);
		// the last times of TimeSpanUtils' spans: the clock restarts each test, so an old time would
		// fall "within the span" and drop the next click, device insert or device check
		java.util.Arrays.fill((long[]) get("com.elnotra.util.TimeSpanUtils", "lastTimes"), 0L);
		// as KeyImageLoader's static block does: the favourites-star cache under the SD card path
		String cache = IControlApplication.getApplication().getSDCardCacheBasePath();
		set("com.elnotra.util.KeyImageLoader", "favStarCachePath", cache == null ? null : cache + "/fav_star");
	}

	/**
	 * The threads the last process started that still run its code (a poll, a download, a send
	 * in progress) are interrupted and given up to a second to end, as the process's end would end
	 * them: else they go on into the next process and test (and its IR log and server).
	 */
	private void endAppThreads() {
		List<Thread> running = new ArrayList<>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!processThreads.contains(t) && t != Thread.currentThread() && runsAppCode(t)) {
				t.interrupt();
				running.add(t);
			}
		}
		for (long end = System.nanoTime() + 1000000000L; !running.isEmpty() && System.nanoTime() < end; sleep(10)) {
			running.removeIf(t -> !runsAppCode(t));
		}
		for (Thread t : running) {
			System.out.println("[AppRule] still running after the process ended: " + t.getName() + " at " + appFrame(t));
		}
		processThreads = Thread.getAllStackTraces().keySet();
	}

	private Set<Thread> processThreads = new HashSet<>();

	private static boolean runsAppCode(Thread t) {
		return t.isAlive() && appFrame(t) != null;
	}

	/** The innermost frame of the app's own code (or its SDK stand-ins) the thread runs, else null. */
	private static StackTraceElement appFrame(Thread t) {
		for (StackTraceElement e : t.getStackTrace()) {
			String c = e.getClassName();
			if ((c.startsWith("com.elnotra.") || c.startsWith("com.ixtetro.") || c.startsWith("com.umeng.") || c.startsWith("com.baidu.")
					|| c.startsWith("com.tencent.") || c.startsWith("com.example.")) && !c.endsWith("Test")) {
				return e;
			}
		}
		return null;
	}

	/** The manifest's receivers: Robolectric registers them on the application, a process does not own them. */
	private List<String> manifestReceivers() {
		List<String> names = new ArrayList<>();
		try {
			ActivityInfo[] receivers = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_RECEIVERS).receivers;
			for (int i = 0; receivers != null && i < receivers.length; i++) {
				names.add(receivers[i].name);
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		return names;
	}

	/** Every class with a static "instance" of itself (IControlApplication's is set by Robolectric's new Application). */
	private static final String[] SINGLETONS = {
		"com.elnotra.billing.RemotePayManager", "com.elnotra.database.DataBaseManager",
		"com.elnotra.dev.AudioDevice", "com.elnotra.dev.CommandCarrier", "com.elnotra.dev.DeviceChecker", "com.elnotra.dev.DeviceManager",
		"com.elnotra.dev.GoogleDevice", "com.elnotra.dev.HTCIRDevice", "com.elnotra.dev.HTCMixedDevice", "com.elnotra.dev.HWIRDevice",
		"com.elnotra.dev.HaierSPIDevice", "com.elnotra.dev.IxtetroM2MUartDevice", "com.elnotra.dev.IxtetroUsbDevice", "com.elnotra.dev.LatticeDevice",
		"com.elnotra.dev.LatticeTCLSP", "com.elnotra.dev.LatticeZTE201402", "com.elnotra.dev.LatticeZTEHS", "com.elnotra.dev.SIRDevice",
		"com.elnotra.dev.SamsungKitkatDevice", "com.elnotra.dev.SkyworthSPIDevice", "com.elnotra.dev.TLI2CDevice", "com.elnotra.dev.TLOPPOUartDevice",
		"com.elnotra.dev.TLSPIDevice", "com.elnotra.dev.TLUartDevice", "com.elnotra.dev.TQUartDevice", "com.elnotra.dev.TclFpDevice",
		"com.elnotra.tv.AppointmentManager", "com.elnotra.tv.TvForenoticeCache",
		"com.elnotra.util.AppSettings", "com.elnotra.util.AppStateObserver", "com.elnotra.util.AppUpgradeHelper", "com.elnotra.util.AsyncImageLoader",
		"com.elnotra.util.BitmapManager", "com.elnotra.util.ExecutorsManager", "com.elnotra.util.KeyImageFetcher", "com.elnotra.util.PointsManager",
		"com.elnotra.util.RemoteStateManager", "com.elnotra.util.ScreenAdapter", "com.elnotra.util.SendHelper", "com.elnotra.util.SharedPreferencesUtil",
		"com.elnotra.view.remotelayout.GridDrawer", "com.elnotra.widget.WidgetRemoteViewsImp", "com.elnotra.widget.WidgetSendHelper",
		"com.ixtetro.airadvancedset.AirAdvanceUtil", "com.ixtetro.airadvancedset.AlarmReceiver", "com.ixtetro.airadvancedset.PreferencesUtil",
		"com.ixtetro.icontrol.AutoMatchRemoteActivity", "com.ixtetro.icontrol.BrandSelectActivity", "com.ixtetro.icontrol.ExactMatchRemoteActivity",
		"com.ixtetro.icontrol.MachineTypeSelectActivity", "com.ixtetro.icontrol.location.LocationHelper",
		"com.ixtetro.icontrol.net.GeneralService", "com.ixtetro.icontrol.net.PayService", "com.ixtetro.icontrol.net.RemoteApi",
		"com.ixtetro.icontrol.net.TvService", "com.ixtetro.icontrol.net.UserService", "com.ixtetro.icontrol.util.InfraredFetcher",
		"com.ixtetro.irda.accessory.IrDAManager",
	};

	private static boolean isPaused(Activity activity) {
		return !activity.isResumed();
	}

	private static Field field(String className, String name) {
		try {
			Field f = Class.forName(className).getDeclaredField(name);
			f.setAccessible(true);
			return f;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(className + "." + name, e);
		}
	}

	private static Object get(String className, String name) {
		try {
			return field(className, name).get(null);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void setField(Object object, String name, Object value) {
		try {
			Field f = object.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(object, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(object.getClass().getName() + "." + name, e);
		}
	}

	private static void set(String className, String name, Object value) {
		try {
			field(className, name).set(null, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
