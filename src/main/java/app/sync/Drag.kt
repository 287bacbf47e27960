package app.sync

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** What a draggable's pointer handler reports: a start, moves, then a stop or a cancel. */
sealed class DragEvent

/** A drag started at position (x, y packed as float bits, x in the high 32 bits). */
class DragStart(@JvmField val position: Long) : DragEvent()

/** The pointer moved by delta pixels along the drag's axis. */
class DragDelta(@JvmField val delta: Float) : DragEvent()

/** The drag ended with the pointer's velocity in pixels per second. */
class DragStop(@JvmField val velocity: Float) : DragEvent()

/** The drag was cancelled. */
object DragCancel : DragEvent()

/** Who wins when two mutations overlap: a new one cancels a running one of the same or lower priority. */
enum class MutationPriority { Default, UserInput, PreventUserInput }

/** Runs one mutation at a time; a new mutation cancels a running one of no higher priority first. */
class MutationMutex {
    private val running = AtomicReference<Pair<MutationPriority, Job>?>(null)
    private val mutex = Mutex()

    suspend fun <R> mutate(priority: MutationPriority, block: suspend () -> R): R = coroutineScope {
        val mine = priority to coroutineContext.job
        while (true) {
            val current = running.get()
            if (current != null && current.first > priority) {
                throw CancellationException("Current mutation had a higher priority")
            }
            if (running.compareAndSet(current, mine)) {
                current?.second?.cancel()
                break
            }
        }
        mutex.withLock {
            try {
                block()
            } finally {
                running.compareAndSet(mine, null)
            }
        }
    }
}

/**
 * A draggable control: its pointer handler sends DragEvents to events, and SyncCoroutine kind 0
 * turns each start, its moves and its stop or cancel into the listener's calls under mutex.
 */
class DragNode(private val listener: Listener) {
    interface Listener {
        fun onStart(position: Long)
        fun onDelta(delta: Float)
        fun onStop(velocity: Float)
        fun onCancel()
    }

    @JvmField var events: Channel<DragEvent>? = Channel(Channel.UNLIMITED)
    @JvmField val mutex = MutationMutex()

    fun onDragStart(start: DragStart) = listener.onStart(start.position)

    /** Applies moves from first on until a stop or cancel, and returns that last event. */
    suspend fun drag(first: DragEvent?): DragEvent? {
        var event = first
        while (event !is DragStop && event !is DragCancel) {
            if (event is DragDelta) listener.onDelta(event.delta)
            event = events?.receive()
        }
        return event
    }

    fun onDragStop(stop: DragStop) = listener.onStop(stop.velocity)

    fun onDragCancel() = listener.onCancel()
}

/**
 * Requests handled one at a time, in order, by a worker coroutine (SyncCoroutine's request-queue
 * kind), each under mutex; worker is the running loop, cleared when it ends.
 */
class RequestQueue {
    @JvmField val mutex = Mutex()
    @JvmField val requests = Channel<suspend () -> Unit>(Channel.UNLIMITED)
    @JvmField var worker: Job? = null

    suspend fun handle(mutex: Mutex, request: suspend () -> Unit) = mutex.withLock { request() }
}
