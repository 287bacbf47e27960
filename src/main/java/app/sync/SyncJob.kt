/*
 * Drives a recomposer's endless work loop as a suspendable state machine over a frame clock. Each
 * turn waits until the owner reports work, then runs a FrameWork inside clock.withFrame when there
 * is frame work. It then drains pending state changes under the owner's stateLock, pairs each
 * changed reference with its resolved state, resets the frame signal and posts a message. The
 * working lists and sets are created once and kept in fields so they survive each suspension, and
 * stateLabel tells a resumption which step to continue from. The companion helpers discard queued
 * work or take pending changes under the same lock.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.sync

import androidx.collection.MutableObjectList
import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import androidx.collection.ObjectList
import androidx.collection.emptyObjectList
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.CancellableContinuationImpl

/**
 * Holds only the owner. The frame clock is attached in invoke before the first invokeSuspend call,
 * because the first step reads it.
 */
class SyncJob(@JvmField val owner: Recomposer, completion: Continuation<Any?>?) :
    SuspendLambda(3, completion), Function3<Any?, Any?, Any?, Any?> {
    /**
     * These collections are created on the first run and passed unchanged to every FrameWork, so
     * one set of collections serves all frames. They live in fields only so they can be restored
     * after a suspension.
     */
    lateinit var staleEntries: ArrayList<Any?>
    lateinit var touchedEntries: ArrayList<Any?>
    lateinit var pendingEntries: ArrayList<Any?>
    lateinit var dirtySet: MutableScatterSet<Any?>
    lateinit var completedSet: MutableScatterSet<Any?>
    lateinit var changedSet: MutableScatterSet<Any?>
    /**
     * A MutableSet view over changedSet obtained through asMutableSet, so changes made through
     * either one show in both.
     */
    lateinit var changedView: MutableSet<Any?>
    lateinit var pendingSet: MutableScatterSet<Any?>
    /**
     * 0 for a fresh run, 1 when suspended waiting for work, 2 when suspended inside withFrame. Any
     * other value fails as a resume before invoke.
     */
    @JvmField
    var stateLabel: Byte = 0
    /**
     * Attached by invoke to each new job and saved again before every suspension.
     */
    lateinit var frameClock: FrameClock

    override fun invoke(scope: Any?, clock: Any?, completion: Any?): Any? {
        val frame = clock as FrameClock
        val continuation = completion as Continuation<Any?>
        // Each invocation builds a new job, so its collections start empty.
        val job = SyncJob(owner, continuation)
        job.frameClock = frame
        job.invokeSuspend(Result.success(Unit))
        // The loop never completes normally, so the caller always sees a suspension.
        return COROUTINE_SUSPENDED
    }

    /**
     * Restores the locals from fields for labels 1 and 2 and picks the matching step, or creates
     * fresh collections for label 0. It then cycles through steps 0, 1 and 2 forever, leaving only
     * by returning COROUTINE_SUSPENDED or by throwing.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val label = this.stateLabel
        val staleEntries: ArrayList<Any?>
        val touchedEntries: ArrayList<Any?>
        val pendingEntries: ArrayList<Any?>
        val dirtySet: MutableScatterSet<Any?>
        val completedSet: MutableScatterSet<Any?>
        val changedSet: MutableScatterSet<Any?>
        val changedView: MutableSet<Any?>
        val pendingSet: MutableScatterSet<Any?>
        val clock: FrameClock
        var step: Int
        if (label.toInt() != 0) {
            if (label.toInt() != 1) {
                if (label.toInt() != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                pendingSet = this.pendingSet
                changedView = this.changedView
                changedSet = this.changedSet
                completedSet = this.completedSet
                dirtySet = this.dirtySet
                pendingEntries = this.pendingEntries
                touchedEntries = this.touchedEntries
                staleEntries = this.staleEntries
                clock = this.frameClock
                result.throwOnFailure()
                // A resumption after withFrame continues with draining the pending changes.
                step = 2
            } else {
                pendingSet = this.pendingSet
                changedView = this.changedView
                changedSet = this.changedSet
                completedSet = this.completedSet
                dirtySet = this.dirtySet
                pendingEntries = this.pendingEntries
                touchedEntries = this.touchedEntries
                staleEntries = this.staleEntries
                clock = this.frameClock
                result.throwOnFailure()
                // A resumption after the work wait continues at step 1, which checks again for
                // frame work.
                step = 1
            }
        } else {
            result.throwOnFailure()
            clock = this.frameClock
            staleEntries = ArrayList()
            touchedEntries = ArrayList()
            pendingEntries = ArrayList()
            dirtySet = MutableScatterSet<Any?>()
            completedSet = MutableScatterSet<Any?>()
            changedSet = MutableScatterSet<Any?>()
            changedView = changedSet.asMutableSet()
            pendingSet = MutableScatterSet<Any?>()
            step = 0
        }
        while (true) {
            when (step) {
                0 -> {
                    val owner = this.owner
                    Recomposer.runningState
                    synchronized(owner.stateLock) {}
                    // All locals are written to fields before the possible suspension, so a
                    // resumption at label 1 can restore them.
                    this.frameClock = clock
                    this.staleEntries = staleEntries
                    this.touchedEntries = touchedEntries
                    this.pendingEntries = pendingEntries
                    this.dirtySet = dirtySet
                    this.completedSet = completedSet
                    this.changedSet = changedSet
                    this.changedView = changedView
                    this.pendingSet = pendingSet
                    this.stateLabel = 1
                    // Waits until the owner reports work.
                    val awaited: Any?
                    if (!owner.hasWork()) {
                        val waiter = CancellableContinuationImpl<Unit>(intercepted(), 1)
                        waiter.initCancellability()
                        // hasWork is checked again under stateLock before the waiter is stored in
                        // workContinuation. Work that arrives between the two checks therefore
                        // resumes the waiter at once instead of leaving it parked.
                        val resumeNow = synchronized(owner.stateLock) {
                            if (owner.hasWork()) {
                                waiter
                            } else {
                                owner.workContinuation = waiter
                                null
                            }
                        }
                        // The waiter is resumed outside the lock, and only when work was found in
                        // the locked check.
                        resumeNow?.resumeWith(Result.success(Unit))
                        // If the waiter was already resumed, getResult returns its value, which is
                        // replaced by Unit. Otherwise it is COROUTINE_SUSPENDED, and the job stays
                        // parked until workContinuation is resumed.
                        var waited = waiter.getResult()
                        if (waited !== suspended) {
                            waited = Unit
                        }
                        awaited = waited
                    } else {
                        awaited = Unit
                    }
                    if (awaited === suspended) {
                        return suspended
                    }
                    step = 1
                }
                1 -> {
                    val owner = this.owner
                    Recomposer.runningState
                    // Without frame work the loop goes back to waiting for work instead of asking
                    // the clock for a frame.
                    if (owner.hasFrameWork()) {
                        val frame = FrameWork(
                            owner, changedSet, pendingSet, staleEntries, touchedEntries,
                            dirtySet, pendingEntries, completedSet, changedView
                        )
                        this.frameClock = clock
                        this.staleEntries = staleEntries
                        this.touchedEntries = touchedEntries
                        this.pendingEntries = pendingEntries
                        this.dirtySet = dirtySet
                        this.completedSet = completedSet
                        this.changedSet = changedSet
                        this.changedView = changedView
                        this.pendingSet = pendingSet
                        // Label 2 is stored before withFrame, so a resumption after the frame
                        // continues at step 2.
                        this.stateLabel = 2
                        if (clock.withFrame(frame, this) === suspended) {
                            return suspended
                        }
                        step = 2
                    } else {
                        step = 0
                    }
                }
                else -> {
                    val owner = this.owner
                    Recomposer.runningState
                    // The whole drain runs under stateLock, so the pending map, the scope maps,
                    // the tracked states and the resolved states are read and cleared together.
                    val changes: ObjectList<Any?> = synchronized(owner.stateLock) {
                        val pendingMap = owner.pendingStates
                        if (pendingMap.size != 0) {
                            val collected: ObjectList<Any?>
                            if (pendingMap.isEmpty()) {
                                collected = emptyObjectList()
                            } else {
                                collected = MutableObjectList()
                                // Each value in pendingStates is either an ObjectList, whose items
                                // are added one by one, or a single item added as is, so collected
                                // ends up flat.
                                val values = pendingMap.values
                                val metadata = pendingMap.metadata
                                // last is the index of the final metadata group to visit.
                                val last = metadata.size - 2
                                if (last >= 0) {
                                    var group = 0
                                    while (true) {
                                        var word = metadata[group]
                                        if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                            // count is 8 for every group before last and 7 for
                                            // last. With last 1, group 0 gives (0 - 1).inv() = 0
                                            // and so 8. Group 1 gives (1 - 1).inv() = -1, whose
                                            // ushr 31 is 1, and so 7.
                                            val count = 8 - ((group - last).inv() ushr 31)
                                            for (slot in 0 until count) {
                                                if ((word and 0xffL) < 128L) {
                                                    // A slot's element sits at group * 8 + slot; for
                                                    // example, group 2, slot 3 is index 19.
                                                    val item = values[(group shl 3) + slot]
                                                    if (item is ObjectList<*>) {
                                                        collected.addAll(item as ObjectList<Any?>)
                                                    } else {
                                                        collected.add(item)
                                                    }
                                                }
                                                // Shifting by 8 brings the next slot's control byte
                                                // into the low bits.
                                                word = word shr 8
                                            }
                                            // Only the last group visits fewer than 8 slots, so
                                            // the walk ends after it.
                                            if (count != 8) {
                                                break
                                            }
                                        }
                                        if (group == last) {
                                            break
                                        }
                                        group++
                                    }
                                }
                            }
                            // The pending map and both directions of the scope map are emptied
                            // once their contents are taken, so the next drain starts from
                            // nothing.
                            owner.pendingStates.clear()
                            val scopeMap = owner.scopeMap
                            (scopeMap.forward as MutableScatterMap<*, *>).clear()
                            (scopeMap.reverse as MutableScatterMap<*, *>).clear()
                            owner.trackedStates.clear()
                            // Each collected item must be a ContentReference. It is paired with
                            // whatever resolvedStates.remove returns for it, in collection order.
                            val resolved = MutableObjectList<Any?>(collected.size)
                            val content = collected.content
                            val count = collected.size
                            for (index in 0 until count) {
                                val reference = content[index] as ContentReference
                                val value = owner.resolvedStates.remove(reference)
                                resolved.add(Pair(reference, value))
                            }
                            // Entries still in resolvedStates that matched no collected reference
                            // are dropped as well.
                            owner.resolvedStates.clear()
                            resolved
                        } else {
                            // With no pending states nothing is cleared, and the drain yields an
                            // empty list.
                            emptyObjectList()
                        }
                    }
                    val entries = changes.content
                    val total = changes.size
                    for (index in 0 until total) {
                        val pair = entries[index] as Pair<*, *>
                        pair.first as ContentReference?
                        pair.second as ContentState?
                    }
                    // After every drain, even an empty one, the signal's pending count is reset to
                    // 0 and one message is posted. The loop then returns to waiting for work.
                    val signal = this.owner.frameSignal
                    (signal.pendingCount as AtomicInteger).set(0)
                    (signal.channel as SignalChannel).post(ChannelMessage(1))
                    step = 0
                }
            }
        }
    }

    companion object {
        // Each scatter-set loop below visits the occupied slots: a control byte below 0x80 marks a full slot.
        @JvmStatic
        fun clearState(
            owner: Recomposer,
            recomposeList: ArrayList<Any?>,
            insertList: ArrayList<Any?>,
            applyList: ArrayList<Any?>,
            abandonSet: MutableScatterSet<Any?>,
            lateApplySet: MutableScatterSet<Any?>,
            composedSet: MutableScatterSet<Any?>,
            remainingSet: MutableScatterSet<Any?>
        ) {
            // Under stateLock, discards all queued work. The recompose and insert lists are
            // cleared. Each composition in applyList, abandonSet and remainingSet is abandoned and
            // released, and each one in lateApplySet gets applyLate. composedSet is cleared
            // without its entries being visited, so all seven collections are empty on return.
            synchronized(owner.stateLock) {
                recomposeList.clear()
                insertList.clear()
                val size = applyList.size
                for (index in 0 until size) {
                    // Every entry must be a Composition; any other item fails with
                    // ClassCastException while the lock is held.
                    val entry = applyList[index] as Composition
                    // Each composition is abandoned before it is released from the owner.
                    entry.abandon()
                    owner.release(entry)
                }
                applyList.clear()
                val abandonElements = abandonSet.elements
                val abandonMetadata = abandonSet.metadata
                val abandonLast = abandonMetadata.size - 2
                if (abandonLast >= 0) {
                    var group = 0
                    while (true) {
                        var word = abandonMetadata[group]
                        // Same slot walk as in the drain step: earlier groups visit 8 slots and
                        // the last group visits 7.
                        if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val count = 8 - ((group - abandonLast).inv() ushr 31)
                            for (slot in 0 until count) {
                                if ((word and 0xffL) < 128L) {
                                    val entry = abandonElements[(group shl 3) + slot] as Composition
                                    entry.abandon()
                                    owner.release(entry)
                                }
                                word = word shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == abandonLast) {
                            break
                        }
                        group++
                    }
                }
                abandonSet.clear()
                val lateElements = lateApplySet.elements
                val lateMetadata = lateApplySet.metadata
                val lateLast = lateMetadata.size - 2
                if (lateLast >= 0) {
                    var group = 0
                    while (true) {
                        var word = lateMetadata[group]
                        if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val count = 8 - ((group - lateLast).inv() ushr 31)
                            for (slot in 0 until count) {
                                // Late-apply compositions are only given applyLate here; they are
                                // neither abandoned nor released.
                                if ((word and 0xffL) < 128L) {
                                    (lateElements[(group shl 3) + slot] as Composition).applyLate()
                                }
                                word = word shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == lateLast) {
                            break
                        }
                        group++
                    }
                }
                lateApplySet.clear()
                // composedSet is emptied with no call made on any of its entries.
                composedSet.clear()
                val remainingElements = remainingSet.elements
                val remainingMetadata = remainingSet.metadata
                val remainingLast = remainingMetadata.size - 2
                if (remainingLast >= 0) {
                    var group = 0
                    while (true) {
                        var word = remainingMetadata[group]
                        if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val count = 8 - ((group - remainingLast).inv() ushr 31)
                            for (slot in 0 until count) {
                                // Remaining compositions are abandoned and released in the same
                                // way as the abandon set.
                                if ((word and 0xffL) < 128L) {
                                    val entry = remainingElements[(group shl 3) + slot] as Composition
                                    entry.abandon()
                                    owner.release(entry)
                                }
                                word = word shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == remainingLast) {
                            break
                        }
                        group++
                    }
                }
                remainingSet.clear()
            }
        }

        @JvmStatic
        fun takePendingChanges(target: ArrayList<Any?>, owner: Recomposer) {
            // target is cleared before the lock is taken, so any earlier contents are gone even
            // when nothing is pending.
            target.clear()
            synchronized(owner.stateLock) {
                val pending = owner.pendingChanges
                val size = pending.size
                for (index in 0 until size) {
                    // Each pending change must be a ContentReference; any other item fails with
                    // ClassCastException.
                    target.add(pending[index] as ContentReference)
                }
                // The owner's pending list is emptied in the same locked block as the copy, so a
                // change copied here is not copied again by a later call.
                owner.pendingChanges.clear()
            }
        }
    }
}
