/*
 * Adapter that exposes a platform WindowInsetsAnimation through InsetsAnimationBase; each getter
 * and setFraction forward to the wrapped animation.
 */
package o;

import android.view.WindowInsetsAnimation;

import app.sync.InsetsAnimationBase;

public final class PlatformInsetsAnimation extends InsetsAnimationBase {

    public final WindowInsetsAnimation animation;

    public PlatformInsetsAnimation(WindowInsetsAnimation animation) {
        // The overridden getters read the wrapped animation rather than these zero and null base
        // values.
        super(0, null, 0L);
        this.animation = animation;
    }

    @Override
    public final int getTypeMask() {
        return animation.getTypeMask();
    }

    @Override
    public final float getInterpolatedFraction() {
        return animation.getInterpolatedFraction();
    }

    @Override
    public final long getDurationMillis() {
        return animation.getDurationMillis();
    }

    @Override
    public final float getAlpha() {
        return animation.getAlpha();
    }

    @Override
    public final void setFraction(float f) {
        animation.setFraction(f);
    }
}
