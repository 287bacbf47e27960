package app.sync

import android.view.textclassifier.TextClassifier

import com.santhoshveer.sanhrfit.MainActivity

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job

/**
 * Suspend blocks started on a [CoroutineScope]; [kind] selects the block that [invoke] runs.
 */
class SyncCoroutine private constructor(private val kind: Int) {
    /**
     * Holds the object for the Byte-constructor kinds: it is cast to DragNode when kind is 0 and
     * to RequestQueue for any kind outside 0 to 5.
     */
    private var target: Any? = null
    private var started: SharingStarted? = null
    private var upstream: Flow<Float?>? = null
    private var shared: MutableSharedFlow<Float?>? = null
    private var initialValue: Float? = null
    private var frameLoop: FrameLoop? = null
    private var frameTarget: FrameTarget? = null
    private var activity: MainActivity? = null
    private var status: ((String) -> Unit)? = null
    private var client: HealthClient? = null
    private var holder: ClassifierHolder? = null
    private var factory: ((CoroutineScope) -> Any?)? = null
    private var current: AtomicReference<Session?>? = null
    private var block: (suspend (Any?) -> Any?)? = null

    /**
     * Kind 1 replays upstream into shared according to the sharing policy, and re-emits
     * initialValue when the replay cache is reset.
     */
    constructor(
        started: SharingStarted,
        upstream: Flow<Float?>,
        shared: MutableSharedFlow<Float?>,
        initialValue: Float?,
    ) : this(1) {
        this.started = started
        this.upstream = upstream
        this.shared = shared
        this.initialValue = initialValue
    }

    /**
     * The byte selects the kind directly, so 0 gives the drag loop and any value outside 0 to 5
     * gives the request-queue worker.
     */
    constructor(target: Any, kind: Byte) : this(kind.toInt()) {
        this.target = target
    }

    /**
     * Kind 5 runs block on a fresh session value and cancels whichever session current previously
     * held.
     */
    constructor(
        factory: (CoroutineScope) -> Any?,
        current: AtomicReference<Session?>,
        block: suspend (Any?) -> Any?,
    ) : this(5) {
        this.factory = factory
        this.current = current
        this.block = block
    }

    /**
     * Kind 2 drives frameLoop once per frame until a FramePolicy element appears in the context.
     */
    constructor(frameLoop: FrameLoop, frameTarget: FrameTarget) : this(2) {
        this.frameLoop = frameLoop
        this.frameTarget = frameTarget
    }

    /**
     * Kind 4 reuses or creates a classifier under holder.mutex, then runs block with it.
     */
    constructor(holder: ClassifierHolder, block: suspend (Any?) -> Any?) : this(4) {
        this.holder = holder
        this.block = block
    }

    /**
     * Kind 3 runs one heart-rate sync and reports each outcome through status.
     */
    constructor(activity: MainActivity, status: (String) -> Unit, client: HealthClient) : this(3) {
        this.activity = activity
        this.status = status
        this.client = client
    }

