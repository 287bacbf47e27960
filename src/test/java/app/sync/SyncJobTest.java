/*
 * Starts the activity against a Health Connect service described by a JSON file, whose path is
 * passed through a system property. It then runs syncs and checks the status message, the stored
 * count and the records page. sync clears the status, starts the sync job, waits for it to
 * complete and returns the final status. The property is cleared after each test. The last test
 * calls the syncer directly with a reader that never advances, to reach its page-token check.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.santhoshveer.sanhrfit.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {
    static final long MINUTE = 60_000L;
    final long now = System.currentTimeMillis();

    @After
    public void tearDown() {
        // Cleared so that a later test which does not call start does not read this test's file.
        System.clearProperty(HealthConnectManager.RECORDS_PROPERTY);
    }

    static JSONObject record(String id, String packageName, long... times) throws Exception {
        JSONArray samples = new JSONArray();
        for (long time : times) {
            // The bpm is 60 plus the sample's index within this record, so one record gives 60,
            // 61, 62 and so on.
            samples.put(new JSONObject().put("time", time).put("bpm", 60 + samples.length()));
        }
        return new JSONObject().put("id", id).put("packageName", packageName).put("samples", samples);
    }

    /** Starts the app on a Health Connect service holding records (and the heart-rate permission if granted). */
    MainActivity start(boolean granted, JSONObject... records) throws Exception {
        // With a page size of 2, the five records of the first test come back over three pages.
        JSONObject service = new JSONObject().put("pageSize", 2).put("records", new JSONArray(records))
                .put("grantedPermissions", new JSONArray(granted ? new String[]{HealthPermissions.HEART_RATE} : new String[0]));
        File file = File.createTempFile("records", ".json");
        Files.write(file.toPath(), service.toString().getBytes(StandardCharsets.UTF_8));
        // Set before create(), so the activity is built with this service in place.
        System.setProperty(HealthConnectManager.RECORDS_PROPERTY, file.getPath());
        return Robolectric.buildActivity(MainActivity.class).create().get();
    }

    static String sync(MainActivity activity) {
        // Cleared first, so the value read after the job completes is the status of this run.
        activity.status.setValue("");
        kotlinx.coroutines.Job job = activity.startSync();
        DataJobsTest.await(job::isCompleted);
        return (String) activity.status.getValue();
    }

    @Test
    public void syncReadsEveryPageAndStoresOnlyNewSamples() throws Exception {
        MainActivity activity = start(true,
                record("a1", "com.google.android.apps.fitness", now - 50 * MINUTE, now - 40 * MINUTE, now - 30 * MINUTE),
                record("a2", "com.google.android.apps.fitness", now - 20 * MINUTE, now - 10 * MINUTE),
                record("b1", "com.example.watch", now - 9 * MINUTE, now - 8 * MINUTE, now - 8 * MINUTE),
                record("old", "com.example.watch", now - 40L * 24 * 60 * MINUTE),
                record("b2", "com.example.watch", now - 5 * MINUTE));
        // a reading from before the window stays
        activity.store.insertVitals(new java.util.ArrayList<>(java.util.Collections.singletonList(
                new VitalSample("heart_rate", 70.0, "bpm", now - 40L * 24 * 60 * MINUTE, "test.app", "older"))));

        // Of the ten sample times, one lies 40 days back, outside the 30 days, and b1 lists now −
        // 8 min twice; the sync reports 8 samples, all new.
        assertEquals("Synced 8 samples (8 new) for the last 30 days.", sync(activity));
        // Nine are stored: the 8 synced samples plus the older reading inserted above.
        assertEquals(9, activity.store.countHeartRates());
        DataJobsTest.await(() -> ((RecordsPage) activity.records.getValue()).totalCount == 9);
        RecordsPage page = (RecordsPage) activity.records.getValue();
        // Newest first: index 0 is b2's reading at now − 5 min from the watch package, and index 7
        // falls among the a1 readings, whose package is shown under a display name.
        assertEquals("com.example.watch", ((VitalSample) page.records.get(0)).source);
        assertEquals("Google Fit", ((VitalSample) page.records.get(7)).source);

        // The same records again: every sample is already stored, so none is new.
        assertEquals("Synced 8 samples (0 new) for the last 30 days.", sync(activity));
        // StateUpdateJob found the permission granted.
        DataJobsTest.await(() -> (Boolean) activity.permissionGranted.getValue());
    }

    @Test
    public void syncWithoutThePermissionAsksForIt() throws Exception {
        // The permission is not granted, so the sync stops with a prompt and stores nothing.
        MainActivity activity = start(false, record("a1", "com.google.android.apps.fitness", now - MINUTE));
        assertEquals("Grant Health Connect heart-rate permission, then sync again.", sync(activity));
        assertEquals(0, activity.store.countHeartRates());
    }

    @Test
    public void secondSyncWhileOneRunsIsRefused() throws Exception {
        MainActivity activity = start(true, record("a1", "com.google.android.apps.fitness", now - MINUTE));
        // Holding the sync mutex makes startSync find a sync already running.
        assertTrue(activity.syncMutex.tryLock(null));
        assertEquals("Sync already in progress\u2026", sync(activity));
    }

    @Test
    public void repeatedPageTokenFailsTheSync() throws Exception {
        MainActivity activity = start(true);
        // Every call returns no records and the same next-page token "7", so the second read
        // repeats the first token.
        RecordReader repeating = new RecordReader() {
            @Override
            public Object readRecords(RecordsQuery request, Continuation<? super RecordsResponse> completion) {
                return new RecordsResponse(java.util.Collections.emptyList(), "7");
            }
        };
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, completion) -> new HeartRateSyncer(now - 60 * MINUTE, now, repeating, activity).sync(completion));
            // Reached only if sync returns without throwing.
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Health Connect returned a repeated page token. Please retry sync.", e.getMessage());
        }
    }
}
