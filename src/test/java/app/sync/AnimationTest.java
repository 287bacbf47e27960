/*
 * Robolectric tests of the animation and scrolling pieces: a decay series sampled across its span,
 * a pivot bring-into-view spec, a velocity tracker fed packed x/y samples, a clamped axis scale,
 * fling handling in AnimationController over ScrollingLogic, a frame loop paced by a frame-scale
 * context element, a progress emitter, and a real touch fling on the app's scroll view. Coroutines
 * run on the Unconfined dispatcher, so each block starts at once in the test thread. frames()
 * idles the main looper to deliver every frame asked for, so tests read results straight after
 * calling it without waiting.
 */
package app.sync;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.*;
import android.widget.ScrollView;

import com.santhoshveer.sanhrfit.StartApp;

import java.util.*;

import kotlin.coroutines.*;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
    /** Runs frames until none is asked for (Robolectric runs a frame asked for during a frame at once). */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unconfined dispatcher plus the given context element (a scale, a policy or nothing), so a
     * block runs inline up to its first suspension.
     */
    static CoroutineScope scope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined().plus(context));
    }

    /**
     * With DEFAULT start on an unconfined scope, block runs right away; getCompleted reads its
     * result once it has finished and throws if it has not.
     */
    static Deferred<Object> start(CoroutineScope scope, Function2<CoroutineScope, Continuation<? super Object>, Object> block) {
        return BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    @Test
    public void decayFrictionTrackAndRange() {
        // Starts at 100 with a velocity of -2000; the test checks that the value falls steadily
        // across the span and settles on the end value with zero velocity.
        SmoothedSeries decay = new SmoothedSeries(new SeriesConfig(new CurveHolder(new Curve())), SeriesSpec.FLOAT, 100f, new FloatVector(-2000f));
        long span = decay.getSpan();
        assertTrue(span > 0L);
        assertEquals(100f, (Float) decay.valueAt(0L), 0.1f);
        assertEquals(-2000f, decay.velocityAt(0L).get(0), 200f);
        float last = 100f;
        // Steps of span/10; each sampled value must be strictly below the one before, matching the
        // negative start velocity.
        for (long t = span / 10; t < span; t += span / 10) {
            float value = (Float) decay.valueAt(t);
            assertTrue(value < last);
            last = value;
        }
        // At span the series is at its end: its value equals getEndValue, the last loop sample
        // lies within 5 of it, and the velocity is exactly zero.
        assertTrue(decay.isAtEnd(span));
        assertEquals(decay.getEndValue(), decay.valueAt(span));
        assertEquals((Float) decay.getEndValue(), last, 5f);
        assertEquals(0f, decay.velocityAt(span).get(0), 0f);
        PivotBringIntoViewSpec pivot = new PivotBringIntoViewSpec();
        // Raising only the second argument from 2 to 4 raises the expected distance from 8.5 to 9.
        assertEquals(8.5f, pivot.calculateScrollDistance(10f, 2f, 5f), 1e-4f);
        assertEquals(9f, pivot.calculateScrollDistance(10f, 4f, 5f), 1e-4f);
        TrackSampler track = new TrackSampler();
        // Samples at 0, 10 and 20 ms, with x rising by 10 and y falling by 5 per step: 10 per 10
        // ms is 1000 per second and -5 per 10 ms is -500 per second, the velocities asserted next.
        for (int i = 0; i < 3; i++) {
            track.addSample(10L * i, FlingVelocity.pack(10f * i, -5f * i));
        }
        assertEquals(1000f, track.xTrack.velocity(), 0.1f);
        assertEquals(-500f, track.yTrack.velocity(), 0.1f);
        // Forward doubles and inverse halves, with 0..1 bounding forward's output: forward 0.8
        // gives 1.6, clamped to 1.0; forward 0.1 gives 0.2, inside the range; inverse first clamps
        // 3.0 to 1.0 and then halves it to 0.5.
        AxisScale scale = new AxisScale(d -> d * 2, d -> d / 2, 0.0, 1.0);
        assertEquals(1.0, scale.clampedForward.map(0.8), 0.0);
        assertEquals(0.2, scale.clampedForward.map(0.1), 1e-9);
        assertEquals(0.5, scale.clampedInverse.map(3.0), 0.0);
    }

    @Test
    public void flingWhileIdleWhileFlingingAndDisabled() throws Exception {
        CoroutineScope scope = scope(EmptyCoroutineContext.INSTANCE);
        // Packed velocity of 0 on x and 3000 on y.
        long available = FlingVelocity.pack(0f, 3000f);
        // The scroll consumer returns its input, so every delta is taken in full.
        ScrollingLogic free = new ScrollingLogic(true, d -> d);
        // The first fling suspends while it animates, leaving flinging set until frames() runs its
        // decay.
        Deferred<Object> running = start(scope, (s, c) -> new AnimationController(free, 1).onPostFling(0L, available, c));
        assertTrue(free.getFlinging());
        // A second fling while the first runs takes the whole velocity without flinging again.
        Deferred<Object> during = start(scope, (s, c) -> new AnimationController(free, 1).onPostFling(0L, available, c));
        // It completes at once, without any frame, and returns the full available velocity.
        assertEquals(available, ((FlingVelocity) during.getCompleted()).packed);
        frames();
        assertFalse(free.getFlinging());
        // Once its decay has run, the first fling also returns the available velocity it was
        // given.
        assertEquals(available, ((FlingVelocity) running.getCompleted()).packed);
        // Content that takes nothing leaves the velocity unconsumed.
        ScrollingLogic stuck = new ScrollingLogic(true, d -> 0f);
        // Each delta is refused, so the content never moves during this fling.
        Deferred<Object> blocked = start(scope, (s, c) -> new AnimationController(stuck, 1).onPostFling(0L, available, c));
        frames();
        // The returned velocity's axis component, read through axisValue, must lie within 300 of
        // zero.
        assertEquals(0f, free.axisValue(((FlingVelocity) blocked.getCompleted()).packed), 300f);
        // With 0 instead of 1 as the second argument, onPostFling completes at once with a packed
        // zero.
        Deferred<Object> off = start(scope, (s, c) -> new AnimationController(stuck, 0).onPostFling(0L, available, c));
        assertEquals(0L, ((FlingVelocity) off.getCompleted()).packed);
    }

    @Test
    public void frameLoopTicksAndZeroScalePauses() {
        // Scale element put in the coroutine context and read by the frame loop; setScale changes
        // it while the loop is running.
        FrameScale scale = new FrameScale(1f);
        CoroutineScope scope = scope(scale);
        List<Long> plays = new ArrayList<>();
        // Records each play time; the fourth frame sets the scale to 0 to pause the loop, and the
        // seventh cancels the scope to end it.
        FrameTarget target = t -> {
            plays.add(t);
            if (plays.size() == 4) scale.setScale(0f);
            if (plays.size() == 7) CoroutineScopeKt.cancel(scope, null);
        };
        Deferred<Object> loop = start(scope, (s, c) -> new SyncCoroutine(new FrameLoop(), target).invoke(s, c));
        frames();
        // Paused at a zero scale: no frames are asked for until the scale changes.
        assertEquals(4, plays.size());
        // Play time starts at 0 on the first frame.
        assertEquals(0L, (long) plays.get(0));
        // Moving the scale off zero resumes the loop, and the following frames() runs on until the
        // seventh frame cancels it.
        scale.setScale(2f);
        frames();
        assertTrue(loop.isCancelled());
        // The new scale restarts the play time, which now runs at half speed.
        assertEquals(0L, (long) plays.get(4));
        // If the first gap at scale 1 was d, the gap after resuming at scale 2 must be about d/2,
        // within 1000.
        assertEquals((plays.get(1) - plays.get(0)) / 2.0, plays.get(5) - plays.get(4), 1000.0);
        // Under a FramePolicy the loop ends at once with null.
        CoroutineScope policed = scope(new FramePolicy());
        // getCompleted can be called straight away because the block finished inline without
        // suspending.
        assertNull(start(policed, (s, c) -> new SyncCoroutine(new FrameLoop(), target).invoke(s, c)).getCompleted());
    }

    @Test
    public void progressAnimatesToTargetAndFrameJobGetsScale() {
        // Scale 0.5 in the context; the frame job below receives it as its second argument.
        CoroutineScope scope = scope(new FrameScale(0.5f));
        List<Float> values = new ArrayList<>();
        // Holder whose element the emitter drives; the animator starts at 0 and reports each new
        // value to the list.
        Ref.ObjectRef<ProgressAnimator> owner = new Ref.ObjectRef<>();
        owner.element = new ProgressAnimator(0f, v -> { values.add(v); return kotlin.Unit.INSTANCE; });
        Deferred<Object> animation = start(scope, (s, c) -> new ProgressEmitter(owner, 1f, new TweenSpec(100)).invoke(s, c));
        frames();
        assertTrue(animation.isCompleted());
        // The last value is exactly the target 1, there are more than three values, and the second
        // is above the first, so the values rise from 0.
        assertEquals(1f, values.get(values.size() - 1), 0f);
        assertTrue(values.size() > 3 && values.get(1) > values.get(0));
        List<Float> scales = new ArrayList<>();
        // A FrameJob in place of the holder gets a time and the context scale on each frame and
        // cancels the scope on its third call.
        Deferred<Object> ticking = start(scope, (s, c) -> new ProgressEmitter((FrameJob) (t, k) -> {
            scales.add(k);
            if (scales.size() == 3) CoroutineScopeKt.cancel(scope, null);
        }).invoke(s, c));
        frames();
        assertTrue(ticking.isCancelled());
        assertEquals(3, scales.size());
        // The first scale it gets is the 0.5 set in the context.
        assertEquals(0.5f, scales.get(0), 0f);
    }

    /**
     * Depth-first search for the first ScrollView in a view tree: a ScrollView stops the descent,
     * any other non-group ends that branch, and null comes back when no ScrollView is found.
     */
    static ScrollView list(View v) {
        for (int i = 0; !(v instanceof ScrollView) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ScrollView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return v instanceof ScrollView ? (ScrollView) v : null;
    }

    @Test
    public void flingOnTheListMovesItsScrollPosition() {
        ScrollView list = list(StartApp.launch().get().getWindow().getDecorView());
        long t = SystemClock.uptimeMillis();
        // Down at y 300, moves to 280 and 260, up at 250, spaced 10 ms apart with x fixed at 50; a
        // finger moving up scrolls the list towards a larger scrollY.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 280}, {MotionEvent.ACTION_MOVE, 260}, {MotionEvent.ACTION_UP, 250}};
        for (int i = 0; i < moves.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, moves[i][0], 50f, moves[i][1], 0));
        }
        // Position reached by the drag alone, before any fling frame runs.
        int dragged = list.getScrollY();
        frames();
        // The release hands about -1700 px/s to the ScrollingLogic, whose decay scrolls the list on further.
        assertTrue(list.getScrollY() > dragged);
    }
}
