/*
 * Runs as a coroutine body that emits event into collector once and then completes with Unit.
 * label is the resume point: 0 on the first run, 1 after a suspended emit resumes. kind is only
 * copied into each new instance that create makes.
 */
package app.sync;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * Coroutine body that emits one hover event into an interaction source: kind 0 carries a HoverStart
 * and kind 1 a HoverEnd (SuspendLambda2 launches it).
 */
public final class HoverEventEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableSharedFlow collector;
    public final Object event;
    public final byte kind;
    public int label;

    public HoverEventEmitter(MutableSharedFlow collector, Object event, Continuation continuation, byte kind) {
        super(2, continuation);
        this.collector = collector;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // A fresh copy is made on every invoke so each launch has its own label, starting at 0.
        return ((HoverEventEmitter) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new HoverEventEmitter(this.collector, this.event, completion, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                // Setting label to 1 first means that resuming after a suspended emit goes to case
                // 1, which rethrows any failure of the emit.
                if (this.collector.emit(this.event, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                // A label other than 0 or 1 means the body was resumed without being started.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
