package app.sync

class SaveEntryJob(@JvmField val fieldState: EntryFieldState, completion: CoroutineContinuation?) :
    CoroutineLambda(1, completion), SuspendFunction1<Any?, Any?> {
    @JvmField
    var stateLabel: Byte = 0

    override fun invoke(completion: Any?): Any? {
        val continuation = completion as CoroutineContinuation
        return SaveEntryJob(fieldState, continuation).invokeSuspend(UnitValue.INSTANCE)
    }

    /**
     * Label 0 awaits readiness, 1 resumes after readiness, and 2 resumes after a save. finished is
     * set on every normal completion but not when an exception escapes.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val label = this.stateLabel
        val unit: Any = UnitValue.INSTANCE
        val fieldState = this.fieldState
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        if (label.toInt() != 0) {
            if (label.toInt() != 1) {
                if (label.toInt() == 2) {
                    Results.throwOnFailure(result)
                    fieldState.finished = true
                    return unit
                }
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            Results.throwOnFailure(result)
        } else {
            Results.throwOnFailure(result)
            this.stateLabel = 1
            if (fieldState.awaitReady(this) === suspended) {
                return suspended
            }
        }
        val entry = fieldState.currentEntry()
        if (entry != null) {
            val text = entry.first as String
            val range = (entry.second as SelectionRange).packedValue
            val saver = fieldState.saver
            if (saver != null) {
                // Label 2 is set before the save may suspend. When nothing is saved, the outcome
                // is Unit and control falls through.
                this.stateLabel = 2
                val defaultSaver = saver as DefaultEntrySaver
                // Only a non-empty text with a non-collapsed range is saved.
                val outcome: Any? = if (text.length != 0 && !SelectionRange.isCollapsed(range)) {
                    val block = SaveEntryBlock(defaultSaver, text, range, null)
                    Coroutines.withContext(defaultSaver.context, SavingBlock(defaultSaver, block, null), this)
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
