package app.sync

import android.content.Context
import java.util.concurrent.CancellationException

/**
 * Marks busy while state is fetched on the IO dispatcher, then updates counter and enabledState
 * from the result.
 */
class StateUpdateJob(
    @JvmField val busy: StateHolder,
    @JvmField val store: Store,
    @JvmField val force: Boolean,
    @JvmField val appContext: Context,
    @JvmField val counter: Counter,
    @JvmField val enabledState: StateHolder,
    completion: CoroutineContinuation?
) : CoroutineLambda(2, completion), SuspendFunction2<Any?, Any?, Any?> {
    @JvmField
    var started = false

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as CoroutineContinuation) as StateUpdateJob).invokeSuspend(UnitValue.INSTANCE)
    }

    /**
     * Copies every captured value and swaps in only the new completion.
     */
    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        val counter = this.counter
        val enabledState = this.enabledState
        return StateUpdateJob(busy, store, force, appContext, counter, enabledState, completion)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val started = this.started
        val enabledState = this.enabledState
        val counter = this.counter
        val busy = this.busy
        var value: Any? = result
        if (started) {
            if (!started) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        } else {
            Results.throwOnFailure(result)
            AppLog.TAG
            // busy is set before the fetch and cleared on normal return and on any thrown
            // exception.
            busy.value = true
        }
        try {
            try {
                if (started) {
                    Results.throwOnFailure(result)
                } else {
                    Dispatch.DEFAULT
                    val dispatcher = IoDispatcher.INSTANCE
                    val block = FetchStateBlock(store, force, appContext, null)
                    // started is set before withContext, so a resume reads the fetched pair
                    // instead of fetching again.
                    this.started = true
                    value = Coroutines.withContext(dispatcher, block, this)
                    val suspended = CoroutineState.COROUTINE_SUSPENDED
                    if (value === suspended) {
                        return suspended
                    }
                }
                val pair = value as ValuePair
                // The pair's first value is the count and its second, a Boolean, is the enabled
                // flag.
                val count = (pair.first as Number).toInt()
                AppLog.TAG
                counter.update(count)
                val enabled = pair.second as Boolean
                enabledState.value = enabled
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other failure resets the count and disables the state.
                AppLog.TAG
                counter.update(0)
                enabledState.value = false
            }
        } catch (e: Throwable) {
            AppLog.TAG
            busy.value = false
            throw e
        }
        busy.value = false
        return UnitValue.INSTANCE
    }
}
