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
                val previous = owner.element
                if (previous != null) {
                    previous.cancel(CancellationException("Child of the scoped flow was cancelled"))
                    previous.join()
                }
                // The new job is kept in owner so that the next emission can cancel and join it.
                owner.element =
                    (collector as CoroutineScope).launch(start = CoroutineStart.UNDISPATCHED) {
                        (handler as suspend FlowCollector<Any?>.(Any?) -> Unit)(extra as FlowCollector<Any?>, value) }
            }
            1 -> {
                val ready = value as Boolean
                val field = owner as InputFieldState
                val fieldValue = handler as InputFieldValue
                // InputSessions.start runs only when the value is true and field.hasFocus also holds; every other
                // case goes to InputSessions.end.
                if (ready && field.hasFocus)
                    InputSessions.start(collector as InputService, field, fieldValue.text, extra as ImeSettings, fieldValue.cursor)
                else InputSessions.end(field)
            }
            else -> {
                val interaction = value as Interaction
                val focusCount = handler as Ref.IntRef
                val hoverCount = collector as Ref.IntRef
                val pressCount = owner as Ref.IntRef
                // Each begin event raises its counter and each end event lowers it. Both ReleaseInteraction
                // and CancelInteraction lower the first counter. Other event types change no counter, but the flags
                // below are still recomputed.
                when (interaction) {
                    is PressInteraction -> pressCount.element++
                    is ReleaseInteraction -> pressCount.element--
                    is CancelInteraction -> pressCount.element--
                    is HoverStart -> hoverCount.element++
                    is HoverEnd -> hoverCount.element--
                    is FocusStart -> focusCount.element++
                    is FocusEnd -> focusCount.element--
                }
                // A flag is true while its counter is above zero. For example, two presses and
                // one release leave a count of 1, so the flag is true.
                val pressed = pressCount.element > 0
                val hovered = hoverCount.element > 0
                val focused = focusCount.element > 0
                val flags = extra as InteractionFlags
                var changed = false
                if (flags.pressed != pressed) {
                    flags.pressed = pressed
                    changed = true
                }
                if (flags.hovered != hovered) {
                    flags.hovered = hovered
                    changed = true
                }
                if (flags.focused != focused) {
                    flags.focused = focused
                    changed = true
                }
                // redraw is called only when at least one flag changed, so repeated events that
                // leave the same state cause no call.
                if (changed) flags.redraw.run()
            }
        }
    }
}
