package app.sync;

/** A built-in animation of a transition (size change, slide), known by its label. */
public final class TransitionAnimation {
    public final AnimationTransition transition;
    public final String label;

    public TransitionAnimation(AnimationTransition transition, String label) {
        this.transition = transition;
        this.label = label;
    }
}
