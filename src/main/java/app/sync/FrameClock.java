package app.sync;

import android.view.Choreographer;

import kotlin.ResultKt;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

/**
 * Frame clock on a Choreographer: withFrame runs the frame body at the next vsync and resumes the
 * continuation with its result. The continuation is typed Object so Kotlin callers pass it explicitly.
 */
public final class FrameClock extends AbstractCoroutineContextElement {
    /** The key of the frame clock in a coroutine context. */
    public static final CoroutineContext.Key<FrameClock> KEY = new CoroutineContext.Key<FrameClock>() {
    };
    public final Choreographer choreographer;

    public FrameClock(Choreographer choreographer) {
        super(KEY);
        this.choreographer = choreographer;
    }

    public Object withFrame(Function1 onFrame, Object continuation) {
        choreographer.postFrameCallback(frameTimeNanos -> {
            Object result;
            try {
                result = onFrame.invoke(frameTimeNanos);
            } catch (Throwable error) {
                result = ResultKt.createFailure(error);
            }
            ((Continuation) continuation).resumeWith(result);
        });
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
