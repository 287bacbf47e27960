package app.sync

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlin.jvm.internal.Ref

class ProgressEmitter private constructor(
    private val kind: Int,
    private val owner: Any?,
    private val target: Float,
    private val specOrJob: Any?,
) : suspend (CoroutineScope) -> Unit {

    constructor(owner: Ref.ObjectRef<*>, target: Float, spec: TweenSpec) : this(0, owner, target, spec)

    constructor(job: FrameJob) : this(1, null, 0f, job)

    override suspend fun invoke(scope: CoroutineScope) {
        // Kind 0 comes from the (ObjectRef, Float, TweenSpec) constructor and kind 1 from the FrameJob
        // constructor.
        if (kind == 0) {
            val animator = (owner as Ref.ObjectRef<*>).element as ProgressAnimator
            animator.animateTo(target, specOrJob as TweenSpec)
        } else {
            // This value is read once from the scope's context and passed to every FrameStep the loop
            // creates.
            val frameScale: Float = frameScaleOf(scope.coroutineContext)
            // Hands a frame callback to the context's clock for as long as the scope is active.
            while (scope.isActive) {
                frameClock(coroutineContext).withFrame(FrameStep(specOrJob as FrameJob, frameScale))
            }
        }
    }
}
