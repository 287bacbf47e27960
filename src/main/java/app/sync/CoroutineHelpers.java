package app.sync;

import kotlin.KotlinNothingValueException;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlow;

/** Suspend helpers written in the compiled form, each with its own continuation frame. */
public final class CoroutineHelpers {
    private CoroutineHelpers() {
    }

    /**
     * Hands first (unless it is null) and then every value of sharedFlow to transform, which emits
     * into collector. A shared flow never completes, so this only ends by cancellation or failure.
     * SuspendingCall is the frame that keeps transform, sharedFlow and collector across suspensions.
     */
    public static Object collect(Object first, Function3 transform, SharedFlow sharedFlow, FlowCollector collector,
                                 Continuation completion) {
        SuspendingCall frame;
        if (completion instanceof SuspendingCall && (((SuspendingCall) completion).stateBits & Integer.MIN_VALUE) != 0) {
            frame = (SuspendingCall) completion;
            frame.stateBits -= Integer.MIN_VALUE;
        } else {
            frame = new SuspendingCall(completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = frame.input;
        switch (frame.stateBits) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.transform = transform;
                frame.sharedFlow = sharedFlow;
                frame.collector = collector;
                if (first != null) {
                    frame.stateBits = 1;
                    if (transform.invoke(collector, first, frame) == suspended) {
                        return suspended;
                    }
                }
                break;
            case 1:
                // first went through transform; now the shared values follow
                ResultKt.throwOnFailure(result);
                transform = frame.transform;
                sharedFlow = frame.sharedFlow;
                collector = frame.collector;
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                throw new KotlinNothingValueException();
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        Function3 step = transform;
        FlowCollector out = collector;
        frame.stateBits = 2;
        if (sharedFlow.collect((value, c) -> step.invoke(out, value, c), frame) == suspended) {
            return suspended;
        }
        throw new KotlinNothingValueException();
    }
}
