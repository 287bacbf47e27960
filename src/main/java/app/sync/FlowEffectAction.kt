package app.sync

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class FlowEffectAction(
    private val kind: Byte,
    private val owner: Any?,
    private val collector: Any?,
    private val handler: Any?,
    private val extra: Any?,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                // The previous child is cancelled and awaited before the next one starts.
                owner as Ref.ObjectRef<Job?>
                val s = owner.element
                if (s != null) {
                    s.cancel(CancellationException("Child of the scoped flow was cancelled"))
                    s.join()
                }
                // The new job is kept in owner so that the next emission can cancel and join it.
                owner.element =
                    (collector as CoroutineScope).launch(start = CoroutineStart.UNDISPATCHED) {
                        (handler as suspend FlowCollector<Any?>.(Any?) -> Unit)(extra as FlowCollector<Any?>, value) }
            }
            1 -> {
                val ready = value as Boolean
                val a = owner as InputFieldState
                val e = handler as InputFieldValue
                // InputSessions.start runs only when the value is true and a.hasFocus also holds; every other
                // case goes to InputSessions.end.
                if (ready && a.hasFocus)
                    InputSessions.start(collector as InputService, a, e.text, extra as ImeSettings, e.cursor)
                else InputSessions.end(a)
            }
            else -> {
                val e = value as Interaction
                val heartRateSubscribers = handler as Ref.IntRef
                val stressSubscribers = collector as Ref.IntRef
                val boxedStressTerminalVerdict = owner as Ref.IntRef
                // Each begin event raises its counter and each end event lowers it. Both FlowWrapper
                // and BatchEvent lower the first counter. Other event types change no counter, but the flags
                // below are still recomputed.
                when (e) {
                    is HealthRecordBatch -> boxedStressTerminalVerdict.element++
                    is FlowWrapper -> boxedStressTerminalVerdict.element--
                    is BatchEvent -> boxedStressTerminalVerdict.element--
                    is HoverStart -> stressSubscribers.element++
                    is HoverEnd -> stressSubscribers.element--
                    is FocusStart -> heartRateSubscribers.element++
                    is FocusEnd -> heartRateSubscribers.element--
                }
                // A flag is true while its counter is above zero. For example, two presses and
                // one release leave a count of 1, so the flag is true.
                val oxTrapped = boxedStressTerminalVerdict.element > 0
                val sleepTrapped = stressSubscribers.element > 0
                val hrvTrapped = heartRateSubscribers.element > 0
                val updated = extra as InteractionFlags
                var updatedBandStatus = false
                if (updated.pressed != oxTrapped) {
                    updated.pressed = oxTrapped
                    updatedBandStatus = true
                }
                if (updated.hovered != sleepTrapped) {
                    updated.hovered = sleepTrapped
                    updatedBandStatus = true
                }
                if (updated.focused != hrvTrapped) {
                    updated.focused = hrvTrapped
                    updatedBandStatus = true
                }
                // redraw is called only when at least one flag changed, so repeated events that
                // leave the same state cause no call.
                if (updatedBandStatus) updated.redraw.run()
            }
        }
    }
}
