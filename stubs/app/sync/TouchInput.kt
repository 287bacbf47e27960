// Stands in for Compose UI's pointer input on Android (Modifier.pointerInput with its
// AwaitPointerEventScope): a view's MotionEvents become PointerEvents that each handler awaits pass
// by pass (Initial, Main, Final), one gesture after another, as Compose runs them.
package app.sync

import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.IntSize
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CancellationException
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The pointer input of one view: add starts a handler (FlowCollectorStep, PipelineRunner) that runs
 * once per gesture; the view's touches reach every handler, and the view is redrawn after each.
 * Handlers stop when the view is detached.
 */
class TouchInput(private val view: View) : View.OnTouchListener {
    private val handlers = ArrayList<Handler>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    private val last = HashMap<Int, PointerInputChange>()

    init {
        view.setOnTouchListener(this)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit
            override fun onViewDetachedFromWindow(v: View) = scope.cancel()
        })
    }

    /** A FlowCollectorStep handles one gesture per run and runs again for the next one. */
    fun add(step: FlowCollectorStep): TouchInput = add(true) { with(step) { invoke() } }

    /** A PipelineRunner runs once, when added: it starts its pipeline and returns. */
    fun add(runner: PipelineRunner): TouchInput = add(false) { with(runner) { invoke() } }

    private fun add(everyGesture: Boolean, gesture: suspend AwaitPointerEventScope.() -> Unit): TouchInput {
        val handler = Handler()
        handlers.add(handler)
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            do {
                // The scope restricts suspension, so each run is its own coroutine on it (with an empty
                // context); cancelling the caller cancels the pointer wait.
                suspendCancellableCoroutine { done ->
                    done.invokeOnCancellation { handler.cancel(it) }
                    gesture.startCoroutine(handler, Continuation(EmptyCoroutineContext, done::resumeWith))
                }
            } while (everyGesture && isActive)
        }
        return this
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val changes = ArrayList<PointerInputChange>()
        val masked = event.actionMasked
        for (i in 0 until event.pointerCount) {
            val id = event.getPointerId(i)
            val lifted = masked == MotionEvent.ACTION_CANCEL || masked == MotionEvent.ACTION_UP ||
                (masked == MotionEvent.ACTION_POINTER_UP && i == event.actionIndex)
            val before = last[id]
            val change = PointerInputChange(
                PointerId(id.toLong()), event.eventTime, Offset(event.getX(i), event.getY(i)), !lifted,
                before?.uptimeMillis ?: event.eventTime, before?.position ?: Offset(event.getX(i), event.getY(i)),
                before?.pressed ?: false, false,
            )
            changes.add(change)
            if (lifted) last.remove(id) else last[id] = change
        }
        dispatch(PointerEvent(changes))
        view.invalidate()
        return true
    }

    /** Hands event to every handler, pass by pass. */
    fun dispatch(event: PointerEvent) {
        for (pass in PointerEventPass.entries) {
            for (handler in handlers.toList()) handler.offer(event, pass)
        }
    }

    private inner class Handler : AwaitPointerEventScope {
        private var waiter: Continuation<PointerEvent>? = null
        private var waitPass = PointerEventPass.Main

        override var currentEvent = PointerEvent(emptyList())
        override val size: IntSize get() = IntSize(view.width, view.height)
        override val density: Float get() = view.resources.displayMetrics.density
        override val fontScale: Float get() = view.resources.configuration.fontScale
        override val viewConfiguration: ViewConfiguration = PlatformViewConfiguration(view)

        override suspend fun awaitPointerEvent(pass: PointerEventPass): PointerEvent =
            suspendCoroutine { continuation ->
                waitPass = pass
                waiter = continuation
            }

        fun cancel(cause: Throwable?) {
            val continuation = waiter ?: return
            waiter = null
            continuation.resumeWithException(cause ?: CancellationException("Pointer input was cancelled"))
        }

        fun offer(event: PointerEvent, pass: PointerEventPass) {
            currentEvent = event
            val continuation = waiter ?: return
            if (waitPass != pass) return
            waiter = null
            continuation.resume(event)
        }
    }

    private class PlatformViewConfiguration(view: View) : ViewConfiguration {
        private val platform = android.view.ViewConfiguration.get(view.context)
        override val longPressTimeoutMillis = android.view.ViewConfiguration.getLongPressTimeout().toLong()
        override val doubleTapTimeoutMillis = android.view.ViewConfiguration.getDoubleTapTimeout().toLong()
        override val doubleTapMinTimeMillis = 40L
        override val touchSlop = platform.scaledTouchSlop.toFloat()
    }

    companion object {
        /** The x of a position that a tap handler reports (an Offset). */
        @JvmStatic
        fun x(position: Any?): Float = (position as Offset).x

        @JvmStatic
        fun y(position: Any?): Float = (position as Offset).y
    }
}
