package app.sync

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.util.fastFilter
import androidx.compose.ui.util.fastFirstOrNull

// Kind 0 follows the pointer that went down and switches to another pressed pointer once it lifts.
// Kind 1 reports the position of a tap and consumes its down and up events.
class FlowCollectorStep(
    private val kind: Byte,
    private val source: Any?,
) {
    /**
     * Kind 0 is read from source as TrackedPointer, and any other kind from source as ValueCallback.
     */
    suspend operator fun AwaitPointerEventScope.invoke() {
        if (
            kind.toInt() == 0
        ) {
            val touch = source as TrackedPointer
            // Passing requireUnconsumed = false lets tracking start even when another handler has
            // already consumed the down.
            val down = awaitFirstDown(requireUnconsumed = false)
            touch.pointerId = down.id
            touch.position = down.position
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Main)
                val pressed = event.changes.fastFilter { it.pressed }
                // The tracked pointer is kept while it stays pressed; when it lifts, the first
                // other pressed pointer takes over.
                val winner =
                    pressed
                        .fastFirstOrNull { it.id == touch.pointerId }
                        ?: pressed.firstOrNull()
                if (winner != null) {
                    touch.pointerId = winner.id
                    touch.position = winner.position
                }
                if (pressed.isEmpty()) {
                    // PointerId(-1) marks that no pointer is tracked once every pointer is
                    // released.
                    touch.pointerId = PointerId(-1L)
                    return
                }
            }
        } else {
            val down = awaitFirstDown()
            down.consume()
            (source as ValueCallback).onValue(down.position)
            // A cancelled gesture yields null, so nothing is consumed in that case.
            waitForUpOrCancellation(PointerEventPass.Main)?.consume()
        }
    }
}
