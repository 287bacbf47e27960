/*
 * Holds a scroll source and an enabled flag and turns a fling request into a FlingVelocity, giving
 * a packed value of 0 when it is disabled.
 */
package app.sync

class AnimationController() {
    var source: Any? = null
    var enabled: Boolean = false

    constructor(source: ScrollSource, enabled: Int) : this() {
        this.source = source
        // Any nonzero Int enables the controller.
        this.enabled = enabled != 0
    }

    suspend fun onPostFling(consumed: Long, available: Long): FlingVelocity {
        var remaining = 0L
        if (enabled) {
            val scrollingLogic = source as ScrollingLogic
            if (!scrollingLogic.flinging) {
                remaining = scrollingLogic.fling(available).packed
            }
            // The result is available minus the velocity the fling left over, or available minus
            // 0 when the scrolling logic is already flinging.
            remaining = FlingVelocity.minus(available, remaining)
        }
        return FlingVelocity(remaining)
    }
}
