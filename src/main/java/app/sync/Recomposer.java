package app.sync;

import androidx.collection.MutableScatterMap;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * The recomposer that SyncJob's loop serves: compositions to redo are queued in pendingChanges
 * under stateLock, and a waiting loop is woken through workContinuation.
 */
public final class Recomposer {
    /** The recomposer whose loop is running; state holders schedule their readers through it. */
    public static volatile Recomposer runningState;

    public final Object stateLock = new Object();
    public Continuation<? super Unit> workContinuation;
    // Moved-content bookkeeping that the loop drains after each frame; this app moves no content.
    public final MutableScatterMap<Object, Object> pendingStates = new MutableScatterMap<>();
    public final ScopeMap scopeMap = new ScopeMap();
    public final ArrayList<Object> trackedStates = new ArrayList<>();
    public final MutableScatterMap<Object, Object> resolvedStates = new MutableScatterMap<>();
    /** Compositions invalidated since the last frame, as ContentReference. */
    public final ArrayList<Object> pendingChanges = new ArrayList<>();
    public final FrameSignal frameSignal = new FrameSignal();
    public final ArrayList<Composition> compositions = new ArrayList<>();

    public boolean hasWork() {
        synchronized (stateLock) {
            return !pendingChanges.isEmpty();
        }
    }

    public boolean hasFrameWork() {
        return hasWork();
    }

    /** Queues entry for recomposition on the next frame and wakes the loop if it waits. */
    public void invalidate(Composition entry) {
        Continuation<? super Unit> waiter;
        synchronized (stateLock) {
            for (Object change : pendingChanges) {
                if (((ContentReference) change).entry == entry) {
                    return;
                }
            }
            pendingChanges.add(new ContentReference(entry));
            frameSignal.pendingCount.incrementAndGet();
            waiter = workContinuation;
            workContinuation = null;
        }
        if (waiter != null) {
            waiter.resumeWith(Unit.INSTANCE);
        }
    }

    public void register(Composition entry) {
        synchronized (stateLock) {
            compositions.add(entry);
        }
    }

    public void release(Composition entry) {
        synchronized (stateLock) {
            compositions.remove(entry);
        }
    }

    /** Runs SyncJob's loop on the main thread with the given frame clock. */
    public Job start(FrameClock clock) {
        runningState = this;
        Function2<Object, Continuation<? super Object>, Object> loop = (scope, completion) -> new SyncJob(this, null).invoke(scope, clock, completion);
        return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, (Function2) loop);
    }
}
