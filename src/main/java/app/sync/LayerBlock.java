package app.sync;

/** The graphics layer of an entering or exiting content: its alpha in each phase, from the fades. */
public final class LayerBlock {
    public final EnterSpec enter;
    public final ExitSpec exit;

    public LayerBlock(EnterSpec enter, ExitSpec exit) {
        this.enter = enter;
        this.exit = exit;
    }

    public float alphaFor(TransitionPhase phase) {
        float alpha = phase == TransitionPhase.PreEnter ? this.enter.options.fadeAlpha
                : phase == TransitionPhase.PostExit ? this.exit.options.fadeAlpha : 1.0f;
        return Float.isNaN(alpha) ? 1.0f : alpha;
    }
}
