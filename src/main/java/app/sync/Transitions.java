package app.sync;

/** Builders of enter and exit transitions. */
public final class Transitions {
    private Transitions() {
    }

    public static EnterSpec expandIn(AnimSpec spec, Object alignment) {
        return new EnterSpec(new TransitionOptions(Float.NaN, null, alignment, spec, false));
    }

    public static ExitSpec shrinkOut(AnimSpec spec, Object alignment) {
        return new ExitSpec(new TransitionOptions(Float.NaN, null, alignment, spec, false));
    }

    /** Fades in from alpha 0 (mask bit 2: the initial alpha left at its default). */
    public static EnterSpec fadeIn(AnimSpec spec, int mask) {
        return new EnterSpec(new TransitionOptions(0.0f, spec, null, null, false));
    }

    /** Fades out to alpha 0 (mask bit 2: the target alpha left at its default). */
    public static ExitSpec fadeOut(AnimSpec spec, int mask) {
        return new ExitSpec(new TransitionOptions(0.0f, spec, null, null, false));
    }
}
