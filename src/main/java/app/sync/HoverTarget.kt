package app.sync

import android.view.MotionEvent
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * A hoverable control: its view's hover enter and exit start and end one hover (SuspendLambda2
 * kinds 0 and 1), sent to collector when there is one.
 */
class HoverTarget(
    @JvmField var collector: MutableSharedFlow<Interaction>?,
    private val scope: CoroutineScope,
) : View.OnHoverListener {
    /** The hover in progress, or null. */
    @JvmField var hoverStart: HoverStart? = null

    fun scope(): CoroutineScope = scope

    @Suppress("UNCHECKED_CAST")
    override fun onHover(view: View?, event: MotionEvent): Boolean {
        val kind: Byte = when (event.actionMasked) {
            MotionEvent.ACTION_HOVER_ENTER -> 0
            MotionEvent.ACTION_HOVER_EXIT -> 1
            else -> return false
        }
        scope.launch(start = CoroutineStart.UNDISPATCHED,
            block = SuspendLambda2(this, null, kind) as suspend CoroutineScope.() -> Unit)
        return true
    }
}
