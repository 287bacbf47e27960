package app.sync;

import android.content.res.Resources;
import android.view.ViewConfiguration;

/**
 * The platform's fling curve (as in Android's OverScroller): a fling's distance and duration follow
 * from its start velocity, the scroll friction (amplitude) and the physical deceleration of the
 * screen (decay, in pixels per second squared).
 */
public abstract class CurveBase {
    /** ln(0.78) / ln(0.9): how fast the velocity falls. */
    static final double DECELERATION_RATE = 2.3582017421722412D;
    static final float INFLECTION = 0.35F;

    public final float amplitude = ViewConfiguration.getScrollFriction();
    public final float decay = 9.80665F * 39.37F * 160.0F * 0.84F * Resources.getSystem().getDisplayMetrics().density;

    /** The log of the spline's deceleration for velocity. */
    public final double logOf(float velocity) {
        return Math.log(INFLECTION * Math.abs(velocity) / (amplitude * decay));
    }

    /** The fling that velocity starts: its duration, distance and direction. */
    public final Segment segment(float velocity) {
        double log = logOf(velocity);
        long period = (long) (1000.0D * Math.exp(log / (DECELERATION_RATE - 1.0D)));
        float distance = (float) (amplitude * decay * Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0D) * log));
        return new Segment(period, distance, velocity);
    }
}
