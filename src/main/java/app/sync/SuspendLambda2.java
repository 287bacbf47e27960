/*
 * Suspend lambda body shared by three tasks, chosen by a byte kind: announcing the start of a
 * hover, announcing its end, and building a text classifier. invoke always goes through create,
 * which makes a fresh instance bound to the new continuation, and then runs invokeSuspend on that
 * instance. The two hover tasks keep their state in the target's hoverStart field, which is how
 * each end is paired with its start.
 */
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
 * Coroutine body whose work depends on kind: 0 starts a hover, 1 ends it, any other value makes
 * and stores the classifier.
 */
public final class SuspendLambda2 extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Any value other than 0 or 1 becomes 2 when create makes the copy.
     */
    public final byte kind;
    public final Object target;

    /**
     * kind selects the work. target must be a HoverTarget for kinds 0 and 1 and a
     * TextClassifierWrapper otherwise, or the casts fail.
     */
    public SuspendLambda2(Object target, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit coroutineUnit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) p1;
        Continuation continuation = (Continuation) p2;

        // Every kind takes the same path; the scope argument is only passed on to create, which
        // does not read it.
        switch (this.kind) {
            case 0:
            case 1:
            default:
                return ((SuspendLambda2) create(scope, continuation)).invokeSuspend(coroutineUnit);
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each copy keeps the same target and binds the given continuation.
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
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0:
                Unit coroutineUnit = Unit.INSTANCE;
                // Rethrows if the resumed result holds a failure, before any work is done.
                ResultKt.throwOnFailure(result);
                HoverTarget actor = (HoverTarget) this.target;
                // A start is created only when none is pending, so a second start before an end
                // does nothing.
                if (actor.hoverStart == null) {
                    HoverStart start = new HoverStart();

                    MutableSharedFlow collector = actor.collector;
                    // Without a collector, the start is still recorded but not emitted. The
                    // emission runs in its own coroutine on the target's scope, so this body does
                    // not wait for it.
                    if (collector != null) {
                        BuildersKt.launch(actor.scope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HoverEventEmitter(collector, start, null, (byte) 0));
                    }
                    // Storing the start lets a later end refer to this exact start object.
                    actor.hoverStart = start;
                }
                return coroutineUnit;
            case 1:
                Unit coroutineUnit2 = Unit.INSTANCE;
                ResultKt.throwOnFailure(result);
                HoverTarget actor2 = (HoverTarget) this.target;
                HoverStart event = actor2.hoverStart;
                // Without a pending start, the end is ignored, which keeps every end paired with a
                // start.
                if (event != null) {
                    // The end event carries the start it closes.
                    HoverEnd end = new HoverEnd(event);

                    MutableSharedFlow sender = actor2.collector;
                    if (sender != null) {
                        BuildersKt.launch(actor2.scope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HoverEventEmitter(sender, end, null, (byte) 1));
                    }
                    // Cleared so that the next start creates a fresh event.
                    actor2.hoverStart = null;
                }
                return coroutineUnit2;
            default:
                ResultKt.throwOnFailure(result);
                TextClassifierWrapper classifier = (TextClassifierWrapper) this.target;
                // Stores the classifier on the wrapper and also returns it as the coroutine's value.
                return classifier.lastClassifier = ValueFactory.create(classifier.androidContext, classifier.classificationContext);
        }
    }
}
