/*
 * Reads the heart-rate row count and, when enabled, fetches the granted permissions from the Health
 * Connect client, returning a Pair of that count and whether the heart-rate permission is in the set. Failures in the
 * fetch, the resume or the lookup give false instead of throwing; only a failed result passed to
 * the first run is rethrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.sync

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class FlagCheckRunner(
    private val database: VitalsDatabase,
    private val enabled: Boolean,
    private val appContext: Context,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * The count is kept here across the suspension, because the local count is lost when
     * invokeSuspend returns COROUTINE_SUSPENDED.
     */
    private var count = 0
    private var started = false

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as FlagCheckRunner).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return FlagCheckRunner(database, enabled, appContext, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        var granted = false
        val count: Int
        val payload: Any?
        if (started) {
            if (!started) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            count = this.count
            try {
                result.throwOnFailure()
            } catch (e: Exception) {
                // A failed fetch reported on resume still returns the saved count, with the flag
                // false.
                return Pair(count, granted)
            }
            payload = result.getOrNull()
        } else {
            result.throwOnFailure()
            count = database.countHeartRates()
            // When disabled, no fetch is made and the flag is false.
            if (!enabled) {
                return Pair(count, granted)
            }
            val value: Any? = try {
                val api = HealthClient.getOrCreate(appContext)
                this.count = count
                started = true
                api.permissions().grantedPermissions()
            } catch (e: Exception) {
                return Pair(count, granted)
            }
            if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            payload = value
        }

        try {
            // A payload that is not a Set makes the cast throw; the catch leaves granted false.
            granted = (payload as Set<*>).contains(HealthPermissions.HEART_RATE)
        } catch (e: Exception) {
            // a failed lookup leaves the flag unset
        }
        return Pair(count, granted)
    }
}
