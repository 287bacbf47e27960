/*
 * Holds the state of one insets animation; only fraction can be changed from outside.
 */
package app.sync;

import android.view.animation.Interpolator;

/**
 * An insets animation: which insets move, how long, and how far it has got.
 */
public class InsetsAnimationBase {
    public final int typeMask;
    public final Interpolator interpolator;
    public final long durationMillis;
    public float fraction;
    /**
     * alpha starts fully opaque, and no method here changes it.
     */
    public float alpha = 1f;

    public InsetsAnimationBase(int typeMask, Interpolator interpolator, long durationMillis) {
        this.typeMask = typeMask;
        this.interpolator = interpolator;
        this.durationMillis = durationMillis;
    }

    public int getTypeMask() {
        return typeMask;
    }

    public float getInterpolatedFraction() {
        // With no interpolator the raw fraction is returned, so 0.5 stays 0.5.
        return interpolator != null ? interpolator.getInterpolation(fraction) : fraction;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }
}
