package com.sorce.remotel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import com.sorce.remotel.server.CloudServer;

/**
 * "Start the app" under Robolectric: mvn test -Dtest=StartApp
 * Not picked up by a plain `mvn test` (name matches none of Surefire's default includes).
 * Starts the manifest's LAUNCHER activity, lets the main looper run, then follows each
 * activity it starts. Screenshots go to target/start/.
 * The app talks to the replacement server named by -Dicontrol.server; without it, one is started here.
 * Options: -Dstart.idleMs=5000 (virtual main-looper time per screen),
 *          -Dstart.waitMs=2000 (real time to wait for starts from background threads),
 *          -Dstart.max=10 (most activities followed), -Drobolectric.logging=stdout (Log.* output).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        CloudServer server = null;
        if (System.getProperty("icontrol.server") == null) {
            server = CloudServer.start(0);
            System.setProperty("icontrol.server", server.getBaseUrl());
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
        long idleMs = Long.getLong("start.idleMs", 5000);
        long waitMs = Long.getLong("start.waitMs", 2000);
        int max = Integer.getInteger("start.max", 10);
        File dir = new File("target/start");
        dir.mkdirs();

        for (int i = 0; intent != null && i < max; i++) {
            ComponentName cn = intent.getComponent();
            if (cn == null) {
                ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
                if (ri == null) {
                    System.out.println("[start] stops: nothing in this app handles " + intent);
                    break;
                }
                cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
                intent.setComponent(cn);
            }
            Class<? extends Activity> cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
            System.out.println("[start] #" + i + " starting " + cls.getName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(idleMs));
            View root = activity.getWindow().getDecorView();
            System.out.println("[start] #" + i + " " + cls.getSimpleName() + " shows: " + texts(root, new StringBuilder()));
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bmp));
                File png = new File(dir, String.format("%02d-%s.png", i, cls.getSimpleName()));
                try (FileOutputStream fos = new FileOutputStream(png)) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }
                System.out.println("[start] #" + i + " screenshot " + png.getPath());
            }
            intent = shadowOf(activity).getNextStartedActivity();
            // a splash may start the next screen from a Thread/Timer: give it some real time
            for (long waited = 0; intent == null && waited < waitMs; waited += 100) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
            }
            if (intent == null) {
                System.out.println("[start] " + cls.getSimpleName() + " started no further activity; done");
            }
        }
        if (server != null) {
            server.stop();
        }
    }

    private static StringBuilder texts(View v, StringBuilder sb) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append('[').append(((TextView) v).getText()).append("] ");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), sb);
            }
        }
        return sb;
    }
}
