package com.sorce.remotel;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.elnotra.view.remotelayout.KeyView;
import com.ixtetro.icontrol.MainActivity;
import com.ixtetro.icontrol.NavigationActivity;

/**
 * "Start the app" under Robolectric: mvn test -Dtest=StartApp
 * Not picked up by a plain `mvn test` (name matches none of Surefire's default includes).
 * A first run: the manifest's LAUNCHER activity, then each activity it starts; on the guide the
 * pages are swiped and its start button clicked; on the main screen the TV and More tabs are
 * clicked. Then the app is left with Back twice, and a later run starts it again.
 * Each screen's text is printed and its picture saved under target/start/.
 * The app talks to the replacement server named by -Dicontrol.server; without it, AppRule starts one.
 * Options: -Dstart.idleMs=5000 (virtual main-looper time per screen),
 *          -Dstart.waitMs=3000 (real time to wait for starts from background threads),
 *          -Dstart.max=10 (most activities followed per run), -Drobolectric.logging=stdout (Log.* output).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Rule
    public AppRule rule = new AppRule();

    private final File dir = new File("target/start");
    private int shot;
    private int dialogsSeen;

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        rule.idleMs = Long.getLong("start.idleMs", 5000);
        rule.waitMs = Long.getLong("start.waitMs", 3000);
        dir.mkdirs();
        System.out.println("[start] server " + System.getProperty("icontrol.server"));

        System.out.println("[start] first run");
        Activity main = run();
        if (main != null) {
            main.onBackPressed();
            main.onBackPressed();
            System.out.println("[start] Back twice: finishing=" + main.isFinishing());
            rule.reap();
            rule.newProcess();
            System.out.println("[start] later run");
            run();
        }
    }

    /** Follows the screens from the launcher to the main screen; returns it (or null). */
    private Activity run() throws IOException {
        int max = Integer.getInteger("start.max", 10);
        Activity activity = rule.launch();
        for (int i = 0; activity != null && i < max; i++) {
            if (activity instanceof MainActivity) {
                tabs((MainActivity) activity);
                return activity;
            }
            show(activity, activity.getClass().getSimpleName());
            if (activity instanceof NavigationActivity) {
                for (int page = 2; page <= 3; page++) {
                    swipeLeft(activity);
                    rule.idle(rule.idleMs);
                    show(activity, "NavigationActivity-page" + page);
                }
                View go = activity.findViewById(R.id.imgview_navigation_three_go_using);
                System.out.println("[start] click start button: " + go.performClick());
            }
            Activity next = rule.next(activity);
            if (next == null) {
                System.out.println("[start] " + activity.getClass().getSimpleName() + " started no further activity; stops");
            }
            activity = next;
        }
        return null;
    }

    /** The remote page, then the TV and More pages from the tab grid, then the remote page again. */
    private void tabs(MainActivity main) throws IOException {
        page(main);
        GridView grid = (GridView) main.findViewById(R.id.gvTopBar);
        int[] order = {MainActivity.tvPageId, MainActivity.aboutPageId, 0};
        for (int position : order) {
            if (position < 0) {
                continue;
            }
            View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
            System.out.println("[start] click tab " + position + ": "
                    + grid.performItemClick(cell, position, grid.getItemIdAtPosition(position)));
            rule.idle(rule.idleMs);
            page(main);
        }
    }

    private void page(MainActivity main) throws IOException {
        Activity child = ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
        String name = child == null ? "none" : child.getClass().getSimpleName();
        System.out.println("[start] MainActivity page: " + name);
        if (child != null && name.equals("RemoteActivity")) {
            TextView title = (TextView) child.findViewById(R.id.txtview_title);
            int colour = title.getCurrentTextColor();
            boolean noDevice = colour == main.getResources().getColor(R.color.dark_red);
            System.out.println(String.format("[start] remote title \"%s\" colour #%08X (%s), %d keys drawn",
                    title.getText(), colour, noDevice ? "no-device colour" : "device connected",
                    count(child.findViewById(R.id.rlayout_remote_container), KeyView.class)));
        }
        show(main, "MainActivity-" + name);
    }

    private void show(Activity activity, String label) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("[start] " + label + " shows: " + texts(root, new StringBuilder()));
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File png = new File(dir, String.format("%02d-%s.png", shot++, label));
            try (FileOutputStream fos = new FileOutputStream(png)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("[start] screenshot " + png.getPath());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            Dialog d = dialogs.get(dialogsSeen);
            System.out.println("[start] dialog" + (d.isShowing() ? "" : " (closed)") + " shows: "
                    + texts(d.getWindow().getDecorView(), new StringBuilder()));
        }
    }

    /** A quick leftward fling across the middle of the screen. */
    private static void swipeLeft(Activity activity) {
        View root = activity.getWindow().getDecorView();
        float y = root.getHeight() / 2f, from = root.getWidth() * 0.8f, to = root.getWidth() * 0.2f;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, y, 0));
    }

    private static int count(View v, Class<?> type) {
        int n = type.isInstance(v) && v.getVisibility() == View.VISIBLE ? 1 : 0;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                n += count(g.getChildAt(i), type);
            }
        }
        return n;
    }

    private static StringBuilder texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return sb;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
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
