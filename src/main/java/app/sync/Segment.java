package app.sync;

/** One fling: period in milliseconds, amplitude its distance, sign its start velocity. */
public final class Segment {
    public final long period;
    public final float amplitude;
    public final float sign;

    public Segment(long period, float amplitude, float sign) {
        this.period = period;
        this.amplitude = amplitude;
        this.sign = sign;
    }

    /** The fling's velocity (per second) after timeMillis. */
    public float velocityAt(long timeMillis) {
        float ratio = period > 0L ? (float) timeMillis / period : 1.0F;
        return FlingSpline.curveScalar(ratio).velocity * Math.signum(sign) * amplitude / period * 1000.0F;
    }
}
