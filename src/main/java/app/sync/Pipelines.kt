package app.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Starts in scope a pipeline that hands every value of source, passed through transform, to sink. */
fun launchPipeline(
    scope: CoroutineScope,
    source: Flow<Any?>,
    transform: suspend (Any?) -> Any?,
    sink: FlowCollector<Any?>,
): Job = scope.launch { source.collect { sink.emit(transform(it)) } }
