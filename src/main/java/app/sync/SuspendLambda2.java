package app.sync;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * Coroutine body whose work depends on kind: 0 starts a hover, 1 ends it, any other value computes
 * and stores the classifier result.
 */
public final class SuspendLambda2 extends SuspendLambda implements Function2<Object, Object, Object> {

    public final byte kind;
    public final Object target;

    /**
     * b selects the work. target must be a HoverTarget for kinds 0 and 1 and a
     * TextClassifierWrapper otherwise, or the casts fail.
     */
    public SuspendLambda2(Object obj, Continuation continuation, byte b) {
        super(2, continuation);
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        Unit coroutineUnit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;

        switch (b) {
            case 0:
            case 1:
            default:
                return ((SuspendLambda2) create(scope, continuation)).invokeSuspend(coroutineUnit);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new SuspendLambda2((HoverTarget) this.target, continuation, (byte) 0);
            case 1:
                return new SuspendLambda2((HoverTarget) this.target, continuation, (byte) 1);
            default:
                return new SuspendLambda2((TextClassifierWrapper) this.target, continuation, (byte) 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte b = this.kind;

        switch (b) {
            case 0:
                Unit coroutineUnit = Unit.INSTANCE;
                ResultKt.throwOnFailure(obj);
                HoverTarget actor = (HoverTarget) this.target;
                // A start happens only when none is active, so a repeated start does nothing.
                if (actor.hoverStart == null) {
                    HoverStart flushBatch = new HoverStart();

                    MutableSharedFlow collector = actor.collector;
                    // With no collector nothing is sent, but the hover state still changes.
                    if (collector != null) {
                        BuildersKt.launch(actor.scope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new Wrapper(collector, flushBatch, null, (byte) 0));
                    }
                    actor.hoverStart = flushBatch;
                }
                return coroutineUnit;
            case 1:
                Unit coroutineUnit2 = Unit.INSTANCE;
                ResultKt.throwOnFailure(obj);
                HoverTarget actor2 = (HoverTarget) this.target;
                HoverStart event = actor2.hoverStart;
                if (event != null) {
                    // The end event carries the start it closes. Ending with no active start does
                    // nothing.
                    HoverEnd batch = new HoverEnd(event);

                    MutableSharedFlow sender = actor2.collector;
                    if (sender != null) {
                        BuildersKt.launch(actor2.scope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new Wrapper(sender, batch, null, (byte) 1));
                    }
                    actor2.hoverStart = null;
                }
                return coroutineUnit2;
            default:
                ResultKt.throwOnFailure(obj);
                TextClassifierWrapper classifier = (TextClassifierWrapper) this.target;
                // Stores the result on the wrapper and also returns it as the coroutine's value.
                return classifier.result = ValueFactory.create(classifier.first, classifier.second);
        }
    }
}
