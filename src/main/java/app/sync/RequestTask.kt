/*
 * Runs one of three suspendable requests, chosen by the variant byte, with target and argument
 * cast to the types that variant expects. Variant 0 shows a floating toolbar for a menu request
 * and tears it down once the request's completion resolves. Variant 1 publishes a pending action
 * into a holder while it awaits that action's completion. Any other variant reads health records
 * through the platform manager and suspends until the response arrives. The started flag tells a
 * first run from a resumption. In variants 0 and 1 the cleanup runs before any captured failure is
 * rethrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.sync

import android.health.connect.ReadRecordsRequest
import android.os.Handler
import android.os.Looper
import android.view.ActionMode
import android.view.View
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CancellableContinuationImpl

/**
 * Variant 0 pairs with ToolbarHost and MenuRequest, and 1 with ActiveHolder and PendingAction. Any
 * other value pairs with HealthRecordsSource and RecordsQuery. A mismatched pair fails with
 * ClassCastException.
 */
class RequestTask(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    completion: Continuation<Any?>?,
    @JvmField val variant: Byte
) : SuspendLambda(1, completion), Function1<Any?, Any?> {
    /**
     * Set just before the first await, so the next invokeSuspend call is handled as a resumption
     * that only inspects the delivered result and skips all setup.
     */
    @JvmField
    var started = false

    /**
     * Builds a fresh task bound to the given continuation and starts it with a successful Unit
     * result. It returns either the final value or COROUTINE_SUSPENDED. The else branch passes 2,
     * which invokeSuspend handles like any other non-0, non-1 variant.
     */
    override fun invoke(completion: Any?): Any? {
        val variant = this.variant
        val unit = Result.success(Unit)
        val argument = this.argument
        val target = this.target
        val continuation = completion as Continuation<Any?>
        return when (variant.toInt()) {
            0 -> RequestTask(target as ToolbarHost, argument as MenuRequest, continuation, 0).invokeSuspend(unit)
            1 -> RequestTask(target as ActiveHolder, argument as PendingAction, continuation, 1).invokeSuspend(unit)
            else -> RequestTask(target as HealthRecordsSource, argument as RecordsQuery, continuation, 2).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val variant = this.variant
        val unit: Any = Unit
        val argument = this.argument
        val target = this.target
        val suspended = COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0 -> {
                val host = target as ToolbarHost
                val session = host.session
                val view: View = host.view
                val started = this.started
                // Holds an error from the await or from the resumed result, so the teardown below
                // still runs before the error is rethrown.
                var failure: Throwable? = null
                if (started) {
                    if (!started) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        result.throwOnFailure()
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    result.throwOnFailure()
                    val completion = ToolbarCompletion()
                    val request = argument as MenuRequest
                    var callback = ToolbarCallback(
                        completion, MenuAction(host, request, 0), MenuAction(host, request, 1), view
                    )
                    // An optional menuTransform may wrap or replace the callback; a null return
                    // keeps the original callback.
                    val transform = host.menuTransform
                    if (transform != null) {
                        val transformed = transform.invoke(callback) as ToolbarCallback?
                        if (transformed != null) {
                            callback = transformed
                        }
                    }
                    val looper: Looper? = Looper.myLooper()
                    val handler: Handler? = view.handler
                    // Off the view's looper thread the toolbar is shown by posting to the view. If
                    // the view has no handler, handler?.looper is null, and the direct path is
                    // then taken only on a thread without a looper.
                    if (looper !== handler?.looper) {
                        // The show task is created once and cached on the host, so later requests
                        // post the same runnable and the teardown can remove it.
                        var showTask = host.showTask
                        if (showTask == null) {
                            showTask = ShowToolbarTask(host, callback, completion, 0)
                            host.showTask = showTask
                        }
                        view.post(showTask)
                    } else {
                        // 1 requests a floating action mode.
                        val mode: ActionMode? = view.startActionMode(FloatingCallback(callback), 1)
                        // If the view refuses the action mode, the task returns Unit at once,
                        // without awaiting and without the teardown below.
                        if (mode == null) {
                            return unit
                        }
                        host.actionMode = mode
                    }
                    try {
                        this.started = true
                        val awaited = completion.deferred.await(this)
                        if (awaited === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Reached after a normal completion, a failed await, or a resumption carrying a
                // failed result.
                session.end()
                val looper: Looper? = Looper.myLooper()
                val handler: Handler? = view.handler
                // Same looper test as when showing. Off the view's thread the cached hide task is
                // posted; otherwise the current action mode is finished directly.
                if (looper !== handler?.looper) {
                    var hideTask: Runnable? = host.hideTask
                    if (hideTask == null) {
                        hideTask = HostRunnable(host, 4)
                        host.hideTask = hideTask
                    }
                    view.post(hideTask)
                } else {
                    host.actionMode?.finish()
                }
                // Removing the show task drops a show that was posted but has not run yet, so it
                // cannot open a toolbar after this teardown.
                val showTask = host.showTask
                if (showTask != null) {
                    view.removeCallbacks(showTask)
                }
                host.actionMode = null
                if (failure != null) {
                    throw failure
                }
                return unit
            }
            1 -> {
                val pending = argument as PendingAction
                val current = (target as ActiveHolder).current
                val started = this.started
                var failure: Throwable? = null
                if (started) {
                    if (!started) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        result.throwOnFailure()
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    result.throwOnFailure()
                    try {
                        // current.value holds the pending action only while its completion is
                        // outstanding. It is cleared below on both success and failure.
                        current.value = pending
                        this.started = true
                        val awaited = pending.completion.await(this)
                        if (awaited === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                current.value = null
                if (failure != null) {
                    throw failure
                }
                return unit
            }
            else -> {
                // On a resumption this is the read response delivered to the waiter; a failed
                // result is rethrown instead.
                var value: Any? = result.getOrNull()
                val started = this.started
                if (started) {
                    if (started) {
                        result.throwOnFailure()
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    result.throwOnFailure()
                    val source = target as HealthRecordsSource
                    val query = argument as RecordsQuery
                    this.started = true
                    // The waiter wraps this task's intercepted continuation, so resuming it runs
                    // the task again through its dispatcher and returns the response from the
                    // started branch.
                    val waiter = CancellableContinuationImpl(this.intercepted(), 1)
                    waiter.initCancellability()
                    // The platform manager reports the outcome on source.executor to the receiver
                    // that wraps the waiter.
                    source.manager.readRecords(
                        RequestMapper.toPlatformRequest(query) as ReadRecordsRequest<*>,
                        source.executor,
                        ContinuationReceiver(waiter)
                    )
                    // getResult returns COROUTINE_SUSPENDED while the read is pending, or the
                    // outcome directly if the waiter was already resumed.
                    value = waiter.getResult()
                    if (value === suspended) {
                        value = suspended
                    }
                }
                return value
            }
        }
    }
}
