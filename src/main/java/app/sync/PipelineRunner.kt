package app.sync

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PipelineRunner(
    private val scope: CoroutineScope,
    private val source: Flow<Any?>,
    private val transform: suspend (Any?) -> Any?,
    private val sink: FlowCollector<Any?>,
) {
    suspend operator fun AwaitPointerEventScope.invoke() {
        // All work goes to launchPipeline, and the pointer scope receiver is not used here.
        launchPipeline(scope, source, transform, sink)
    }
}
