package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GesturesTest {
    private long time = 1000L;

    /** A finished or suspended call's outcome. */
    static final class Outcome implements Continuation<Object> {
        Object value;
        public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
        public void resumeWith(Object result) { value = result; }
    }

    static Object run(Function2<CoroutineScope, Continuation<? super Object>, Object> block) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static CoroutineScope unconfined() {
        return CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined());
    }

    static Job launch(CoroutineScope scope, Function2<CoroutineScope, Continuation<? super Unit>, Object> block) {
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
    }

    static <E> void send(Channel<E> channel, E value) {
        run((s, c) -> channel.send(value, (Continuation) c));
    }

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
        time += 10;
        return MotionEvent.obtain(1000L, time, action, ids.length, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    public void chartTouchFollowsPointersAndTapReportsPosition() {
        View chart = new View(RuntimeEnvironment.getApplication());
        chart.layout(0, 0, 200, 100);
        VitalsCoroutine touch = new VitalsCoroutine();
        List<Object> taps = new ArrayList<>();
        TouchInput input = new TouchInput(chart)
                .add(new FlowCollectorStep((byte) 0, touch))
                .add(new FlowCollectorStep((byte) 1, (d60) taps::add));
        int[] first = {0};
        int[] both = {0, 1};
        input.onTouch(chart, touch(MotionEvent.ACTION_DOWN, first, 10f, 20f));
        assertTrue(touch.getTracking());
        assertEquals(10f, touch.getX(), 0f);
        input.onTouch(chart, touch(MotionEvent.ACTION_MOVE, first, 30f, 20f));
        input.onTouch(chart, touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), both, 30f, 20f, 50f, 60f));
        assertEquals(30f, touch.getX(), 0f);
        // The first finger lifts: the second one takes over.
        input.onTouch(chart, touch(MotionEvent.ACTION_POINTER_UP, both, 30f, 20f, 50f, 60f));
        assertEquals(50f, touch.getX(), 0f);
        assertEquals(60f, touch.getY(), 0f);
        input.onTouch(chart, touch(MotionEvent.ACTION_UP, new int[] {1}, 55f, 60f));
        assertFalse(touch.getTracking());
        assertEquals(1, taps.size());
        assertEquals(10f, TouchInput.x(taps.get(0)), 0f);
        assertEquals(20f, TouchInput.y(taps.get(0)), 0f);
        // A second gesture is handled again.
        input.onTouch(chart, touch(MotionEvent.ACTION_DOWN, first, 70f, 5f));
        input.onTouch(chart, touch(MotionEvent.ACTION_UP, first, 70f, 5f));
        assertEquals(2, taps.size());
        assertEquals(70f, TouchInput.x(taps.get(1)), 0f);
    }

    @Test
    public void pressReleaseAndCancelAreEmittedInOrder() {
        MutableSharedFlow<Interaction> source = SharedFlowKt.MutableSharedFlow(16, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        MutableStateFlow<HealthRecordBatch> held = StateFlowKt.MutableStateFlow(null);
        run((s, c) -> new FlowPump(2, null, null, source, held, 7L, null, null).run(c));
        HealthRecordBatch press = held.getValue();
        run((s, c) -> new StateCollector(source, press, 0).collect(c));
        held.setValue(null);
        // A new press cancels the one still held, and the trigger cancels the new one.
        run((s, c) -> new FlowPump(2, null, null, source, held, 8L, null, null).run(c));
        HealthRecordBatch second = held.getValue();
        run((s, c) -> new FlowPump(2, null, null, source, held, 9L, null, null).run(c));
        HealthRecordBatch third = held.getValue();
        run((s, c) -> new ChannelDrain(new Trigger(source, held)).run(c));
        run((s, c) -> new ChannelDrain(new Trigger(source, held)).run(c));
        List<Interaction> events = source.getReplayCache();
        assertEquals(6, events.size());
        assertSame(press, events.get(0));
        assertSame(press, ((FlowWrapper) events.get(1)).press);
        assertEquals(8L, ((HealthRecordBatch) events.get(2)).pressPosition);
        assertSame(second, ((BatchEvent) events.get(3)).press);
        assertSame(third, events.get(4));
        assertSame(third, ((BatchEvent) events.get(5)).press);
        assertNull(held.getValue());
    }

    @Test
    public void shortTapEmitsPressAndReleaseAndClickRunsReader() {
        MutableSharedFlow<Interaction> source = SharedFlowKt.MutableSharedFlow(16, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        run((s, c) -> new FlowPump(0, null, CompletableDeferredKt.CompletableDeferred(Unit.INSTANCE), source, null, 5L, null, null).run(c));
        List<Interaction> events = source.getReplayCache();
        assertEquals(5L, ((HealthRecordBatch) events.get(0)).pressPosition);
        assertSame(events.get(0), ((FlowWrapper) events.get(1)).press);
        List<String> calls = new ArrayList<>();
        SyncOwner owner = new SyncOwner(() -> { calls.add("read"); return Unit.INSTANCE; });
        run((s, c) -> new FlowPump(1, owner, null, null, null, 0L, args -> calls.add("click " + args.position), new ReadArgs(3L)).run(c));
        assertEquals(Arrays.asList("read", "click 3"), calls);
    }

    @Test
    public void flagsFollowInteractionsAndRedrawOnlyOnChange() {
        int[] redraws = {0};
        InteractionFlags flags = new InteractionFlags(() -> redraws[0]++);
        FlowEffectAction collect = new FlowEffectAction((byte) 2, new Ref.IntRef(), new Ref.IntRef(), new Ref.IntRef(), flags);
        HealthRecordBatch a = new HealthRecordBatch(0L);
        HealthRecordBatch b = new HealthRecordBatch(1L);
        // Hover enter twice and exit twice: one start and one end.
        MutableSharedFlow<Interaction> source = SharedFlowKt.MutableSharedFlow(16, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        View view = new View(RuntimeEnvironment.getApplication());
        HoverTarget hover = new HoverTarget(source, unconfined());
        hover.onHover(view, touch(MotionEvent.ACTION_HOVER_ENTER, new int[] {0}, 1f, 1f));
        hover.onHover(view, touch(MotionEvent.ACTION_HOVER_ENTER, new int[] {0}, 1f, 1f));
        hover.onHover(view, touch(MotionEvent.ACTION_HOVER_EXIT, new int[] {0}, 1f, 1f));
        hover.onHover(view, touch(MotionEvent.ACTION_HOVER_EXIT, new int[] {0}, 1f, 1f));
        List<Interaction> hovers = source.getReplayCache();
        assertEquals(2, hovers.size());
        assertSame(hovers.get(0), ((HoverEnd) hovers.get(1)).start);
        Outcome c = new Outcome();
        collect.emit(a, c);
        collect.emit(b, c);
        assertTrue(flags.pressed);
        collect.emit(new FlowWrapper(a), c);
        assertTrue(flags.pressed);
        assertEquals(1, redraws[0]);
        collect.emit(new BatchEvent(b), c);
        assertFalse(flags.pressed);
        collect.emit(hovers.get(0), c);
        assertTrue(flags.hovered);
        collect.emit(hovers.get(1), c);
        FocusStart focus = new FocusStart();
        collect.emit(focus, c);
        assertTrue(flags.focused);
        collect.emit(new FocusEnd(focus), c);
        assertFalse(flags.hovered || flags.focused);
        assertEquals(6, redraws[0]);
    }

    @Test
    public void latestValueCancelsPreviousAndFocusOpensKeyboard() {
        CoroutineScope scope = unconfined();
        Ref.ObjectRef<Job> previous = new Ref.ObjectRef<>();
        List<Object> out = new ArrayList<>();
        FlowCollector<Object> sink = (value, c) -> { out.add(value); return Unit.INSTANCE; };
        Object never = CompletableDeferredKt.CompletableDeferred((Job) null);
        Function3<Object, Object, Object, Object> transform = (collector, value, c) -> {
            ((FlowCollector) collector).emit((Integer) value * 10, (Continuation) c);
            return ((kotlinx.coroutines.Deferred) never).await((Continuation) c);
        };
        FlowEffectAction latest = new FlowEffectAction((byte) 0, previous, scope, transform, sink);
        Outcome c = new Outcome();
        latest.emit(1, c);
        Job first = previous.element;
        latest.emit(2, c);
        assertTrue(first.isCancelled());
        assertTrue(previous.element.isActive());
        assertEquals(Arrays.asList(10, 20), out);

        View field = new View(RuntimeEnvironment.getApplication());
        InputService keyboard = new InputService(field);
        InputFieldState state = new InputFieldState();
        InputFieldValue value = new InputFieldValue("72 bpm", 2);
        ImeSettings options = new ImeSettings(6, true);
        FlowEffectAction focus = new FlowEffectAction((byte) 1, state, keyboard, value, options);
        focus.emit(true, c);
        assertNull(state.session);
        state.hasFocus = true;
        focus.emit(true, c);
        assertSame(keyboard, state.session);
        assertEquals("72 bpm", keyboard.text);
        focus.emit(false, c);
        assertNull(state.session);
        assertNull(keyboard.text);
    }

    /** A view whose floating action modes are recorded instead of shown. */
    static final class MenuView extends View {
        ActionMode.Callback started;
        int finished;

        MenuView(Context context) { super(context); }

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
                public void finish() { if (finished++ == 0) callback.onDestroyActionMode(this); }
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
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MenuView view = new MenuView(activity);
        activity.setContentView(view);
        int[] ended = {0};
        ToolbarHost host = new ToolbarHost(view, () -> ended[0]++, callback -> null);
        Outcome done = new Outcome();
        Object first = new RequestTask(host, new MenuRequest(Arrays.asList("Copy"), i -> Unit.INSTANCE), null, (byte) 0).invoke(done);
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), first);
        assertTrue(view.started instanceof FloatingCallback);
        assertTrue(host.actionMode != null && ended[0] == 0);
        host.actionMode.finish();
        assertSame(Unit.INSTANCE, done.value);
        assertEquals(1, ended[0]);
        assertNull(host.actionMode);

        ActiveHolder holder = new ActiveHolder();
        PendingAction pending = new PendingAction();
        Outcome waited = new Outcome();
        new RequestTask(holder, pending, null, (byte) 1).invoke(waited);
        assertSame(pending, holder.current.getValue());
        pending.completion.complete();
        assertNull(holder.current.getValue());
        assertSame(Unit.INSTANCE, waited.value);
    }

    @Test
    public void dragReportsStartMovesAndStopOrCancel() {
        List<String> calls = new ArrayList<>();
        DragNode node = new DragNode(new DragNode.Listener() {
            public void onStart(long position) { calls.add("start " + position); }
            public void onDelta(float delta) { calls.add("move " + delta); }
            public void onStop(float velocity) { calls.add("stop " + velocity); }
            public void onCancel() { calls.add("cancel"); }
        });
        CoroutineScope scope = unconfined();
        launch(scope, (s, c) -> new SyncCoroutine(node, (byte) 0).invoke(s, (Continuation) c));
        send(node.events, new DragDelta(9f));
        send(node.events, new DragStart(4L));
        send(node.events, new DragDelta(5f));
        send(node.events, new DragDelta(-2f));
        send(node.events, new DragStop(100f));
        send(node.events, new DragStart(6L));
        send(node.events, DragCancel.INSTANCE);
        send(node.events, new DragStart(7L));
        CoroutineScopeKt.cancel(scope, null);
        assertEquals(Arrays.asList("start 4", "move 5.0", "move -2.0", "stop 100.0", "start 6", "cancel", "start 7", "cancel"), calls);
    }

    @Test
    public void requestQueueHandlesInOrderAndClearsWorker() {
        RequestQueue queue = new RequestQueue();
        List<Integer> handled = new ArrayList<>();
        CoroutineScope scope = unconfined();
        queue.worker = launch(scope, (s, c) -> new SyncCoroutine(queue, (byte) 6).invoke(s, (Continuation) c));
        for (int i = 1; i <= 3; i++) {
            int n = i;
            send(queue.requests, c -> { handled.add(n); return Unit.INSTANCE; });
        }
        assertEquals(Arrays.asList(1, 2, 3), handled);
        CoroutineScopeKt.cancel(scope, null);
        assertNull(queue.worker);
    }
}
