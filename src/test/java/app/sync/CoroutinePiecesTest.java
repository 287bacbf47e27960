/*
 * Robolectric tests of coroutine building blocks: the default dispatcher, a coroutine that runs
 * its block once, a context element found by its type key, a semaphore segment's cancelled-slot
 * bookkeeping, a membership filter, parent and child jobs, a wait monitor resumed by signal or
 * timeout, flow sharing under three start modes, session replacement, and a per-thread context
 * that holds a UI dispatcher and a frame clock. Most tests start coroutines UNDISPATCHED on the
 * Unconfined dispatcher, so each block runs in the test thread up to its first suspension and
 * emissions resume collectors inline, which lets assertions follow tryEmit or start directly.
 * Recorder serves as a completion continuation and collects what each coroutine finishes with.
 */
package app.sync;

import android.os.Looper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.SharingCommand;
import kotlinx.coroutines.flow.SharingStarted;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CoroutinePiecesTest {
    /** Keeps what a coroutine completed with; a failure is kept as its exception. */
    static final class Recorder implements Continuation<Object> {
        /**
         * A result may arrive on another thread, as after a timeout, so the list is synchronized
         * and the latch lets the test wait for the first result.
         */
        final List<Object> results = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch done = new CountDownLatch(1);

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            // kotlin.Result carries a failure boxed as Result.Failure; unwrapping it lets tests
            // compare the exception directly, while a success is stored as its plain value.
            results.add(result instanceof Result.Failure ? ((Result.Failure) result).exception : result);
            done.countDown();
        }
    }

    /**
     * Unconfined, so a resumed coroutine continues inline in whichever thread resumes it.
     */
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined());

    /** Starts block at once in the test thread; resumptions run where they happen. */
    private Job start(Function2<CoroutineScope, Continuation<Object>, Object> block) {
        // The raw Function2 cast lets a plain Java lambda be passed where launch expects a suspend
        // block.
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, (Function2) block);
    }

    private static <T> MutableSharedFlow<T> sharedFlow(int replay) {
        // A 16-slot extra buffer with SUSPEND overflow, so tryEmit succeeds while that buffer has
        // room even if a subscriber has not yet taken earlier values.
        return SharedFlowKt.MutableSharedFlow(replay, 16, BufferOverflow.SUSPEND);
    }

    @Test
    public void defaultDispatcherRunsBlocksOnItsPoolAndCannotBeClosed() throws Exception {
        AtomicReference<String> thread = new AtomicReference<>();
        // Two counts, one for dispatch and one for dispatchYield, so the wait below passes only
        // when both blocks have run.
        CountDownLatch ran = new CountDownLatch(2);
        Runnable block = () -> {
            thread.set(Thread.currentThread().getName());
            ran.countDown();
        };
        DefaultDispatcher.INSTANCE.dispatch(EmptyCoroutineContext.INSTANCE, block);
        DefaultDispatcher.INSTANCE.dispatchYield(EmptyCoroutineContext.INSTANCE, block);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // The thread name shows the block ran on a pool worker rather than the test thread.
        assertTrue(thread.get(), thread.get().startsWith("DefaultDispatcher-worker-"));
        // close is refused, since the shared default dispatcher cannot be shut down by a caller.
        assertThrows(UnsupportedOperationException.class, DefaultDispatcher.INSTANCE::close);
        assertEquals("Dispatchers.Default", DefaultDispatcher.INSTANCE.toString());
    }

    @Test
    public void blockCoroutineRunsItsBlockOnceAndRefusesAThirdResume() {
        Recorder completion = new Recorder();
        List<Object> receivers = new ArrayList<>();
        Continuation receiver = new Recorder();
        // The block records its receiver and suspends, so the first resume starts it without
        // completing the coroutine.
        BlockCoroutine coroutine = new BlockCoroutine(completion, receiver, (r, c) -> {
            receivers.add(r);
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        });
        // The first resume runs the block once, with the receiver given at construction.
        coroutine.resumeWith(Unit.INSTANCE);
        assertEquals(Arrays.asList(receiver), receivers);
        assertTrue(completion.results.isEmpty());
        // The second resume delivers the value the suspended block was waiting for, and it is
        // passed straight on to the completion.
        coroutine.resumeWith("result");
        assertEquals(Arrays.asList("result"), completion.results);
        // A third call finds the coroutine completed and throws, and the block is not run again,
        // so receivers still holds one entry.
        IllegalStateException error = assertThrows(IllegalStateException.class, () -> coroutine.invokeSuspend("again"));
        assertEquals("This coroutine had already completed", error.getMessage());
        assertEquals(1, receivers.size());
    }

    @Test
    public void typeKeyFoldsFindsAndRemovesItselfInAContext() {
        TypeKey element = new TypeKey((byte) 0);
        CoroutineName name = new CoroutineName("sync");
        // plus builds a context holding both elements, and get finds this element in it by
        // TypeKey.INSTANCE.
        CoroutineContext context = element.plus(name);
        assertSame(element, context.get(TypeKey.INSTANCE));
        assertSame(element, element.get(TypeKey.INSTANCE));
        // The element is not found under DEFAULT_INSTANCE, so the two keys are distinct, and
        // DEFAULT_INSTANCE's own key is itself.
        assertNull(element.get(TypeKey.DEFAULT_INSTANCE));
        assertSame(TypeKey.DEFAULT_INSTANCE, TypeKey.DEFAULT_INSTANCE.getKey());
        // Folding a single element applies the operation once: the start value, then TypeKey, then
        // a closing bracket.
        assertEquals("<TypeKey>", element.fold("<", (acc, e) -> acc + e.getClass().getSimpleName() + ">"));
        // Removing this key from the pair leaves the name element alone, removing it from the
        // element alone leaves the empty context, and removing a key it does not hold returns the
        // element unchanged.
        assertSame(name, context.minusKey(TypeKey.INSTANCE));
        assertSame(EmptyCoroutineContext.INSTANCE, element.minusKey(TypeKey.INSTANCE));
        assertSame(element, element.minusKey(CoroutineName.Key));
    }

    @Test
    public void semaphoreSegmentMarksACancelledSlotAndGoesWhenAllAreCleaned() {
        // Id 3, which toString shows below.
        SemaphoreSegment segment = new SemaphoreSegment(3, null, 0);
        assertEquals(SemaphoreConfig.segmentSize, segment.getSize$kotlinx_coroutines_core());
        // Cancelling slot 5 writes the CANCELLED marker only there: slot 4 stays null and the
        // segment is not yet removed.
        segment.onCancellation(5, EmptyCoroutineContext.INSTANCE);
        assertSame(SemaphoreConfig.CANCELLED, segment.slots.get(5));
        assertNull(segment.slots.get(4));
        assertFalse(segment.isRemoved());
        // Cancelling every remaining slot leaves none live, and that removes the segment.
        for (int i = 0; i < SemaphoreConfig.segmentSize; i++) {
            if (i != 5) {
                segment.onCancellation(i, EmptyCoroutineContext.INSTANCE);
            }
        }
        assertTrue(segment.isRemoved());
        assertTrue(segment.toString().startsWith("SemaphoreSegment[id=3, hashCode="));
    }

    @Test
    public void collectionFilterTestsMembershipOrRetains() {
        // The mode byte picks the operation: modes 0 and 1 are used here as membership tests (a is
        // in the collection, c is not), and mode 2 retains only allowed elements in a list and
        // reports whether the list changed.
        List<Object> allowed = Arrays.asList("a", "b");
        assertEquals(true, new CollectionFilter(allowed, (byte) 0).invoke("a"));
        assertEquals(false, new CollectionFilter(allowed, (byte) 1).invoke("c"));
        List<Object> list = new ArrayList<>(Arrays.asList("a", "c", "b"));
        assertEquals(true, new CollectionFilter(allowed, (byte) 2).invoke(list));
        assertEquals(Arrays.asList("a", "b"), list);
        // A second retain finds nothing to remove and returns false.
        assertEquals(false, new CollectionFilter(allowed, (byte) 2).invoke(list));
    }

    @Test
    public void jobWaitsForEachChildAndFailingChildCancelsTheRest() {
        Suspendable parent = new Suspendable();
        Suspendable first = new Suspendable();
        Suspendable second = new Suspendable();
        // The handle returned for the first child reports the parent it was attached to.
        ChildJobHandle handle = parent.attachChild(first);
        parent.attachChild(second);
        assertSame(parent, handle.getParent());
        // complete accepts the result, but the parent stays incomplete until each attached child
        // has finished; only after the second child completes does it finish with done.
        assertTrue(parent.complete("done"));
        assertFalse(parent.isCompleted());
        first.complete(1);
        assertFalse(parent.isCompleted());
        second.complete(2);
        assertTrue(parent.isCompleted());
        assertEquals("done", parent.getResult());

        Suspendable job = new Suspendable();
        Suspendable failing = new Suspendable();
        Suspendable sibling = new Suspendable();
        job.attachChild(failing);
        job.attachChild(sibling);
        RuntimeException boom = new RuntimeException("boom");
        // Cancelling one child with a cause also cancels its sibling, and the parent completes
        // with that same exception as its result.
        failing.cancel(boom);
        assertTrue(sibling.isCancelled());
        assertTrue(sibling.isCompleted());
        assertTrue(job.isCompleted());
        assertSame(boom, job.getResult());
    }

    @Test
    public void continuationImplResumesAwaitWithSignalOrTimeout() throws Exception {
        WaitMonitor monitor = new WaitMonitor();
        Recorder signalled = new Recorder();
        // A timeout of 0 still suspends rather than returning at once; signal then resumes the
        // waiter with true and reports that it woke one.
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), monitor.await(0L, signalled));
        assertTrue(monitor.signal());
        assertEquals(Arrays.asList(true), signalled.results);
        // With no waiter left, signal returns false.
        assertFalse(monitor.signal());

        Recorder timedOut = new Recorder();
        // Nobody signals, so after about 20 ms the waiter is resumed with false, and the latch
        // lets the test block until that result arrives.
        monitor.await(20L, timedOut);
        assertTrue(timedOut.done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(false), timedOut.results);
        // After a timeout the waiter is gone, so signal again finds none.
        assertFalse(monitor.signal());
    }

    @Test
    public void sharingStartsEagerlyLazilyOrByCommand() {
        // The source keeps no replay, and each sharing target keeps its last value.
        MutableSharedFlow<Float> source = sharedFlow(0);
        MutableSharedFlow<Float> eager = sharedFlow(1);
        // Eagerly starts collecting the source at once, so 1f reaches the eager target's replay
        // cache.
        start(new SyncCoroutine(SharingStarted.Companion.getEagerly(), source, eager, null)::invoke);
        source.tryEmit(1f);
        assertEquals(Arrays.asList(1f), eager.getReplayCache());

        MutableSharedFlow<Float> lazy = sharedFlow(1);
        // Lazily waits for a first subscriber, so 2f, emitted before any subscriber, is not
        // shared.
        start(new SyncCoroutine(SharingStarted.Companion.getLazily(), source, lazy, null)::invoke);
        source.tryEmit(2f);
        assertTrue(lazy.getReplayCache().isEmpty());
        // A subscriber that ignores values triggers the start, and the next value, 3f, is shared.
        start((s, c) -> lazy.collect((v, c2) -> Unit.INSTANCE, c));
        source.tryEmit(3f);
        assertEquals(Arrays.asList(3f), lazy.getReplayCache());

        MutableSharedFlow<SharingCommand> commands = sharedFlow(0);
        MutableSharedFlow<Float> custom = sharedFlow(1);
        // The commands flow decides when sharing starts and stops; -1f is the initial value that a
        // replay reset puts back.
        start(new SyncCoroutine(counts -> commands, source, custom, -1f)::invoke);
        // 4f comes before START and 6f after STOP, so only 5f is shared.
        source.tryEmit(4f);
        commands.tryEmit(SharingCommand.START);
        source.tryEmit(5f);
        commands.tryEmit(SharingCommand.STOP);
        source.tryEmit(6f);
        assertEquals(Arrays.asList(5f), custom.getReplayCache());
        commands.tryEmit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE);
        assertEquals(Arrays.asList(-1f), custom.getReplayCache());
        // Cancels the sharing coroutines that are still collecting.
        CoroutineScopeKt.cancel(scope, null);
    }

    @Test
    public void newSessionCancelsAndJoinsThePreviousOne() {
        // Holds the session now running; each SyncCoroutine takes its session value from its first
        // lambda.
        AtomicReference<Session> current = new AtomicReference<>();
        List<Object> seen = new ArrayList<>();
        // The first session records one and then suspends until it is cancelled.
        Job first = start(new SyncCoroutine(s -> "one", current, (value, c) -> {
            seen.add(value);
            return DelayKt.awaitCancellation(c);
        })::invoke);
        assertEquals("one", current.get().value);
        // The second session's block runs only after the first has completed, as its after one
        // ended text shows, and current already holds two by then.
        start(new SyncCoroutine(s -> "two", current, (value, c) -> {
            seen.add(value + (first.isCompleted() ? " after one ended" : " overlapping"));
            assertEquals("two", current.get().value);
            return value;
        })::invoke);
        assertTrue(first.isCancelled());
        assertEquals(Arrays.asList("one", "two after one ended"), seen);
        // Once the second session's block returns, current is cleared back to null.
        assertNull(current.get());
    }

    @Test
    public void frameClockThreadLocalGivesLooperThreadsADispatcherWithFrameClock() throws Exception {
        FrameClockThreadLocal contexts = new FrameClockThreadLocal((byte) 0);
        CoroutineContext context = (CoroutineContext) contexts.get();
        // The context's interceptor is a UiDispatcher whose frameClock is also the context's
        // FrameClock element, so both use one clock.
        UiDispatcher dispatcher = (UiDispatcher) context.get(ContinuationInterceptor.Key);
        assertSame(dispatcher.frameClock, context.get(FrameClock.KEY));
        List<String> ran = new ArrayList<>();
        // The block has run once the main looper is idled.
        dispatcher.dispatch(context, () -> ran.add("block"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("block"), ran);

        AtomicReference<Object> noLooper = new AtomicReference<>("unset");
        // A new plain thread has no Looper, so get returns null there; the holder starts as unset,
        // so a null shows that get really ran.
        Thread thread = new Thread(() -> noLooper.set(contexts.get()));
        thread.start();
        thread.join();
        assertNull(noLooper.get());
        // Mode 1 yields a Random instead of a context.
        assertTrue(new FrameClockThreadLocal((byte) 1).get() instanceof Random);
    }
}
