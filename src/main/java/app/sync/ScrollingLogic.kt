package app.sync

import kotlin.coroutines.coroutineContext
import kotlin.math.abs

/**
 * Scrolling along one axis (a list's scroll logic). fling runs a decay (SmoothedSeries on the
 * device's fling curve) on the frame clock, handing each frame's distance to scrollBy, which returns
 * the distance it took; it returns the velocity left when the content stops taking the scroll (zero
 * when the decay runs out). axisValue reads this axis out of a packed (x, y) pair.
 */
class ScrollingLogic(@JvmField val vertical: Boolean, private val scrollBy: (Float) -> Float) : ScrollSource {
    @Volatile
    var flinging = false
        private set

    fun axisValue(packed: Long): Float = Float.fromBits((if (vertical) packed else packed ushr 32).toInt())

    suspend fun fling(available: Long): FlingVelocity {
        val velocity = axisValue(available)
        flinging = true
        try {
            val series = SmoothedSeries(SeriesConfig(CurveHolder(Curve())), SeriesSpec.FLOAT, 0.0f, FloatVector(velocity))
            val clock = frameClock(coroutineContext)
            var startNanos = -1L
            var scrolled = 0.0f
            var left = 0.0f
            var done = false
            while (!done) {
                clock.withFrame { time ->
                    if (startNanos < 0L) startNanos = time
                    val playTime = time - startNanos
                    val delta = series.valueAt(playTime) as Float - scrolled
                    val taken = scrollBy(delta)
                    scrolled += taken
                    if (abs(delta - taken) > 0.5f) {
                        left = series.velocityAt(playTime).get(0)
                        done = true
                    } else if (series.isAtEnd(playTime)) {
                        done = true
                    }
                }
            }
            return FlingVelocity(if (vertical) FlingVelocity.pack(0.0f, left) else FlingVelocity.pack(left, 0.0f))
        } finally {
            flinging = false
        }
    }
}
