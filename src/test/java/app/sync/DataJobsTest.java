/*
 * Drives MainActivity under Robolectric through backup import and export, statistics, deleting,
 * paging and resting-rate work, and checks the values the activity publishes in status, records,
 * summary and labStats. setUp builds a created activity and waits for its start-up loading. Each
 * test then writes heart-rate rows straight into activity.store, triggers a load, and calls await.
 * await alternates running the main looper with short sleeps, so background work can post its
 * results before the assertions run. deliver stands in for the system document picker, so import
 * and export run through the activity's own request-and-result path.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import android.os.Looper;

import com.santhoshveer.sanhrfit.MainActivity;
import com.santhoshveer.sanhrfit.StartApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import kotlinx.coroutines.JobKt;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DataJobsTest {
    /**
     * One hour in milliseconds (60 × 60 × 1000); sample times are built from it relative to now.
     */
    static final long HOUR = 3_600_000L;
    MainActivity activity;
    long now;

    @Before
    public void setUp() {
        // Only create() runs, not start or resume; the activity's start-up loads still begin, as
        // the wait below shows.
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // Captured once per test, after creation; every inserted or imported time is an offset
        // from this value.
        now = System.currentTimeMillis();
        // Start-up loads the first page, the ring card's window and the statistics.
        await(() -> activity.summary.getValue() != null && !(Boolean) activity.labLoading.getValue());
    }

    /**
     * Polls up to 1000 times, each pass idling the main looper and then sleeping 5 ms, so a
     * condition gets roughly five seconds plus looper work before the test fails.
     */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Re-checks after the loop, so a condition that first holds on the final pass still
        // succeeds; otherwise the test fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Writes one heart_rate row (unit bpm, source "test") directly through the store, not through
     * the import path, so it gets none of the import filtering.
     */
    void insert(long time, double value, String key) {
        ArrayList<VitalSample> rows = new ArrayList<>();
        rows.add(new VitalSample("heart_rate", value, "bpm", time, "test", key));
        activity.store.insertVitals(rows);
    }

    String status() {
        return (String) activity.status.getValue();
    }

    /** Runs the import or export as the user does: the app asks for a document and the system hands it one. */
    void deliver(String action, File file) {
        // ACTION_OPEN_DOCUMENT selects import; any other action runs export.
        if (action.equals(Intent.ACTION_OPEN_DOCUMENT)) {
            activity.importBackup();
        } else {
            activity.exportBackup();
        }
        // The intent the activity just launched; its action is checked before the fake result is
        // delivered.
        Intent request = Shadows.shadowOf(activity).getNextStartedActivity();
        Uri uri = Uri.fromFile(file);
        // Only export writes to the file, so only export needs the registered output stream.
        if (action.equals(Intent.ACTION_CREATE_DOCUMENT)) {
            try {
                // Robolectric opens file documents for writing only through a registered stream.
                Shadows.shadowOf(activity.getContentResolver()).registerOutputStream(uri, new FileOutputStream(file));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(action, request.getAction());
        // Hands back RESULT_OK with the file's Uri, as if the user had picked that document, so
        // the activity's result handling starts the import or export.
        Shadows.shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /**
     * Builds one backup entry whose source string is padded with spaces; a null value leaves out
     * the "value" key entirely, so a missing value can be tested.
     */
    static JSONObject row(String type, Object value, long time, String key) throws Exception {
        JSONObject row = new JSONObject().put("type", type).put("time", time).put("key", key).put("source", " com.google.android.apps.fitness ");
        return value == null ? row : row.put("value", value);
    }

    @Test
    public void importKeepsOnlyValidRowsAndReportsTheCount() throws Exception {
        JSONArray rows = new JSONArray();
        // 1001 valid rows one minute apart with values cycling 60 to 109; the oldest is 1000
        // minutes (about 16.7 hours) old.
        for (int i = 0; i < 1001; i++) {
            rows.put(row("heart_rate", 60 + i % 50, now - i * 60_000L, "k" + i));
        }
        // Nine bad rows follow: wrong type, below 30, above 230, 40 days old, 10 minutes ahead,
        // blank key, a 257-character key, no value, and a second row reusing key k0.
        rows.put(row("steps", 70, now, "bad-type"));
        rows.put(row("heart_rate", 29.9, now, "too-low"));
        rows.put(row("heart_rate", 230.1, now, "too-high"));
        rows.put(row("heart_rate", 70, now - 40 * 24 * HOUR, "too-old"));
        rows.put(row("heart_rate", 70, now + 600_000L, "future"));
        rows.put(row("heart_rate", 70, now, "   "));
        // A string of 257 'x' characters, one past a 256-character key.
        rows.put(row("heart_rate", 70, now, new String(new char[257]).replace('\0', 'x')));
        rows.put(row("heart_rate", null, now, "no-value"));
        rows.put(row("heart_rate", 70, now - 1000L, "k0"));
        File file = File.createTempFile("backup", ".json");
        Files.write(file.toPath(), rows.toString().getBytes(StandardCharsets.UTF_8));

        deliver(Intent.ACTION_OPEN_DOCUMENT, file);
        await(() -> status().startsWith("Restored"));

        // Only the 1001 valid rows count; the reused key k0 adds nothing, and the count is printed
        // with a grouping comma.
        assertEquals("Restored 1,001 new samples for the last 30 days.", status());
        assertEquals(1001, activity.store.countHeartRates());
        // The records page reloads after the import finishes, so its total is awaited separately.
        await(() -> ((RecordsPage) activity.records.getValue()).totalCount == 1001);
        // The padded source string in the file is expected to show as "Google Fit" on the newest
        // record.
        assertEquals("Google Fit", ((VitalSample) ((RecordsPage) activity.records.getValue()).records.get(0)).source);
    }

    @Test
    public void importOfAFileThatIsNotJsonFails() throws Exception {
        File file = File.createTempFile("backup", ".json");
        Files.write(file.toPath(), "not json".getBytes(StandardCharsets.UTF_8));
        deliver(Intent.ACTION_OPEN_DOCUMENT, file);
        // Waits for any status text, then requires that it reports a failure.
        await(() -> !status().isEmpty());
        assertTrue(status(), status().startsWith("Restore failed: "));
    }

    @Test
    public void exportWritesTheRowsAsAJsonArray() throws Exception {
        // The first export runs on an empty store and must write an empty JSON array.
        File out = File.createTempFile("export", ".json");
        deliver(Intent.ACTION_CREATE_DOCUMENT, out);
        await(() -> status().equals("Exported 0 samples."));
        assertEquals("[]", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));

        // "b" is inserted first but is newer; the export lists "a" first, so rows come out oldest
        // first.
        insert(now - HOUR, 72, "b");
        insert(now - 2 * HOUR, 65, "a");
        deliver(Intent.ACTION_CREATE_DOCUMENT, out);
        await(() -> status().equals("Exported 2 samples."));
        JSONArray array = new JSONArray(new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
        assertEquals(2, array.length());
        assertEquals("a", array.getJSONObject(0).getString("key"));
        assertEquals(72.0, array.getJSONObject(1).getDouble("value"), 0.0);
        assertEquals(now - HOUR, array.getJSONObject(1).getLong("time"));
    }

    @Test
    public void statisticsCoverBothDaysAndTheExtremes() {
        // Midnight of today and yesterday in DayRanges.ZONE, so samples land on known calendar
        // days.
        long today = LocalDate.now(DayRanges.ZONE).atStartOfDay(DayRanges.ZONE).toInstant().toEpochMilli();
        long yesterday = LocalDate.now(DayRanges.ZONE).minusDays(1).atStartOfDay(DayRanges.ZONE).toInstant().toEpochMilli();
        insert(today + HOUR, 60, "t1");
        insert(today + 2 * HOUR, 120, "t2");
        insert(today + 3 * HOUR, 120, "t3");
        insert(yesterday + HOUR, 40, "y1");
        insert(yesterday + 2 * HOUR, 100, "y2");
        insert(yesterday + 3 * HOUR, 40, "y3");
        // The 250 reading is expected to be left out: the count stays at 6.
        insert(today + 4 * HOUR, 250, "ignored");

        assertTrue(activity.loadStats());
        await(() -> ((HeartRateStats) activity.labStats.getValue()).count == 6);
        HeartRateStats stats = (HeartRateStats) activity.labStats.getValue();

        assertEquals(6, stats.count);
        // (60+120+120+40+100+40)/6 = 480/6 = 80; the three readings of 100 or 120 give highPercent
        // 50, and only 60 counts as normal, giving 1/6.
        assertEquals(80.0, stats.average, 1e-9);
        assertEquals(50.0, stats.highPercent, 1e-9);
        assertEquals(100.0 / 6, stats.normalPercent, 1e-9);
        // The first day is yesterday, (40+100+40)/3 = 60; the second is today, (60+120+120)/3 =
        // 100.
        assertEquals(3, stats.firstCount);
        assertEquals(60.0, stats.firstAverage, 1e-9);
        assertEquals(3, stats.secondCount);
        assertEquals(100.0, stats.secondAverage, 1e-9);
        assertEquals(40.0, stats.lowest.value);
        // Both 40s tie; the later one (y3) is the one reported, just as the later 120 (t3) is for
        // the highest.
        assertEquals(yesterday + 3 * HOUR, stats.lowest.time);
        assertEquals(120.0, stats.highest.value);
        assertEquals(today + 3 * HOUR, stats.highest.time);
        // The range label joins its two ends with a spaced en dash.
        assertTrue(stats.rangeLabel, stats.rangeLabel.contains(" \u2013 "));
    }

    @Test
    public void jobsEndWithTheActivity() {
        // A separate activity taken through start and resume, so its lifecycle can be ended here.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        MainActivity second = controller.get();
        ShadowLooper.idleMainLooper();
        // The lifecycleScope job is active while the activity is resumed and inactive after
        // destroy, which cancels the coroutines launched in it.
        assertTrue(JobKt.isActive(second.lifecycleScope.getCoroutineContext()));
        controller.pause().stop().destroy();
        assertTrue(!JobKt.isActive(second.lifecycleScope.getCoroutineContext()));
    }

    @Test
    public void deleteRemovesEveryRow() {
        insert(now, 70, "a");
        insert(now - HOUR, 71, "b");
        // The "Delete all data" control of the settings screen.
        activity.tab.setValue("Settings");
        // Retries the tap up to 100 times, advancing the looper one 16 ms frame between tries,
        // until StartApp.tap reports that it reached the control.
        for (int i = 0; i < 100 && !StartApp.tap(activity, "Delete all data"); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        await(() -> "Deleted all heart-rate data.".equals(status()));
        assertEquals(0, activity.store.countHeartRates());
    }

    @Test
    public void pagesHold25RowsNewestFirst() {
        // 30 rows one minute apart: p0 is newest, p29 oldest.
        for (int i = 0; i < 30; i++) {
            insert(now - i * 60_000L, 60 + i, "p" + i);
        }
        activity.loadRecords();
        await(() -> ((RecordsPage) activity.records.getValue()).totalCount == 30);
        RecordsPage first = (RecordsPage) activity.records.getValue();
        // Pages hold 25 rows and p0 comes first, so the newest rows lead.
        assertEquals(25, first.records.size());
        assertEquals("p0", ((VitalSample) first.records.get(0)).recordKey);

        // Moves to the next page and reloads; it holds the remaining five rows, starting at p25.
        activity.recordsPage.update(1);
        activity.loadRecords();
        await(() -> ((RecordsPage) activity.records.getValue()).records.size() == 5);
        assertEquals("p25", ((VitalSample) ((RecordsPage) activity.records.getValue()).records.get(0)).recordKey);
    }

    RestingRate resting(double... values) {
        // Empties the vitals table so earlier calls leave no readings behind.
        activity.store.getWritableDatabase().delete("vitals", null, null);
        for (int i = 0; i < values.length; i++) {
            // Readings one second apart, starting an hour ago, inside the window built below.
            insert(now - HOUR + i * 1000L, values[i], "r" + i);
        }
        // A 140 reading, which the counts below exclude: three inserted values give a count of 3.
        insert(now - HOUR + 500L, 140, "outside-35-130");
        SleepWindow window = new SleepWindow(0, 480, now - 2 * HOUR, now, "", "", 120);
        // Clearing summary first lets await tell the new result from the one left by start-up.
        activity.summary.setValue(null);
        activity.loadSummary(window);
        await(() -> activity.summary.getValue() != null);
        // The resting rate comes from the sleep window spanning the last two hours.
        return ((HeartRateSummary) activity.summary.getValue()).resting;
    }

    @Test
    public void restingRateUsesTheLowestReadings() {
        RestingRate three = resting(50, 55, 61);
        // 50+55+61 = 166, and 166/3 = 55.33…, expected rounded to 55.3.
        assertEquals(55.3, three.average, 1e-9);
        assertEquals(Integer.valueOf(3), three.count);
        // Four readings give exactly 50, the lowest of them, not their mean of 65.
        assertEquals(50.0, resting(80, 50, 70, 60).average, 1e-9);
        double[] twenty = new double[20];
        for (int i = 0; i < 20; i++) {
            twenty[i] = 60 - i;
        }
        RestingRate rate = resting(twenty);
        // Readings 60 down to 41 give 44, not their mean of 50.5, while the count still reports
        // all 20.
        assertEquals(44.0, rate.average, 1e-9);
        assertEquals(Integer.valueOf(20), rate.count);
        List buckets = ((HeartRateSummary) activity.summary.getValue()).buckets;
        assertTrue(!buckets.isEmpty());
    }
}
