package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands each animation frame to its step (kind 29: a ScrollStep).
 */
public final class FrameCallback implements Function1<AnimationRunState, Unit> {
    public final Object step;
    public final int kind;

    public FrameCallback(Object step, int kind) {
        this.step = step;
        this.kind = kind;
    }

    @Override
    public Unit invoke(AnimationRunState state) {
        ((ScrollStep) step).onFrame(state);
        return Unit.INSTANCE;
    }
}
