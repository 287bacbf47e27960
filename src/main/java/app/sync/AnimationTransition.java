package app.sync;

/** The enter/exit transition of a content. It has no animation clock, so it reaches its target at once. */
public final class AnimationTransition {
    public TransitionPhase currentState;
    public TransitionPhase targetState;

    public AnimationTransition(TransitionPhase initial) {
        this.currentState = initial;
        this.targetState = initial;
    }

    public void animateTo(TransitionPhase target) {
        this.targetState = target;
        this.currentState = target;
    }
}
