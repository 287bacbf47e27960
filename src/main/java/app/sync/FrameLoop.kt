package app.sync

import android.util.Log
import android.view.Choreographer
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Frames of a Choreographer: withFrame waits for the next frame and runs onFrame with its time in
 * nanoseconds; cancelling the wait removes the frame callback.
 */
class FrameTicks(private val choreographer: Choreographer) {
    suspend fun <R> withFrame(onFrame: (Long) -> R): R = suspendCancellableCoroutine { waiter ->
        val callback = Choreographer.FrameCallback { time -> waiter.resumeWith(runCatching { onFrame(time) }) }
        choreographer.postFrameCallback(callback)
        waiter.invokeOnCancellation { choreographer.removeFrameCallback(callback) }
    }
}

/** The frames of the context's FrameClock (the recomposer's Choreographer), or the main thread's. */
fun frameClock(context: CoroutineContext): FrameTicks {
    val clock = context.fold<FrameClock?>(null) { found, element -> found ?: element as? FrameClock }
    return FrameTicks(clock?.choreographer ?: (UiDispatcher.main[ContinuationInterceptor] as UiDispatcher).choreographer)
}

/** How fast animations run in a context: play time is divided by scale, and 0 pauses frame loops. */
class FrameScale(scale: Float) : AbstractCoroutineContextElement(Key) {
    @Volatile
    var scale: Float = scale
        set(value) {
            field = value
            changes.update { it + 1 }
        }

    companion object Key : CoroutineContext.Key<FrameScale> {
        /** Counts the changes of every frame scale, so that observe reads again after each. */
        internal val changes = MutableStateFlow(0)
    }
}

/** The context's frame scale, 1 when it sets none. */
fun frameScaleOf(context: CoroutineContext): Float = context[FrameScale]?.scale ?: 1.0f

val CoroutineScope.frameScale: Float
    get() = frameScaleOf(coroutineContext)

/** The values of read (which reads frame scales), read again whenever a frame scale changes. */
fun <T> observe(read: () -> T): Flow<T> = FrameScale.changes.map { read() }

/** In a context, forbids endless frame loops (as tests do); SyncCoroutine kind 2 then stops at once. */
class FramePolicy : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<FramePolicy>
}

object FrameErrors {
    @JvmStatic
    fun unsupported() {
        Log.w("FrameLoop", "An endless frame loop does not run under a FramePolicy")
    }
}

/** What an endless animation does with its play time at each frame. */
fun interface FrameTarget {
    fun onFrame(playTimeNanos: Long)
}

/**
 * The clock of an endless animation (SyncCoroutine kind 2): step turns a frame time into the play
 * time since the loop started, divided by the scope's frame scale, and hands it to the target. A
 * change of scale restarts the play time; a scale of 0 skips the frame.
 */
class FrameLoop {
    private var startNanos = -1L
    private var startScale = 1.0f

    fun step(target: FrameTarget, frameTimeNanos: Long, scope: CoroutineScope): Float {
        val scale = scope.frameScale
        if (startNanos < 0L || scale != startScale) {
            startNanos = frameTimeNanos
            startScale = scale
        }
        if (scale != 0.0f) target.onFrame(((frameTimeNanos - startNanos) / scale).toLong())
        return scale
    }
}

/** Work done at every frame with the frame time and the frame scale (ProgressEmitter kind 1). */
fun interface FrameJob {
    fun onFrame(frameTimeNanos: Long, scale: Float)
}

/** One frame's call of job. */
class FrameStep(private val job: FrameJob, private val scale: Float) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = job.onFrame(frameTimeNanos, scale)
}

/** A linear animation lasting durationMillis. */
class TweenSpec(@JvmField val durationMillis: Int)

/** A float that animates toward a target at every frame; each new value goes to onValue (e.g. a state a card draws). */
class ProgressAnimator(initial: Float, private val onValue: (Float) -> Unit) {
    var value = initial
        private set

    suspend fun animateTo(target: Float, spec: TweenSpec) {
        val from = value
        var startNanos = -1L
        val clock = frameClock(coroutineContext)
        do {
            clock.withFrame { time ->
                if (startNanos < 0L) startNanos = time
                val fraction = if (spec.durationMillis <= 0) 1.0f else (time - startNanos) / 1e6f / spec.durationMillis
                value = if (fraction >= 1.0f) target else from + (target - from) * fraction
                onValue(value)
            }
        } while (value != target)
    }
}
