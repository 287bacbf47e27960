package app.sync

/**
 * What happened to a control, as its interaction source carries it: presses (PressInteraction,
 * released by ReleaseInteraction or cancelled by CancelInteraction), hovers and focus.
 */
interface Interaction

/** A press on a clickable at pressPosition (x in the high 32 bits, y in the low, as float bits). */
class PressInteraction(@JvmField val pressPosition: Long) : Interaction

/** The release of press: the click went through. */
class ReleaseInteraction(@JvmField val press: PressInteraction) : Interaction

/** The cancel of press: the gesture ended elsewhere or was taken over. */
class CancelInteraction(@JvmField val press: PressInteraction) : Interaction

/** The pointer started hovering over a control. */
class HoverStart : Interaction

/** The hover that start began has ended. */
class HoverEnd(@JvmField val start: HoverStart) : Interaction

/** The control took the focus. */
class FocusStart : Interaction

/** The focus that start gave has gone. */
class FocusEnd(@JvmField val start: FocusStart) : Interaction

/** The clickable whose click FlowPump kind 1 runs: beforeClick, when set, runs before the click. */
class ClickOwner(@JvmField var beforeClick: (() -> Unit)?)

/** A click's action, run with the click's arguments. */
fun interface ClickAction {
    fun perform(args: ClickArgs?)
}

/** Where the click happened (x in the high 32 bits, y in the low, as float bits). */
class ClickArgs(@JvmField val position: Long)

/**
 * The pending press of a clickable: fire cancels the press held in state on source (once), as when
 * the gesture is taken over.
 */
class PendingPress(
    private val source: kotlinx.coroutines.flow.MutableSharedFlow<Interaction>,
    private val state: kotlinx.coroutines.flow.MutableStateFlow<PressInteraction?>,
) {
    suspend fun fire() {
        val press = state.value ?: return
        source.emit(CancelInteraction(press))
        state.value = null
    }
}
