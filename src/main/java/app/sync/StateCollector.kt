package app.sync

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * kind defaults to 0, so the wrapped batch is emitted unless another kind is given.
 */
class StateCollector(
    private val repository: MutableSharedFlow<Interaction>,
    private val batch: HealthRecordBatch,
    private val kind: Int = 0
) {
    suspend fun collect() {
        // Kind 0 publishes the wrapped batch, the other kinds publish the batch itself
        when (kind) {
            0 -> repository.emit(FlowWrapper(batch))
            else -> repository.emit(batch)
        }
    }
}
