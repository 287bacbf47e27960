package app.sync

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * kind picks the branch: 0 waits then emits, 1 runs the click, any other value replaces the press
 * held in state.
 */
class FlowPump(
    private val kind: Int,
    private val owner: ClickOwner?,
    private val task: Deferred<*>?,
    private val interactions: MutableSharedFlow<Interaction>?,
    private val state: MutableStateFlow<PressInteraction?>?,
    private val pressPosition: Long,
    private val onClick: ClickAction?,
    private val args: ClickArgs?
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                val source = interactions!!
                // The press is built and emitted only after the task completes; the press goes out
                // before its release.
                task!!.await()
                val press = PressInteraction(pressPosition)
                val release = ReleaseInteraction(press)
                source.emit(press)
                source.emit(release)
            }
            1 -> {
                owner!!.beforeClick?.invoke()
                onClick!!.perform(args)
            }
            else -> {
                val source = interactions
                // A press still held in the state is cancelled before the new one replaces it
                val previous = state!!.value
                if (previous != null) {
                    val cancellation = CancelInteraction(previous)
                    source?.emit(cancellation)
                    state.value = null
                }
                val press = PressInteraction(pressPosition)
                source?.emit(press)
                // Storing the new press lets the next run find and cancel it.
                state.value = press
            }
        }
    }
}
