/*
 * Refreshes a count and an enabled flag. It marks busy, then runs FlagCheckRunner on
 * Dispatchers.IO with the store, the force flag and the context. The returned pair's number goes
 * into counter and its Boolean into enabledState. A cancellation passes through untouched, while
 * busy is reset to false on completion, failure and cancellation alike.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.sync

import android.content.Context
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.Dispatchers

class StateUpdateJob(
    @JvmField val busy: MutableValueHolder,
    @JvmField val store: VitalsDatabase,
    @JvmField val force: Boolean,
    @JvmField val appContext: Context,
    @JvmField val counter: IntState,
    @JvmField val enabledState: MutableValueHolder,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Set just before withContext, so a resumption reads the pair from the delivered result
     * instead of starting the check again.
     */
    @JvmField
    var started = false

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as Continuation<*>) as StateUpdateJob).invokeSuspend(Result.success(Unit))
    }

    /**
     * Copies every captured holder into a new job for the given completion; the scope argument is
     * not used.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return StateUpdateJob(busy, store, force, appContext, counter, enabledState, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val started = this.started
        val enabledState = this.enabledState
        val counter = this.counter
        val busy = this.busy
        // On a resumption this holds the Pair returned by the IO block.
        var value: Any? = result.getOrNull()
        if (started) {
            if (!started) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        } else {
            result.throwOnFailure()
            // busy is raised only on the first run, not again on resumption.
            busy.value = true
        }
        try {
            try {
                if (started) {
                    result.throwOnFailure()
                } else {
                    val dispatcher = Dispatchers.IO
                    val block = FlagCheckRunner(store, force, appContext, null)
                    this.started = true
                    value = Coroutines.withContext(dispatcher, block, this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val pair = value as Pair<*, *>
                // The first element may be any Number and is narrowed to Int; for example, a Long
                // 5 becomes 5.
                val count = (pair.first as Number).toInt()
                counter.update(count)
                val enabled = pair.second as Boolean
                enabledState.value = enabled
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other failure resets the count and disables the state.
                counter.update(0)
                enabledState.value = false
            }
        } catch (e: Throwable) {
            // busy is lowered before any escaping throwable is rethrown, so it never stays true
            // after a failure.
            busy.value = false
            throw e
        }
        busy.value = false
        return Unit
    }
}
