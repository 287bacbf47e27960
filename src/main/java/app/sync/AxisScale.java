package app.sync;

/**
 * A colour space's transfer curves over the range [min, max]: forward encodes linear values and
 * inverse decodes them; clampedForward and clampedInverse keep both inside the range.
 */
public final class AxisScale {
    public final DoubleTransform forward;
    public final DoubleTransform inverse;
    public final double min;
    public final double max;
    public final DoubleTransform clampedForward = new AxisRangeMapper(this, (byte) 0);
    public final DoubleTransform clampedInverse = new AxisRangeMapper(this, (byte) 1);

    public AxisScale(DoubleTransform forward, DoubleTransform inverse, double min, double max) {
        this.forward = forward;
        this.inverse = inverse;
        this.min = min;
        this.max = max;
    }
}
