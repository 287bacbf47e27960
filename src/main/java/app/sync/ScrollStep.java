package app.sync;

import kotlin.jvm.internal.Ref;

/**
 * One frame of an animated scroll: scrolls by the distance the animated value moved since the
 * last frame (kept in scrolled) and stops the animation when the content takes less than that.
 */
public final class ScrollStep {
    public final Ref.FloatRef scrolled;
    public final ScrollingLogic scrollingLogic;
    public final ScrollScope scrollScope;
    public final int kind;

    public ScrollStep(Ref.FloatRef scrolled, ScrollingLogic scrollingLogic, ScrollScope scrollScope, int kind) {
        this.scrolled = scrolled;
        this.scrollingLogic = scrollingLogic;
        this.scrollScope = scrollScope;
        this.kind = kind;
    }

    public void onFrame(AnimationRunState state) {
        float delta = (Float) state.value - scrolled.element;
        float taken = scrollScope.scrollBy(delta);
        scrolled.element += taken;
        if (Math.abs(delta - taken) > 0.5f) {
            state.isRunning = false;
        }
    }
}
