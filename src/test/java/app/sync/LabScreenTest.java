/*
 * Fills the store with heart-rate samples at fixed local times of yesterday and today, reloads the
 * statistics, opens the lab tab and matches whole text lines on the screen. Times are built in
 * DayRanges.ZONE so each sample falls on the intended calendar day. One test checks the figures
 * derived from four counted samples, one checks the placeholders shown for an empty store, and one
 * drops the table to reach the error item.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.santhoshveer.sanhrfit.MainActivity;
import com.santhoshveer.sanhrfit.StartApp;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lab screen, run from the start on samples of yesterday and today. */
@RunWith(RobolectricTestRunner.class)
public class LabScreenTest {
    private static final LocalDate TODAY = LocalDate.now(DayRanges.ZONE);
    private static final LocalDate YESTERDAY = TODAY.minusDays(1);

    private static long at(LocalDate day, int hour, int minute) {
        // Local wall-clock time on the given day in DayRanges.ZONE, as epoch milliseconds.
        return day.atTime(hour, minute).atZone(DayRanges.ZONE).toInstant().toEpochMilli();
    }

    private static VitalSample sample(double value, long time) {
        // The key is built from the time, so samples at distinct times have distinct keys.
        return new VitalSample("heart_rate", value, "bpm", time, "test", "hr-" + time);
    }

    /** Reloads the statistics the way the app does and shows the lab. */
    private static List<String> openLab(MainActivity activity) {
        // Samples here go into the store directly, so the statistics are reloaded before the tab
        // is shown.
        activity.loadStats();
        StartApp.tap(activity, "Lab");
        StartApp.settle(activity);
        return StartApp.screenText(activity);
    }

    private static void assertShows(List<String> screen, String... texts) {
        for (String text : texts) {
            // Each text must equal a whole screen line; the failure message carries the full
            // screen to show what was there instead.
            assertTrue(text + " in " + screen, screen.contains(text));
        }
    }

    @Test
    public void showsStatisticsOfBothDays() {
        MainActivity activity = StartApp.launch().get();
        ArrayList<VitalSample> samples = new ArrayList<>();
        samples.add(sample(60, at(YESTERDAY, 10, 0)));
        samples.add(sample(110, at(YESTERDAY, 11, 0)));
        samples.add(sample(45, at(TODAY, 0, 30)));
        samples.add(sample(73, at(TODAY, 1, 0)));
        // Outside 30 to 230 bpm: stored but not counted.
        samples.add(sample(250, at(TODAY, 2, 0)));
        activity.store.insertVitals(samples);

        List<String> lab = openLab(activity);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd MMM", Locale.US);
        DateTimeFormatter year = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);
        // The counted values are 60, 110, 45 and 73. The overall average is 288 / 4 = 72.0,
        // yesterday's is (60 + 110) / 2 = 85.0 and today's is (45 + 73) / 2 = 59.0. The lowest is
        // 45 at today 00:30 and the highest is 110 at yesterday 11:00.
        assertShows(lab, "Samples", "4", "Average", "72.0 bpm", "25.0%", "50.0%",
                "Average heart rate", year.format(YESTERDAY) + " – " + year.format(TODAY),
                YESTERDAY.format(day) + " avg: 85.0 bpm · " + TODAY.format(day) + " avg: 59.0 bpm",
                "Lowest HR", "45 bpm", TODAY.format(day) + ", 00:30",
                "Highest HR", "110 bpm", YESTERDAY.format(day) + ", 11:00",
                "Heart-rate zones", "Stress");
        assertFalse(lab.contains("Could not load the statistics."));
    }

    @Test
    public void emptyDatabaseShowsNoDataAndDashes() {
        MainActivity activity = StartApp.launch().get();
        List<String> lab = openLab(activity);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd MMM", Locale.US);
        // With no samples, both day averages fall back to a dash inside the combined line.
        assertShows(lab, "Samples", "0", YESTERDAY.format(day) + " avg: — · " + TODAY.format(day) + " avg: —");
        // Average and metric value, lowest and highest times; shares, lowest and highest values, three zones.
        assertEquals(lab.toString(), 4, Collections.frequency(lab, "No data"));
        assertEquals(lab.toString(), 7, Collections.frequency(lab, "—"));
    }

    @Test
    public void failingLoadShowsTheErrorItem() {
        MainActivity activity = StartApp.launch().get();
        // Without the vitals table the load fails; the error item shows, and the lowest-rate card
        // is still laid out.
        activity.store.getWritableDatabase().execSQL("DROP TABLE vitals");
        List<String> lab = openLab(activity);
        assertShows(lab, "Could not load the statistics.", "Lowest HR");
    }
}
