/*
 * Waits for an entry field to become ready, then saves its current text and selection range
 * through the field's saver on the saver's context, and marks the field finished. stateLabel
 * records the last suspension point, so a resumption skips the steps already done.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.sync

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class SaveEntryJob(@JvmField val fieldState: EntryFieldState, completion: Continuation<Any?>?) :
    SuspendLambda(1, completion), Function1<Any?, Any?> {
    /**
     * 0 for a fresh run, 1 while waiting in awaitReady, 2 while the save runs; any other value is
     * rejected.
     */
    @JvmField
    var stateLabel: Byte = 0

    override fun invoke(completion: Any?): Any? {
        val continuation = completion as Continuation<Any?>
        return SaveEntryJob(fieldState, continuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val label = this.stateLabel
        val unit: Any = Unit
        val fieldState = this.fieldState
        val suspended = COROUTINE_SUSPENDED
        if (label.toInt() != 0) {
            if (label.toInt() != 1) {
                // Label 2 means the save already completed, so only the finished flag is left to
                // set.
                if (label.toInt() == 2) {
                    result.throwOnFailure()
                    fieldState.finished = true
                    return unit
                }
                error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            // Set before awaitReady, so a resumption continues with reading the entry.
            this.stateLabel = 1
            if (fieldState.awaitReady(this) === suspended) {
                return suspended
            }
        }
        val entry = fieldState.currentEntry()
        // A missing entry or a missing saver skips saving, but finished is still set below.
        if (entry != null) {
            val text = entry.first as String
            val range = (entry.second as TextRange).packed
            val saver = fieldState.saver
            if (saver != null) {
                // Set before the save call, so a resumption after withContext lands in the label 2
                // branch.
                this.stateLabel = 2
                val defaultSaver = saver as DefaultEntrySaver
                // Only a non-empty text with a non-collapsed range is saved.
                val outcome: Any? = if (text.length != 0 && !TextRange.isCollapsed(range)) {
                    val block = SaveEntryBlock(defaultSaver, text, range, null)
                    Coroutines.withContext(defaultSaver.context, ScopedBlock(defaultSaver, block, null), this)
                } else {
                    unit
                }
                if (outcome === suspended) {
                    return suspended
                }
            }
        }
        fieldState.finished = true
        return unit
    }
}