    /**
     * Each branch reads only the fields its own constructor set, so the !! reads rely on the kind
     * matching the constructor that was used.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                val node = target as DragNode
                while (scope.isActive) {
                    // Events that arrive before a DragStart are dropped by the continue below, so
                    // a drag only begins on a start event.
                    var event: DragEvent? = node.events?.receive()
                    val start = event
                    if (start !is DragStart) continue
                    node.onDragStart(start)
                    try {
                        // Dragging runs under UserInput priority in the node's mutex; drag returns
                        // the last event it consumed, and that event decides whether the stop or
                        // cancel callback runs.
                        node.mutex.mutate(MutationPriority.UserInput) {
                            event = node.drag(event)
                        }
                        val end = event
                        // If drag ends with neither a stop nor a cancel, no end callback runs.
                        if (end is DragStop) {
                            node.onDragStop(end)
                        } else if (end is DragCancel) {
                            node.onDragCancel()
                        }
                    } catch (e: CancellationException) {
                        // Cancellation during a drag still reports a cancel to the node; the
                        // exception is not rethrown, so the loop goes on to check scope.isActive.
                        node.onDragCancel()
                    }
                }
                return Unit
            }
            1 -> {
                val started = started!!
                val upstream = upstream!!
                val shared = shared!!
                val initialValue = initialValue
                when {
                    // Eagerly starts collecting immediately, even when there are no subscribers.
                    started === SharingStarted.Eagerly -> upstream.collect(shared)
                    started === SharingStarted.Lazily -> {
                        // Start only once the first subscriber appears.
                        shared.subscriptionCount.first { it > 0 }
                        upstream.collect(shared)
                    }
                    else -> started.command(shared.subscriptionCount)
                        .distinctUntilChanged()
                        .collectLatest { command ->
                            when (command) {
                                // For other policies, collectLatest cancels the handler for the
                                // previous command whenever a new distinct command arrives, so a
                                // STOP ends an upstream collection that START began.
                                SharingCommand.START -> upstream.collect(shared)
                                SharingCommand.STOP -> Unit
                                // Resetting pushes initialValue back into shared rather than
                                // clearing the replay cache, and the result of tryEmit is ignored.
                                SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> shared.tryEmit(initialValue)
                            }
                        }
                }
                return Unit
            }
            2 -> {
                val frameLoop = frameLoop!!
                val frameTarget = frameTarget!!
                // Holds the value returned by the last step; starting at 1 means the first frame
                // runs without waiting.
                var scale = 1.0f
                while (true) {
                    // A FramePolicy element in the context ends the loop after reporting it as
                    // unsupported, and returns null instead of Unit.
                    if (coroutineContext[FramePolicy.Key] != null) {
                        FrameErrors.unsupported()
                        return null
                    }
                    // step runs inside the frame callback, so each pass of the loop advances
                    // exactly one frame.
                    frameClock(coroutineContext).withFrame { frameTimeNanos ->
                        scale = frameLoop.step(frameTarget, frameTimeNanos, scope)
                    }
                    // A zero scale pauses frames until the scale changes.
                    if (scale == 0.0f) {
                        // Suspends until scope.frameScale is observed above zero, then the loop
                        // resumes requesting frames.
                        observe { scope.frameScale }.first { it > 0.0f }
                    }
                }
            }
            3 -> {
                val activity = activity!!
                val status = status!!
                val client = client!!
                val syncMutex = activity.syncMutex
                // tryLock is used instead of lock, so a second concurrent sync returns at once
                // with a message instead of queuing.
                if (!syncMutex.tryLock()) {
                    status("Sync already in progress\u2026")
                    return Unit
                }
                try {
                    // The sync only proceeds when the heart-rate permission is granted; otherwise
                    // the user is told what to do, and the lock is still released in finally.
                    val granted = client.permissions().grantedPermissions()
                    if (!granted.contains(HealthPermissions.HEART_RATE)) {
                        status("Grant Health Connect heart-rate permission, then sync again.")
                    } else {
                        val range = SyncUtils.currentRange()
                        // syncHeartRate returns the new-sample count first and the total second;
                        // for example (3, 120) yields "Synced 120 samples (3 new) for …", with
                        // both counts passed through formatCount.
                        val (newCount, total) = activity.syncHeartRate(client, range.start, range.end)
                        status(
                            "Synced " + SyncUtils.formatCount(total) + " samples (" +
                                SyncUtils.formatCount(newCount) + " new) for " + range.label + "."
                        )
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine still cancels; only other
                    // exceptions become a failure message.
                    throw e
                } catch (e: Exception) {
                    status("Sync failed: " + (e.localizedMessage ?: "unknown error"))
                } finally {
                    // Runs on every exit path, including missing permission and failure, so the
                    // next sync can take the lock.
                    syncMutex.unlock()
                }
                return Unit
            }
            4 -> {
                val holder = holder!!
                val block = block!!
                val mutex = holder.mutex
                // The lock covers only the reuse-or-create step, so concurrent callers share one
                // classifier but run block outside the lock.
                mutex.lock()
                val classifier: TextClassifier? = try {
                    val existing = holder.classifier
                    // An absent or destroyed classifier leads to requesting a new one under a
                    // limit of 300.
                    if (existing != null && !existing.isDestroyed) {
                        existing
                    } else {
                        withTimeLimit(300L) { holder.newClassifier() }
                    }
                } finally {
                    mutex.unlock()
                }
                // block runs under its own limit of 200, separate from the limit used for
                // creation.
                return withTimeLimit(200L) { block(classifier) }
            }
            5 -> {
                val factory = factory!!
                val current = current!!
                val block = block!!
                // The session pairs this scope's job with the value factory builds for it.
                val session = Session(scope.coroutineContext.job, factory(scope))
                // The atomic swap makes this session current; the displaced one is cancelled and
                // joined, so its block has finished before this block starts.
                val previous = current.getAndSet(session)
                if (previous != null) {
                    val job = previous.job
                    job.cancel(null)
                    job.join()
                }
                try {
                    return block(session.value)
                } finally {
                    // Clears current only while it still holds this session; if another caller has
                    // already replaced it, the loop exits and leaves the reference alone.
                    while (!current.compareAndSet(session, null) && current.get() === session) {
                    }
                }
            }
            else -> {
                // Receives requests one at a time and handles each together with the queue's
                // mutex.
                val queue = target as RequestQueue
                try {
                    // receive suspends, so cancellation while waiting leaves the loop through the
                    // finally block.
                    while (scope.coroutineContext.isActive) {
                        val mutex = queue.mutex
                        val request = queue.requests.receive()
                        queue.handle(mutex, request)
                    }
                } finally {
                    // Clearing worker on every exit, normal or cancelled, leaves the queue without
                    // a reference to this finished loop.
                    queue.worker = null
                }
                return Unit
            }
        }
    }
}
