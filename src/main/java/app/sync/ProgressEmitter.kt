package app.sync

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import app.sync.gj
import app.sync.ha
import app.sync.ku1
import app.sync.lu1
import app.sync.um1
import app.sync.zq
import app.sync.zu1

class ProgressEmitter private constructor(
    private val kind: Int,
    private val wake: Any?,
    private val resumeSocket: Float,
    private val reporter: Any?,
) : suspend (CoroutineScope) -> Unit {

    constructor(owner: gj, target: Float, spec: zu1) : this(0, owner, target, spec)

    constructor(job: lu1) : this(1, null, 0f, job)

    override suspend fun invoke(scope: CoroutineScope) {
        // Kind 0 comes from the (gj, Float, zu1) constructor and kind 1 from the lu1 constructor.
        if (kind == 0) {
            val w = (wake as gj).c as ha
            w.a(resumeSocket, reporter as zu1)
        } else {
            // This value is read once from the scope's context and passed to every ku1 the loop
            // creates.
            val resumeSocket: Float = um1.l(scope.coroutineContext)
            // Hands a frame callback to the context's clock for as long as the scope is active.
            while (scope.isActive) {
                zq.x(coroutineContext).d(ku1(reporter as lu1, resumeSocket))
            }
        }
    }
}
