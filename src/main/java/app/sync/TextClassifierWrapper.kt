@file:Suppress("UNCHECKED_CAST")

package app.sync

import android.content.Context
import android.os.LocaleList
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassificationContext
import android.view.textclassifier.TextClassifier
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The platform text classifier of a text field: made once (a session of the context's
 * TextClassificationManager, SuspendLambda2 kind 2) and made again when destroyed; the latest
 * classification is published to classificationState.
 */
class TextClassifierWrapper(
    @JvmField val androidContext: Context,
    @JvmField val classificationContext: TextClassificationContext,
    @JvmField val context: CoroutineContext,
) {
    /** The classifier made last, null until one is made. */
    @JvmField
    var lastClassifier: TextClassifier? = null

    @JvmField
    val mutex = Mutex()

    @JvmField
    val lock = ClassificationLock()

    /** Holds the latest ClassifiedSelection. */
    @JvmField
    val classificationState = MutableValueHolder(null)

    val classifier: TextClassifier?
        get() = lastClassifier

    suspend fun newClassifier(): TextClassifier? =
        withContext(context, SuspendLambda2(this, null, 2.toByte()) as suspend CoroutineScope.() -> TextClassifier?)

    fun localeList(): LocaleList = LocaleList.getDefault()

    /**
     * Classifies the text over range with classifier and publishes it under the lock; completion
     * is resumed when that is done.
     */
    fun classifyText(text: CharSequence, range: Long, classifier: TextClassifier, completion: Continuation<Any?>): Any? =
        (suspend {
            val request = TextClassification.Request.Builder(text, TextRange.min(range), TextRange.max(range))
                .setDefaultLocales(localeList())
                .build()
            val classification = classifier.classifyText(request)
            lock.mutex.lock()
            try {
                classificationState.setValue(ClassifiedSelection(text, range, classification))
            } finally {
                lock.mutex.unlock()
            }
            Unit
        }).startCoroutineUninterceptedOrReturn(completion)
}

/** SyncCoroutine kind 4 names the wrapper by what it holds. */
typealias ClassifierHolder = TextClassifierWrapper

/** Runs block, giving up with null after millis. */
suspend fun <T> withTimeLimit(millis: Long, block: suspend CoroutineScope.() -> T): T? = withTimeoutOrNull(millis, block)
