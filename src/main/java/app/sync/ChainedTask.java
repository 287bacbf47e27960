/*
 * A coroutine body written as a label-driven state machine. Label 0 cancels the previous job and
 * suspends while it joins. Label 1 resumes after that join, and label 2 means the holder's block
 * has already been started. Cancelling before joining means the holder's block starts only after
 * the previous job has ended.
 */
package app.sync;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * Kind 1: cancels the previous run's job and waits for it to end, then runs the holder's block (see
 * SyncHolder).
 */
public final class ChainedTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Job previous;
    public final SyncHolder holder;
    public final byte kind;
    /**
     * Set in create from the value argument and passed on to the holder's block.
     */
    private CoroutineScope scope;
    /**
     * Resume point: 0 at the start, 1 after the join, 2 once the block has been called.
     */
    private int label;

    public ChainedTask(Job previous, SyncHolder holder, Continuation completion, byte kind) {
        super(2, completion);
        this.previous = previous;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each invocation builds a fresh instance with the same job, holder and kind, so label and
        // scope are never shared between runs.
        ChainedTask task = new ChainedTask(this.previous, this.holder, completion, this.kind);
        task.scope = (CoroutineScope) value;
        return task;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ChainedTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before any suspension, so a resume after the join lands in case 1.
                this.label = 1;
                // With no previous job there is nothing to wait for, and control goes straight on
                // to the block.
                if (this.previous != null) {
                    this.previous.cancel(null);
                    if (this.previous.join(this) == suspended) {
                        return suspended;
                    }
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Set before the block is called, so its later resume lands in case 2 and finishes with
        // Unit.
        this.label = 2;
        Object value = this.holder.block.invoke(this.scope, this);
        // A suspension marker is passed up as it is; any other result of the block is replaced by
        // Unit.
        return value == suspended ? suspended : Unit.INSTANCE;
    }
}
