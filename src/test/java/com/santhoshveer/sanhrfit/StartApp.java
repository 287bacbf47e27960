package com.santhoshveer.sanhrfit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start (the host's part only): builds MainActivity, runs the main looper's frames, prints the
 * text on screen, taps the controls named in -Dtap (comma separated, in order; "@x:y" touches
 * that window point in dp), answers document
 * requests with -Dfile (open) / -Dout (create), and with -Dpng saves the window as a PNG.
 * -Dqualifiers sets the device (e.g. w400dp-h1400dp for a tall window).
 * Runs only when -Dstart is set: mvn test -Dtest=StartApp -Dstart -Dfile=/tmp/hr.json -Dtap="Import backup,Lab"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Assume.assumeTrue(System.getProperty("start") != null);
        String qualifiers = System.getProperty("qualifiers");
        if (qualifiers != null) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        print("start", activity);
        String taps = System.getProperty("tap", "");
        for (String label : taps.split(",")) {
            if (label.isBlank()) {
                continue;
            }
            if (!tap(activity, label.trim())) {
                System.out.println("== no control named \"" + label.trim() + "\"");
                continue;
            }
            settle(activity);
            print("after tap " + label.trim(), activity);
        }
        String png = System.getProperty("png");
        if (png != null) {
            savePng(activity, new File(png));
            System.out.println("== window saved to " + png);
        }
        controller.pause().stop().destroy();
    }

    public static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle(controller.get());
        return controller;
    }

    /**
     * Runs frames (16 ms each), answering document requests as they come, until at least -Dframes
     * frames ran and the screen stayed the same for -Dquiet ms of real time (background work such
     * as an import runs on other threads meanwhile).
     */
    public static void settle(Activity activity) {
        int frames = Integer.getInteger("frames", 40);
        long quietMillis = Long.getLong("quiet", 5000L);
        List<String> last = screenText(activity);
        long lastChange = System.currentTimeMillis();
        // A screen that never settles (a running animation) stops after 3000 frames.
        for (int i = 0; i < 3000 && (i < frames || System.currentTimeMillis() - lastChange < quietMillis); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            answerDocumentRequest(activity);
            List<String> now = screenText(activity);
            if (!now.equals(last)) {
                last = now;
                lastChange = System.currentTimeMillis();
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** ACTION_OPEN_DOCUMENT gets -Dfile, ACTION_CREATE_DOCUMENT gets -Dout, as file:// Uris. */
    static void answerDocumentRequest(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        if (request == null) {
            return;
        }
        String action = request.intent.getAction();
        String path = Intent.ACTION_CREATE_DOCUMENT.equals(action) ? System.getProperty("out") : System.getProperty("file");
        System.out.println("== app asked for a document (" + action + "): " + (path != null ? path : "cancelled"));
        if (path != null) {
            Uri uri = Uri.fromFile(new File(path));
            if (Intent.ACTION_CREATE_DOCUMENT.equals(action)) {
                // Robolectric's resolver opens file: Uris for reading only; the written file is registered here.
                try {
                    shadowOf(activity.getContentResolver()).registerOutputStream(uri, new FileOutputStream(path));
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        } else {
            shadow.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        }
    }

    /** The texts on screen in view-tree order. */
    public static List<String> screenText(Activity activity) {
        List<String> lines = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lines);
        return lines;
    }

    private static void collect(View view, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }

    static void print(String title, Activity activity) {
        System.out.println("== screen (" + title + ")");
        for (String line : screenText(activity)) {
            System.out.println(line);
        }
    }

    /**
     * Clicks the clickable view holding the text label (or its clickable ancestor); false when there
     * is none. A label "@x:y" is a touch (down, then up) at that window position in dp instead.
     */
    public static boolean tap(Activity activity, String label) {
        if (label.startsWith("@")) {
            float density = activity.getResources().getDisplayMetrics().density;
            String[] at = label.substring(1).split(":");
            float x = Float.parseFloat(at[0]) * density;
            float y = Float.parseFloat(at[1]) * density;
            long now = SystemClock.uptimeMillis();
            View root = activity.getWindow().getDecorView();
            boolean down = root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            return down;
        }
        View target = find(activity.getWindow().getDecorView(), label);
        while (target != null && !target.isClickable()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        return target != null && target.performClick();
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void savePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
