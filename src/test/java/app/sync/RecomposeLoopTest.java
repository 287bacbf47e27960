/*
 * Builds a composition by hand on a plain activity and checks how writes to a mutable value turn
 * into recomposition on frames. The first pass runs at once through composeNow. Once the
 * recomposer is started on a Choreographer-driven frame clock, value writes are queued and
 * replayed on the next frame. The test counts passes and reads the first TextView to see both the
 * latest value and the value remembered on the first pass.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class RecomposeLoopTest {
    // Two writes before a frame give one pass on SyncJob's next frame; the remembered value of the first pass stays.
    @Test
    public void writesBeforeAFrameRecomposeOnceAndKeepRememberedValues() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout host = new FrameLayout(activity);
        activity.setContentView(host);
        MutableValueHolder count = new MutableValueHolder(0);
        // One-element array, so the lambda can increment the pass count.
        int[] passes = new int[1];
        Recomposer store = new Recomposer();
        Composition entry = new Composition(store, host, (composer, changed) -> {
            UiComposer c = (UiComposer) composer;
            passes[0]++;
            Object first = c.rememberedValue();
            // rememberedValue gives SlotMarkers.EMPTY only while nothing is stored in the slot, so
            // the label is set once, on the first pass, and later passes reuse it.
            if (first == SlotMarkers.EMPTY) {
                first = "pass " + passes[0];
                c.updateRememberedValue(first);
            }
            TextViews.text(first + " / " + count.getValue(), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 0);
            return Unit.INSTANCE;
        });
        // The first pass runs synchronously here, before the frame clock starts, so passes becomes
        // 1 and "pass 1" is remembered.
        entry.composeNow();
        store.start(new FrameClock(Choreographer.getInstance()));

        count.setValue(1);
        count.setValue(2);
        // Both writes share one pending frame request.
        assertEquals(1, store.frameSignal.pendingCount.get());
        // Five 16 ms steps of the main looper, 80 ms in all, give the choreographer time to run
        // the queued frame.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }

        assertEquals(2, passes[0]);
        assertEquals(0, store.frameSignal.pendingCount.get());
        // The text is built from the remembered "pass 1" and the latest value, 2.
        assertEquals("pass 1 / 2", firstText(host).getText().toString());
    }

    /**
     * Depth-first; returns the first TextView in child order, or null when a group holds none.
     */
    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView found = firstText(group.getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
