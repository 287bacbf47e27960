package app.sync

import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.sqrt

/**
 * A spring: dampingRatio 1 settles without bouncing, lower ratios bounce; stiffness sets how fast.
 * The animation ends once it is within visibilityThreshold (0.01 when null) of its target.
 */
class SpringSpec(@JvmField val dampingRatio: Float, @JvmField val stiffness: Float, @JvmField val visibilityThreshold: Float?) {
    companion object {
        /** A spring spec; bits 1, 2 and 4 of defaults select the default ratio (1), stiffness (1500) and threshold. */
        @JvmStatic
        fun spring(dampingRatio: Float, stiffness: Float, visibilityThreshold: Float?, defaults: Int): SpringSpec = SpringSpec(
            if (defaults and 1 != 0) 1f else dampingRatio,
            if (defaults and 2 != 0) 1500f else stiffness,
            if (defaults and 4 != 0) null else visibilityThreshold,
        )
    }
}

/**
 * A spring from initial (moving at initialVelocity, per second) to target; each dimension of the
 * converted value springs on its own.
 */
class TargetAnimation(
    @JvmField val spec: SpringSpec,
    @JvmField val seriesSpec: SeriesSpec,
    @JvmField val initial: Any?,
    @JvmField val target: Any?,
    @JvmField val initialVelocity: FloatVector,
) {
    private val start = seriesSpec.convertToVector.invoke(initial) as FloatVector
    private val end = seriesSpec.convertToVector.invoke(target) as FloatVector
    private val omega = sqrt(spec.stiffness.toDouble())
    private val zeta = spec.dampingRatio.toDouble()
    private val threshold = spec.visibilityThreshold ?: 0.01f

    /** Displacement from the target (index 0) and velocity (index 1) of one dimension after t seconds. */
    private fun motion(index: Int, t: Double): DoubleArray {
        val x0 = (start.get(index) - end.get(index)).toDouble()
        val v0 = initialVelocity.get(index).toDouble()
        return if (zeta == 1.0) {
            val c2 = v0 + omega * x0
            val decay = exp(-omega * t)
            doubleArrayOf((x0 + c2 * t) * decay, (c2 - omega * (x0 + c2 * t)) * decay)
        } else if (zeta > 1.0) {
            val root = omega * sqrt(zeta * zeta - 1)
            val r1 = -omega * zeta + root
            val r2 = -omega * zeta - root
            val c2 = (v0 - r1 * x0) / (r2 - r1)
            val c1 = x0 - c2
            doubleArrayOf(c1 * exp(r1 * t) + c2 * exp(r2 * t), c1 * r1 * exp(r1 * t) + c2 * r2 * exp(r2 * t))
        } else {
            val wd = omega * sqrt(1 - zeta * zeta)
            val a = x0
            val b = (v0 + zeta * omega * x0) / wd
            val decay = exp(-zeta * omega * t)
            val cos = kotlin.math.cos(wd * t)
            val sin = kotlin.math.sin(wd * t)
            val x = decay * (a * cos + b * sin)
            doubleArrayOf(x, -zeta * omega * x + decay * (-a * wd * sin + b * wd * cos))
        }
    }

    fun valueAt(playTimeNanos: Long): Any? {
        val t = playTimeNanos / 1e9
        val vector = start.copy()
        for (i in 0 until vector.size()) vector.set((end.get(i) + motion(i, t)[0]).toFloat(), i)
        return seriesSpec.convertFromVector.invoke(vector)
    }

    fun velocityAt(playTimeNanos: Long): FloatVector {
        val t = playTimeNanos / 1e9
        val vector = start.copy()
        for (i in 0 until vector.size()) vector.set(motion(i, t)[1].toFloat(), i)
        return vector
    }

    /** True once every dimension is within the threshold of its target and nearly still. */
    fun isFinishedAt(playTimeNanos: Long): Boolean {
        val t = playTimeNanos / 1e9
        return (0 until start.size()).all { i ->
            val m = motion(i, t)
            abs(m[0]) < threshold && abs(m[1]) < threshold * 10
        }
    }
}

/** A running animation's latest value and velocity; clearing isRunning stops it at the next frame. */
class AnimationRunState(@JvmField val seriesSpec: SeriesSpec, @JvmField var value: Any?, @JvmField var velocityVector: FloatVector, defaults: Int) {
    @JvmField
    var isRunning = false

    @JvmField
    var lastFrameTimeNanos = Long.MIN_VALUE
}

/**
 * Runs animation frame by frame on the context's frame clock, from startTimeNanos (Long.MIN_VALUE:
 * the first frame), updating state and handing it to onFrame, until it ends or onFrame stops it.
 */
suspend fun runAnimation(state: AnimationRunState, animation: TargetAnimation, startTimeNanos: Long, onFrame: (AnimationRunState) -> Unit) {
    val clock = frameClock(coroutineContext)
    var start = startTimeNanos
    state.isRunning = true
    try {
        while (state.isRunning) {
            clock.withFrame { time ->
                if (start == Long.MIN_VALUE) start = time
                val playTime = time - start
                state.lastFrameTimeNanos = time
                if (animation.isFinishedAt(playTime)) {
                    state.value = animation.target
                    state.velocityVector = animation.velocityAt(playTime)
                    state.isRunning = false
                } else {
                    state.value = animation.valueAt(playTime)
                    state.velocityVector = animation.velocityAt(playTime)
                }
                onFrame(state)
            }
        }
    } finally {
        state.isRunning = false
    }
}
