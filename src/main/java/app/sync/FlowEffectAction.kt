package app.sync

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import app.sync.cc0
import app.sync.cj
import app.sync.cv1
import app.sync.eb0
import app.sync.fb0
import app.sync.fl0
import app.sync.hr1
import app.sync.l51
import app.sync.lf0
import app.sync.m51
import app.sync.n51
import app.sync.ti
import app.sync.tq1
import app.sync.us
import app.sync.wi
import app.sync.x30
import app.sync.y30
import app.sync.ye0
import app.sync.yq

class FlowEffectAction(
    private val kind: Byte,
    private val owner: Any?,
    private val collector: Any?,
    private val handler: Any?,
    private val extra: Any?,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                // The previous child is cancelled and awaited before the next one starts.
                owner as Ref.ObjectRef<Job?>
                val s = owner.element
                if (s != null) {
                    s.cancel(cj("Child of the scoped flow was cancelled", 0))
                    s.join()
                }
                // The new job is kept in owner so that the next emission can cancel and join it.
                owner.element =
                    lf0.D(collector as CoroutineScope, null,
                        ti(handler as wi, extra as FlowCollector<Any?>, value, null), 1)
            }
            1 -> {
                val ready = value as Boolean
                val a = owner as fl0
                val e = handler as tq1
                // cv1.g0 runs only when the value is true and a.b() also holds; every other case
                // goes to cv1.O.
                if (ready && a.b())
                    cv1.g0(collector as hr1, a, e.l(), extra as cc0, e.b)
                else cv1.O(a)
            }
            else -> {
                val e = value as ye0
                val heartRateSubscribers = handler as Ref.IntRef
                val stressSubscribers = collector as Ref.IntRef
                val boxedStressTerminalVerdict = owner as Ref.IntRef
                // Each begin event raises its counter and each end event lowers it. Both l51 and
                // n51 lower the first counter. Other event types change no counter, but the flags
                // below are still recomputed.
                when (e) {
                    is m51 -> boxedStressTerminalVerdict.element++
                    is l51 -> boxedStressTerminalVerdict.element--
                    is n51 -> boxedStressTerminalVerdict.element--
                    is eb0 -> stressSubscribers.element++
                    is fb0 -> stressSubscribers.element--
                    is x30 -> heartRateSubscribers.element++
                    is y30 -> heartRateSubscribers.element--
                }
                // A flag is true while its counter is above zero. For example, two m51 events and
                // one l51 event leave a count of 1, so the flag is true.
                val oxTrapped = boxedStressTerminalVerdict.element > 0
                val sleepTrapped = stressSubscribers.element > 0
                val hrvTrapped = heartRateSubscribers.element > 0
                val updated = extra as us
                var updatedBandStatus = false
                if (updated.t != oxTrapped) {
                    updated.t = oxTrapped
                    updatedBandStatus = true
                }
                if (updated.u != sleepTrapped) {
                    updated.u = sleepTrapped
                    updatedBandStatus = true
                }
                if (updated.v != hrvTrapped) {
                    updated.v = hrvTrapped
                    updatedBandStatus = true
                }
                // yq.J is called only when at least one flag changed, so repeated events that
                // leave the same state cause no call.
                if (updatedBandStatus) yq.J(updated)
            }
        }
    }
}
