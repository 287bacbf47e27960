/*
 * Reads the settings version and, when enabled, fetches the current flag set from FeatureService,
 * returning a Pair of that version and whether FeatureFlag.required is in the set. Failures in the
 * fetch, the resume or the lookup give false instead of throwing; only a failed result passed to
 * the first run is rethrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.sync

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class FlagCheckRunner(
    private val settings: Store,
    private val enabled: Boolean,
    private val context: Context,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * The version is kept here across the suspension, because the local count is lost when
     * invokeSuspend returns COROUTINE_SUSPENDED.
     */
    private var count = 0
    private var started = false

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as FlagCheckRunner).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return FlagCheckRunner(settings, enabled, context, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        var flags = false
        val count: Int
        val payload: Any?
        if (started) {
            if (!started) {
                Logger.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            count = this.count
            try {
                result.throwOnFailure()
            } catch (e: Exception) {
                // A failed fetch reported on resume still returns the saved version, with the flag
                // false.
                return Pair(count, flags)
            }
            payload = result.getOrNull()
        } else {
            result.throwOnFailure()
            count = settings.version()
            // When disabled, no fetch is made and the flag is false.
            if (!enabled) {
                return Pair(count, flags)
            }
            val value: Any? = try {
                val api = FeatureService.from(context).client()
                this.count = count
                started = true
                api.fetchFlags(this)
            } catch (e: Exception) {
                return Pair(count, flags)
            }
            if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            payload = value
        }

        try {
            // A payload that is not a Set makes the cast throw; the catch leaves flags false.
            flags = (payload as Set<*>).contains(FeatureFlag.required)
        } catch (e: Exception) {
            // a failed lookup leaves the flag unset
        }
        return Pair(count, flags)
    }
}
