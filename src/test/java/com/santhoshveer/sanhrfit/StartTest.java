/*
 * Launches MainActivity through StartApp and checks the home screen text. It then taps the Lab tab
 * and checks that the screen changes only after frames are run, with the recomposer's frame signal
 * posting more than before.
 */
package com.santhoshveer.sanhrfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsHomeAndTabRecomposesThroughTheLoop() {
        // launch already settles, so the home screen is fully composed when the test reads it.
        ActivityController<MainActivity> controller = StartApp.launch();
        MainActivity activity = controller.get();
        List<String> home = StartApp.screenText(activity);
        assertTrue(home.toString(), home.contains("Resting Heart Rate"));
        // The frame-signal posts counted before the tap give the baseline for the final check.
        int frames = activity.recomposer.frameSignal.channel.postedCount();

        assertTrue(StartApp.tap(activity, "Lab"));
        // The click only writes the tab state; the screen changes on SyncJob's next frame.
        assertEquals(home, StartApp.screenText(activity));
        // settle runs 16 ms frames, by default at least 40 of them, until the screen text has
        // stayed the same for 5 s of real time.
        StartApp.settle(activity);

        List<String> lab = StartApp.screenText(activity);
        assertFalse(lab.contains("Resting Heart Rate"));
        assertTrue(lab.toString(), lab.contains("Lowest HR"));
        assertTrue(activity.recomposer.frameSignal.channel.postedCount() > frames);
    }
}
