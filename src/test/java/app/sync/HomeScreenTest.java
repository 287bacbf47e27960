/*
 * Drives the launched home screen through Robolectric and checks what it shows after heart-rate
 * samples are written straight into the activity's store. Each test starts from an empty screen
 * and stores a run of evenly spaced readings with store, which also reloads and settles the
 * screen. It then reads back the visible text lines, or finds the drawn canvases by walking the
 * view tree. The ring and selector tests place readings inside sleep windows taken from the
 * activity itself, while the chart and table tests place them relative to the current time.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.santhoshveer.sanhrfit.MainActivity;
import com.santhoshveer.sanhrfit.StartApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen run from the start: ring card, 48-hour chart, records pages, window selector. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Counter shared by every store call, so each sample gets a key not used before in this run;
     * it is never reset between tests.
     */
    private static int keys;

    /** Stores count readings of first, first + 1, ... bpm from start, step ms apart, then reloads the screen. */
    private static void store(MainActivity activity, int count, double first, long start, long step) {
        ArrayList<VitalSample> samples = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            samples.add(new VitalSample("heart_rate", first + i, "bpm", start + i * step, "test.app", "k" + keys++));
        }
        activity.store.insertVitals(samples);
        // Reload and settle before returning, so a caller that reads the screen right after sees
        // the new samples.
        activity.refreshData();
        StartApp.settle(activity);
    }

    private static List<String> text(MainActivity activity) {
        return StartApp.screenText(activity);
    }

    private static int rows(MainActivity activity) {
        int rows = 0;
        for (String line : text(activity)) {
            // A line counts as a table row only when the whole line is digits followed by " bpm",
            // so lines such as "avg 71 bpm ..." or "20 readings" are not counted.
            rows += line.matches("\\d+ bpm") ? 1 : 0;
        }
        return rows;
    }

    @Test
    public void ringShowsTheRestingRateOfTheWindow() {
        MainActivity activity = StartApp.launch().get();
        // With no samples the ring shows "--" in place of a rate.
        assertTrue(text(activity).contains("--"));
        // the ring is a square of 180..236dp
        List<View> found = new ArrayList<>();
        canvases(activity.getWindow().getDecorView(), found);
        // Width in pixels divided by density gives dp; the first canvas found is the ring.
        float ringDp = found.get(0).getWidth() / activity.getResources().getDisplayMetrics().density;
        assertEquals(found.get(0).getWidth(), found.get(0).getHeight());
        assertTrue(ringDp >= 180 && ringDp <= 236);
        SleepWindow window = activity.sleepWindow(0);
        // 20 readings of 50..69: the lowest reading is skipped and the next five (51..55) averaged.
        store(activity, 20, 50.0, window.startMillis, 20 * 60000L);
        assertTrue(text(activity).contains("53"));
        assertFalse(text(activity).contains("--"));
        assertTrue(text(activity).contains("20 readings"));
    }

    @Test
    public void chartOnlyWithSamples() {
        MainActivity activity = StartApp.launch().get();
        assertFalse(text(activity).contains("Last 48 hours"));
        // Three readings at 3, 2.5 and 2 hours ago, all inside the last 48 hours, make the chart
        // card appear.
        store(activity, 3, 70.0, System.currentTimeMillis() - 3 * 3600000L, 1800000L);
        assertTrue(text(activity).contains("Last 48 hours"));
    }

    /**
     * Depth-first search that collects views whose class is named CanvasView, in child order, and
     * does not look inside a view it has collected.
     */
    private static void canvases(View view, List<View> found) {
        if (view.getClass().getSimpleName().equals("CanvasView")) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                canvases(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void tapOnChartShowsThatHalfHour() {
        MainActivity activity = StartApp.launch().get();
        // Rounds three hours ago down to a half-hour boundary by integer division by 1,800,000 ms
        // and multiplying back, e.g. a time 47 minutes past the hour becomes 30 minutes past.
        long bucket = (System.currentTimeMillis() - 3 * 3600000L) / 1800000L * 1800000L;
        // Readings of 70, 71 and 72 bpm at 1, 2 and 3 minutes into that half hour all fall in the
        // same bucket, giving average 71, range 70–72 and 3 readings.
        store(activity, 3, 70.0, bucket + 60000L, 60000L);
        List<View> found = new ArrayList<>();
        canvases(activity.getWindow().getDecorView(), found);
        // The ring is drawn first; the chart is the last canvas.
        View chart = found.get(found.size() - 1);
        long t = SystemClock.uptimeMillis();
        // A down and then an up 40 ms later at the same point make a tap at mid-width, 40 px from
        // the top.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, chart.getWidth() / 2.0F, 40.0F, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, chart.getWidth() / 2.0F, 40.0F, 0));
        StartApp.settle(activity);
        assertTrue(text(activity).stream().anyMatch(line -> line.endsWith("avg 71 bpm (70\u201372, 3 readings)")));
    }

    @Test
    public void tableShowsPagesOf25() {
        MainActivity activity = StartApp.launch().get();
        long now = System.currentTimeMillis();
        // 25 readings of 60..84 bpm, one minute apart, exactly fill one page, so no pager line is
        // shown.
        store(activity, 25, 60.0, now - 100 * 60000L, 60000L);
        assertEquals(25, rows(activity));
        assertFalse(text(activity).stream().anyMatch(line -> line.startsWith("Page ")));
        // Five older readings of 90..94 bpm make 30 rows: 25 on page 1 and 5 on page 2.
        store(activity, 5, 90.0, now - 200 * 60000L, 60000L);
        assertEquals(25, rows(activity));
        assertTrue(text(activity).contains("Page 1 of 2 \u00b7 25 rows"));
        assertTrue(StartApp.tap(activity, "Next"));
        StartApp.settle(activity);
        assertEquals(5, rows(activity));
        assertTrue(text(activity).contains("Page 2 of 2 \u00b7 5 rows"));
        // Newest first: page 2 holds the five oldest readings, 94 down to 90 bpm.
        assertTrue(text(activity).contains("90 bpm"));
        // 60 bpm is the oldest reading of the first batch and stays on page 1, so it must not show
        // here.
        assertFalse(text(activity).contains("60 bpm"));
    }

    @Test
    public void selectorStepsBackOneNight() {
        MainActivity activity = StartApp.launch().get();
        SleepWindow last = activity.sleepWindow(0);
        SleepWindow before = activity.sleepWindow(1);
        // Each night gets 20 readings. Skipping the lowest and averaging the next five gives
        // 61..65 → 63 for the last night and 41..45 → 43 for the night before.
        store(activity, 20, 60.0, last.startMillis, 20 * 60000L);
        store(activity, 20, 40.0, before.startMillis, 20 * 60000L);
        assertTrue(text(activity).contains("63"));
        assertTrue(text(activity).contains("Last night"));
        // Tapping the selector, which is labelled with the shown window's time and full date,
        // moves it one night back.
        assertTrue(StartApp.tap(activity, "Sleep " + last.timeOnlyLabel + " \u00b7 " + last.fullDateLabel));
        StartApp.settle(activity);
        assertTrue(text(activity).contains("1 night ago"));
        assertTrue(text(activity).contains("43"));
        assertTrue(text(activity).contains("Sleep " + before.timeOnlyLabel + " \u00b7 " + before.fullDateLabel));
    }
}
