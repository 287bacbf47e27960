package app.sync

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * kind defaults to 0, so the release of the press is emitted unless another kind is given.
 */
class StateCollector(
    private val interactions: MutableSharedFlow<Interaction>,
    private val press: PressInteraction,
    private val kind: Int = 0
) {
    suspend fun collect() {
        // Kind 0 publishes the release of the press, the other kinds publish the press itself
        when (kind) {
            0 -> interactions.emit(ReleaseInteraction(press))
            else -> interactions.emit(press)
        }
    }
}
