/*
 * Asks a TextClassifier for a suggested selection around a packed range and returns the suggested
 * range as a TextRange. On API 31 and above, when the suggestion carries a classification,
 * the lock is acquired and a ClassifiedSelection is published to the wrapper's
 * classificationState. Otherwise the suggested range is classified again through classifyText.
 * state records which path is waiting: 1 for the lock and 2 for classification.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.sync

import android.os.Build.VERSION.SDK_INT
import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextSelection
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class SelectionSuggester(
    private val text: CharSequence,
    private val offset: Long,
    private val receiver: TextClassifierWrapper,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * These fields carry the values that the resume paths need once the locals are gone;
     * classifier first holds the TextClassifier and later the TextSelection.
     */
    private var lock: ClassificationLock? = null
    private var savedReceiver: TextClassifierWrapper? = null
    private var savedText: CharSequence? = null
    private var savedRange: Long = 0
    private var state: Byte = 0
    private var classifier: Any? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as SelectionSuggester).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val suggester = SelectionSuggester(text, offset, receiver, completion as Continuation<Any?>)
        suggester.classifier = value
        return suggester
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (state.toInt()) {
            0 -> {
                result.throwOnFailure()
                val classifier = this.classifier as TextClassifier
                // The request uses the min and max of the packed offset, so start never exceeds
                // end even when the range is reversed.
                val selection = TextSelection.Request.Builder(
                    text,
                    TextRange.min(offset),
                    TextRange.max(offset)
                )
                    .setDefaultLocales(receiver.localeList())
                // On API 31 and above, the same request also asks for a text classification, which
                // lets the result skip the separate classify step.
                if (SDK_INT >= 31) {
                    selection.setIncludeTextClassification(true)
                }
                val suggestion = classifier.suggestSelection(selection.build())
                val selectionRange = TextRange.range(
                    suggestion.selectionStartIndex,
                    suggestion.selectionEndIndex
                )
                if (SDK_INT >= 31 && suggestion.textClassification != null) {
                    val lock = receiver.lock
                    savedReceiver = receiver
                    savedText = text
                    // Everything that finishSelection needs is stored before acquire, so state 1
                    // can finish with the same values after a resume.
                    state = 1
                    this.savedRange = selectionRange
                    this.classifier = suggestion
                    this.lock = lock
                    if (lock.acquire(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    // When acquire does not suspend, the selection is finished at once on this
                    // call.
                    return finishSelection(suggestion, text, selectionRange, receiver, lock)
                }
                this.savedRange = selectionRange
                state = 2
                // The fallback path classifies the suggested range rather than the original one,
                // and returns that range once classifyText completes.
                if (receiver.classifyText(text, selectionRange, classifier, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return TextRange(selectionRange)
            }

            1 -> {
                val selection = classifier as TextSelection
                result.throwOnFailure()
                return finishSelection(
                    selection,
                    savedText!!,
                    this.savedRange,
                    savedReceiver!!,
                    lock!!,
                )
            }

            2 -> {
                result.throwOnFailure()
                return TextRange(this.savedRange)
            }
        }

        error("call to 'resume' before 'invoke' with coroutine")
        return null
    }

    /**
     * Publishes the suggestion's classification with the text and range, then returns the range;
     * the finally block unlocks even when publishing throws, so the lock taken in state 0 is
     * released on every path through here.
     */
    private fun finishSelection(
        classification: TextSelection,
        text: CharSequence,
        selectionRange: Long,
        receiver: TextClassifierWrapper,
        lock: ClassificationLock
    ): Any? {
        try {
            val annotation = classification.textClassification
            val snapshot = ClassifiedSelection(text, selectionRange, annotation)
            receiver.classificationState.setValue(snapshot)
            return TextRange(selectionRange)
        } finally {
            lock.unlock(null)
        }
    }
}
