package app.sync

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerId

/**
 * The touch on the 48-hour chart: the pointer that FlowCollectorStep kind 0 follows (PointerId(-1)
 * when none is down) and its last position in the chart's pixels.
 */
class TrackedPointer {
    var pointerId: PointerId = PointerId(-1L)
    var position: Offset = Offset.Unspecified

    /** True while a pointer is down on the chart. */
    val tracking: Boolean
        get() = pointerId.value != -1L

    val x: Float
        get() = Float.fromBits((position.packedValue ushr 32).toInt())

    val y: Float
        get() = Float.fromBits(position.packedValue.toInt())
}
