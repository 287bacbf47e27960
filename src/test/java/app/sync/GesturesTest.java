/*
 * Exercises the app's touch and interaction code directly from Java. Hand-built MotionEvents go
 * into TouchInput and HoverTarget. Coroutine steps are run to completion with runBlocking, or
 * called with a bare Continuation. The resulting interaction sequences, flags and callback logs
 * are compared with expected values. Unconfined scopes run launched work on the calling thread
 * until it suspends, so assertions can follow each call directly. names turns the interactions a
 * shared flow kept into short strings such as "P7 R7".
 */
package app.sync;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.*;

import java.util.*;

import kotlin.Unit;
import kotlin.coroutines.*;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.*;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.*;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GesturesTest {
    /**
     * Event time for synthetic MotionEvents; each touch call advances it by 10 ms, so events
     * arrive in strictly increasing time.
     */
    private long time = 1000L;

    /**
     * Minimal continuation for calling suspend code from Java: it stores whatever result it is
     * resumed with, and value stays null until then.
     */
    static final class Outcome implements Continuation<Object> {
        Object value;
        public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
        public void resumeWith(Object result) { value = result; }
    }

    /**
     * Blocks the calling thread until the coroutine finishes and returns its result; interruption
     * becomes a test failure.
     */
    static Object run(Function2<CoroutineScope, Continuation<? super Object>, Object> block) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The Unconfined dispatcher starts coroutines in the caller's thread, so launched work runs
     * before the launching call returns.
     */
    static CoroutineScope unconfined() {
        return CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined());
    }

    /**
     * Replay 16 and no extra buffer: the last 16 emissions stay in the replay cache, so tests read
     * what was emitted without a collector.
     */
    static MutableSharedFlow<Interaction> replay() {
        return SharedFlowKt.MutableSharedFlow(16, 0, BufferOverflow.SUSPEND);
    }

    /** The events as P (press), R (release), C (cancel) with the press position, H and h (hover start, end). */
    static String names(List<Interaction> events) {
        StringBuilder out = new StringBuilder();
        for (Interaction e : events) {
            // Finds the press an event refers to: releases and cancels carry their press, and a
            // press is itself; anything else yields null.
            PressInteraction p = e instanceof ReleaseInteraction ? ((ReleaseInteraction) e).press : e instanceof CancelInteraction ? ((CancelInteraction) e).press : e instanceof PressInteraction ? (PressInteraction) e : null;
            // Without a press the event prints H for HoverStart and h otherwise; a press pressed
            // at 7 and then released prints "P7 R7".
            out.append(p == null ? (e instanceof HoverStart ? "H" : "h") : (p == e ? "P" : e instanceof ReleaseInteraction ? "R" : "C") + p.pressPosition).append(' ');
        }
        return out.toString().trim();
    }

    /**
     * Builds a MotionEvent with one pointer per id, taking x and y from the flat xy list in pairs;
     * the down time stays fixed at 1000.
     */
    private MotionEvent touch(int action, int[] ids, float... xy) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = ids[i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(1000L, time += 10, action, ids.length, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    public void chartTouchFollowsPointersAndTapReportsPosition() {
        View chart = new View(RuntimeEnvironment.getApplication());
        chart.layout(0, 0, 200, 100);
        TrackedPointer touch = new TrackedPointer();
        List<Object> taps = new ArrayList<>();
        // Two steps are attached: selector 0 feeds the TrackedPointer, and selector 1 appends each
        // tap to taps.
        TouchInput input = new TouchInput(chart).add(new FlowCollectorStep((byte) 0, touch)).add(new FlowCollectorStep((byte) 1, (ValueCallback) taps::add));
        int[] first = {0};
        int[] both = {0, 1};
        input.onTouch(chart, touch(MotionEvent.ACTION_DOWN, first, 10f, 20f));
        assertTrue(touch.getTracking());
        input.onTouch(chart, touch(MotionEvent.ACTION_MOVE, first, 30f, 20f));
        // Pointer index 1 is shifted into the action's pointer-index bits, so the second finger
        // goes down at (50, 60) while x still follows the first finger.
        input.onTouch(chart, touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), both, 30f, 20f, 50f, 60f));
        assertEquals(30f, touch.getX(), 0f);
        // The first finger lifts: the second one takes over.
        input.onTouch(chart, touch(MotionEvent.ACTION_POINTER_UP, both, 30f, 20f, 50f, 60f));
        // ACTION_POINTER_UP with no index bits lifts pointer index 0, so tracking moves to the
        // second finger's position.
        assertEquals(50f, touch.getX(), 0f);
        assertEquals(60f, touch.getY(), 0f);
        input.onTouch(chart, touch(MotionEvent.ACTION_UP, new int[] {1}, 55f, 60f));
        assertFalse(touch.getTracking());
        // The whole two-finger gesture yields one tap, reported at the first down point (10, 20)
        // rather than where it ended.
        assertEquals(1, taps.size());
        assertEquals(10f, TouchInput.x(taps.get(0)), 0f);
        assertEquals(20f, TouchInput.y(taps.get(0)), 0f);
        input.onTouch(chart, touch(MotionEvent.ACTION_DOWN, first, 70f, 5f));
        input.onTouch(chart, touch(MotionEvent.ACTION_UP, first, 70f, 5f));
        assertEquals(70f, TouchInput.x(taps.get(1)), 0f);
        List<Object> piped = new ArrayList<>();
        // On an unconfined scope, the pipeline maps 1 and 2 to 2 and 4 and delivers them before
        // add returns.
        new TouchInput(chart).add(new PipelineRunner(unconfined(), FlowKt.flowOf(1, 2), (v, c) -> (Integer) v * 2, (v, c) -> piped.add(v) ? Unit.INSTANCE : null));
        assertEquals(Arrays.asList(2, 4), piped);
    }

    @Test
    public void pressReleaseCancelAndClick() {
        MutableSharedFlow<Interaction> source = replay();
        // held is the press still down; the steps below read and replace it.
        MutableStateFlow<PressInteraction> held = StateFlowKt.MutableStateFlow(null);
        run((s, c) -> new FlowPump(2, null, null, source, held, 7L, null, null).run(c));
        // Emits R7 for the press the first pump left in held.
        run((s, c) -> new StateCollector(source, held.getValue(), 0).collect(c));
        // Cleared so the press at 8 starts with nothing held.
        held.setValue(null);
        // A new press cancels the one still held, and the pending press cancels the last one once.
        for (long position = 8L; position <= 9L; position++) {
            // A final copy of the loop value for the lambda.
            long at = position;
            run((s, c) -> new FlowPump(2, null, null, source, held, at, null, null).run(c));
        }
        run((s, c) -> new ChannelDrain(new PendingPress(source, held)).run(c));
        run((s, c) -> new ChannelDrain(new PendingPress(source, held)).run(c));
        // 8 is cancelled when 9 is pressed and 9 by the first drain; the second drain adds nothing
        // and leaves held empty.
        assertEquals("P7 R7 P8 C8 P9 C9", names(source.getReplayCache()));
        assertNull(held.getValue());
        // A short tap: press and release once the tap delay is over; a click runs the before-click hook first.
        MutableSharedFlow<Interaction> tap = replay();
        // The deferred is already complete, so the tap delay has passed and the press is followed
        // straight away by its release.
        run((s, c) -> new FlowPump(0, null, CompletableDeferredKt.CompletableDeferred(Unit.INSTANCE), tap, null, 5L, null, null).run(c));
        assertEquals("P5 R5", names(tap.getReplayCache()));
        List<String> calls = new ArrayList<>();
        ClickOwner owner = new ClickOwner(() -> calls.add("read") ? Unit.INSTANCE : null);
        run((s, c) -> new FlowPump(1, owner, null, null, null, 0L, args -> calls.add("click " + args.position), new ClickArgs(3L)).run(c));
        assertEquals(Arrays.asList("read", "click 3"), calls);
    }

    @Test
    public void hoverOnceAndFlagsRedrawOnlyOnChange() {
        MutableSharedFlow<Interaction> source = replay();
        View view = new View(RuntimeEnvironment.getApplication());
        // Hover events reach source through an unconfined scope, so they are in the replay cache
        // once onHover returns.
        HoverTarget hover = new HoverTarget(source, unconfined());
        // Repeated enters and exits collapse to one start and one end, and the end refers to that
        // same start.
        for (int action : new int[] {MotionEvent.ACTION_HOVER_ENTER, MotionEvent.ACTION_HOVER_ENTER, MotionEvent.ACTION_HOVER_EXIT, MotionEvent.ACTION_HOVER_EXIT}) {
            hover.onHover(view, touch(action, new int[] {0}, 1f, 1f));
        }
        List<Interaction> hovers = source.getReplayCache();
        assertEquals("H h", names(hovers));
        assertSame(hovers.get(0), ((HoverEnd) hovers.get(1)).start);
        int[] redraws = {0};
        InteractionFlags flags = new InteractionFlags(() -> redraws[0]++);
        // Selector 2 tracks presses, hovers and focus in the IntRef counters and sets the flags,
        // calling redraw only when a flag changes.
        FlowEffectAction collect = new FlowEffectAction((byte) 2, new Ref.IntRef(), new Ref.IntRef(), new Ref.IntRef(), flags);
        PressInteraction a = new PressInteraction(0L);
        PressInteraction b = new PressInteraction(1L);
        FocusStart focus = new FocusStart();
        Outcome c = new Outcome();
        collect.emit(a, c);
        collect.emit(b, c);
        collect.emit(new ReleaseInteraction(a), c);
        assertTrue(flags.pressed);
        // Press a turns pressed on (one redraw); press b and the release of a leave b held, so
        // nothing changes.
        assertEquals(1, redraws[0]);
        collect.emit(new CancelInteraction(b), c);
        collect.emit(hovers.get(0), c);
        collect.emit(focus, c);
        assertTrue(!flags.pressed && flags.hovered && flags.focused);
        collect.emit(hovers.get(1), c);
        collect.emit(new FocusEnd(focus), c);
        assertFalse(flags.hovered || flags.focused);
        // Cancelling b, hover start, focus start, hover end and focus end each flip one flag: 1 +
        // 5 = 6 redraws.
        assertEquals(6, redraws[0]);
    }

    @Test
    public void latestValueCancelsPreviousAndFocusOpensKeyboard() {
        Ref.ObjectRef<Job> previous = new Ref.ObjectRef<>();
        List<Object> out = new ArrayList<>();
        FlowCollector<Object> sink = (value, c) -> out.add(value) ? Unit.INSTANCE : null;
        // Never completed, so each transform suspends after emitting and its job stays alive until
        // it is cancelled.
        Deferred<Object> never = CompletableDeferredKt.CompletableDeferred((Job) null);
        Function3<FlowCollector<Object>, Object, Continuation<Object>, Object> transform = (collector, value, c) -> {
            collector.emit((Integer) value * 10, c);
            return never.await(c);
        };
        // Selector 0 runs each value's transform in its own job, stored in previous; a new value
        // cancels the job still running.
        FlowEffectAction latest = new FlowEffectAction((byte) 0, previous, unconfined(), transform, sink);
        Outcome c = new Outcome();
        latest.emit(1, c);
        Job first = previous.element;
        latest.emit(2, c);
        assertTrue(first.isCancelled() && previous.element.isActive());
        assertEquals(Arrays.asList(10, 20), out);
        InputService keyboard = new InputService(new View(RuntimeEnvironment.getApplication()));
        InputFieldState state = new InputFieldState();
        FlowEffectAction focus = new FlowEffectAction((byte) 1, state, keyboard, new InputFieldValue("72 bpm", 2), new ImeSettings(6, true));
        focus.emit(true, c);
        // Focus alone opens nothing while the state reports no focus; once hasFocus is set, the
        // keyboard session opens with the field's text, and false closes it again.
        assertNull(state.session);
        state.hasFocus = true;
        focus.emit(true, c);
        assertSame(keyboard, state.session);
        assertEquals("72 bpm", keyboard.text);
        focus.emit(false, c);
        assertNull(state.session);
    }

    /**
     * Records the callback passed to startActionMode and returns a stub mode whose finish calls
     * onDestroyActionMode, as the system does when the menu closes.
     */
    static final class MenuView extends View {
        ActionMode.Callback started;

        MenuView(Activity activity) { super(activity); }

        @Override
        public ActionMode startActionMode(ActionMode.Callback callback, int type) {
            started = callback;
            return new ActionMode() {
                public void setTitle(CharSequence t) {}
                public void setTitle(int r) {}
                public void setSubtitle(CharSequence s) {}
                public void setSubtitle(int r) {}
                public void setCustomView(View v) {}
                public void invalidate() {}
                public void finish() { callback.onDestroyActionMode(this); }
                public Menu getMenu() { return null; }
                public CharSequence getTitle() { return null; }
                public CharSequence getSubtitle() { return null; }
                public View getCustomView() { return null; }
                public MenuInflater getMenuInflater() { return null; }
            };
        }
    }

    @Test
    public void toolbarRequestShowsMenuUntilItCloses() {
        // setup runs the full lifecycle, so the view set as content is attached to a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MenuView view = new MenuView(activity);
        activity.setContentView(view);
        int[] ended = {0};
        ToolbarHost host = new ToolbarHost(view, () -> ended[0]++, callback -> null);
        Outcome done = new Outcome();
        // Called directly with a continuation; it returns COROUTINE_SUSPENDED while the floating
        // menu is shown.
        Object first = new RequestTask(host, new MenuRequest(Arrays.asList("Copy"), i -> Unit.INSTANCE), null, (byte) 0).invoke(done);
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), first);
        assertTrue(view.started instanceof FloatingCallback && ended[0] == 0);
        // Closing the menu resumes the request with Unit, runs the end callback once and clears
        // actionMode.
        host.actionMode.finish();
        assertSame(Unit.INSTANCE, done.value);
        assertEquals(1, ended[0]);
        assertNull(host.actionMode);
        ActiveHolder holder = new ActiveHolder();
        PendingAction pending = new PendingAction();
        Outcome waited = new Outcome();
        // Selector 1 publishes the pending action in holder.current until its completion fires,
        // then clears it and resumes waited.
        new RequestTask(holder, pending, null, (byte) 1).invoke(waited);
        assertSame(pending, holder.current.getValue());
        pending.completion.complete();
        assertNull(holder.current.getValue());
        assertSame(Unit.INSTANCE, waited.value);
    }

    @Test
    public void dragLoopAndRequestQueue() {
        List<String> calls = new ArrayList<>();
        DragNode node = new DragNode(new DragNode.Listener() {
            public void onStart(long position) { calls.add("start " + position); }
            public void onDelta(float delta) { calls.add("move " + delta); }
            public void onStop(float velocity) { calls.add("stop " + velocity); }
            public void onCancel() { calls.add("cancel"); }
        });
        CoroutineScope scope = unconfined();
        // Starts the drag node's event loop (selector 0) on the unconfined scope, so each event
        // sent below is handled before send returns.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new SyncCoroutine(node, (byte) 0).invoke(s, (Continuation) c));
        // The leading delta arrives before any start and is dropped; start 7 is left open so
        // cancellation can end it.
        for (DragEvent e : new DragEvent[] {new DragDelta(9f), new DragStart(4L), new DragDelta(5f), new DragStop(100f), new DragStart(6L), DragCancel.INSTANCE, new DragStart(7L)}) {
            run((s, c) -> node.events.send(e, (Continuation) c));
        }
        RequestQueue queue = new RequestQueue();
        // The queue's worker (selector 6) runs each request as it arrives; cancelling the scope
        // sets worker back to null.
        queue.worker = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new SyncCoroutine(queue, (byte) 6).invoke(s, (Continuation) c));
        for (int i = 1; i <= 2; i++) {
            String request = "request " + i;
            run((s, c) -> queue.requests.send(k -> calls.add(request) ? Unit.INSTANCE : null, (Continuation) c));
        }
        // Cancelling cuts the drag in progress off with a cancel and ends the queue's worker.
        CoroutineScopeKt.cancel(scope, null);
        // Both requests run before the cancellation; the final cancel is the open drag from start
        // 7 being cut off.
        assertEquals(Arrays.asList("start 4", "move 5.0", "stop 100.0", "start 6", "cancel", "start 7", "request 1", "request 2", "cancel"), calls);
        assertNull(queue.worker);
    }

    @Test
    public void tabPressDrawsIndicationUntilRelease() {
        ArrayList<View> found = new ArrayList<>();
        // Finds the clickable view labelled "Lab" in the launched app's window.
        com.santhoshveer.sanhrfit.StartApp.launch().get().getWindow().getDecorView().findViewsWithText(found, "Lab", View.FIND_VIEWS_WITH_TEXT);
        View tab = found.stream().filter(View::isClickable).findFirst().get();
        List<Integer> drawn = new ArrayList<>();
        // Records the paint colour of every rectangle the foreground draws.
        android.graphics.Canvas canvas = new android.graphics.Canvas() {
            @Override
            public void drawRect(android.graphics.Rect r, android.graphics.Paint p) { drawn.add(p.getColor()); }
        };
        // Down presses (the pressed flag draws the overlay), up releases.
        tab.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, new int[] {0}, 5f, 5f));
        tab.getForeground().draw(canvas);
        tab.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, new int[] {0}, 5f, 5f));
        tab.getForeground().draw(canvas);
        // Only the draw while pressed paints; after the release the foreground draws nothing.
        assertEquals(Arrays.asList(0x1F000000), drawn);
    }
}
