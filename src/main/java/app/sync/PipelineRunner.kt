package app.sync

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlinx.coroutines.CoroutineScope
import app.sync.cq
import app.sync.f
import app.sync.i60
import app.sync.k51

class PipelineRunner(
    private val scope: CoroutineScope,
    private val source: k51,
    private val transform: i60,
    private val sink: cq,
) {
    suspend operator fun AwaitPointerEventScope.invoke() {
        // All work goes to f, and the pointer scope receiver is not used here.
        f(scope, source, transform, sink)
    }
}
