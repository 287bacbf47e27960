/*
 * Maps a double through an AxisScale. Variant 0 applies the forward transform and then clamps the
 * result to [min, max]. Any other variant clamps the input first and then applies the inverse
 * transform.
 */
package app.sync;

import kotlin.ranges.RangesKt;

public final class AxisRangeMapper implements DoubleTransform {
    public final byte variant;
    public final AxisScale range;

    public AxisRangeMapper(AxisScale range, byte variant) {
        this.variant = variant;
        this.range = range;
    }

    @Override
    public final double map(double d) {
        AxisScale axisScale = this.range;
        switch (this.variant) {
            case 0:
                return RangesKt.coerceIn(axisScale.forward.map(d), axisScale.min, axisScale.max);
            default:
                return axisScale.inverse.map(RangesKt.coerceIn(d, axisScale.min, axisScale.max));
        }
    }
}
