/*
 * Models a motion that starts from a given value and velocity and settles at a projected end
 * point, working per vector dimension. The constructor converts the start through the spec and
 * projects each dimension's target from its velocity, using the curve held in the shared buffers.
 * It then takes the longest dimension's duration as the span and stores the integrated velocity at
 * that span. valueAt and velocityAt evaluate the curve for a play time, and fall back to the
 * stored end value and end velocity once isAtEnd reports the end.
 */
package app.sync;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class SmoothedSeries implements Series {

    public final SeriesSpec spec;
    public final Object initialValue;
    public final Object endValue;
    public final long span;
    public final SmoothingBuffers buffers;
    public final FloatVector endVelocity;
    public final FloatVector start;
    public final FloatVector initialVelocity;

    public SmoothedSeries(SeriesConfig config, SeriesSpec spec,
                          Object initialValue, FloatVector initialVelocity) {

        // Scratch vectors in these buffers are created lazily from a copy of the start and reused
        // by later calls.
        this.buffers = new SmoothingBuffers(config.factory);

        this.spec = spec;
        this.initialValue = initialValue;

        this.start = (FloatVector) spec.convertToVector.invoke(this.initialValue);
        this.initialVelocity = initialVelocity.copy();

        Function1<Object, Object> callback = spec.convertFromVector;

        FloatVector startVec = this.start;

        FloatVector targetVec = this.buffers.targetVector;

        if (targetVec == null) {
            targetVec = startVec.copy();
            this.buffers.targetVector = targetVec;
        }

        // projected target per dimension
        int i, size;
        for (i = 0, size = targetVec.size(); i < size; ++i) {
            FloatVector vec = this.buffers.targetVector;
            if (vec == null) Intrinsics.throwUninitializedPropertyAccessException("targetVector");

            CurveHolder holder = this.buffers.curve;
            float startValue = startVec.get(i);
            float velocity = initialVelocity.get(i);

            Curve curve = holder.curve;
            double log = curve.logOf(velocity);

            double power = (curve.amplitude * curve.decay);
            // A zero velocity gives a signum of 0 below, so that dimension's target equals its
            // start whatever distance comes out.
            double distance = power * Math.exp(log * 1.7362676463664735D);

            // The target moves from the start value in the direction of the velocity's sign.
            vec.set((float) distance * Math.signum(velocity) + startValue, i);
        }

        FloatVector vec = this.buffers.targetVector;
        if (vec == null) Intrinsics.throwUninitializedPropertyAccessException("targetVector");
        // The end value is the projected target converted back through the spec, so it is fixed at
        // construction.
        this.endValue = callback.invoke(vec);

        SmoothingBuffers buffers = this.buffers;
        startVec = this.start;

        FloatVector velocityVec = buffers.velocityVector;

        if (velocityVec == null) {
            velocityVec = startVec.copy();
            buffers.velocityVector = velocityVec;
        }

        // longest duration over all dimensions, in nanoseconds
        long longest = 0L;
        for (i = 0, size = velocityVec.size(); i < size; ++i) {
            CurveHolder holder = buffers.curve;

            float velocity = initialVelocity.get(i);

            Curve curve = holder.curve;
            double log = curve.logOf(velocity);

            log /= 1.3582017421722412;
            double dur = Math.exp(log) * 1000D;

            // The duration is truncated to a whole number before scaling by 1,000,000, so 250.7
            // becomes 250,000,000; span is the largest of these, or 0 when the vector has no
            // dimensions.
            longest = Math.max(longest, (long) dur * 1000000L);
        }

        this.span = longest;

        // The result of integrate is copied, so the clamping loop below edits this series' own
        // vector.
        this.endVelocity = this.buffers.integrate(longest, startVec, initialVelocity).copy();

        for (i = 0, size = endVelocity.size(); i < size; ++i) {
            float val = endVelocity.get(i);

            float clamp = RangesKt.coerceIn(val, -0.0F, 0.0F);
            endVelocity.set(clamp, i);
        }
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public Object valueAt(long playTimeNanos) {
        // Past the end, the precomputed end value is returned without touching the buffers.
        if (!this.isAtEnd(playTimeNanos)) {
            Function1<Object, Object> callback = this.spec.convertFromVector;

            SmoothingBuffers buffers = this.buffers;
            FloatVector valueVector = buffers.valueVector;

            FloatVector start = this.start;
            if (valueVector == null) {
                valueVector = start.copy();
                buffers.valueVector = valueVector;
            }

            int i, size;
            for (i = 0, size = valueVector.size(); i < size; ++i) {
                FloatVector vec = this.buffers.valueVector;

                if (vec == null) Intrinsics.throwUninitializedPropertyAccessException("valueVector");

                CurveHolder holder = this.buffers.curve;

                float startValue = start.get(i);
                float velocity = this.initialVelocity.get(i);

                // Play time goes from nanoseconds to whole milliseconds, so 150,000,000 becomes
                // 150; with a segment period of 300 the ratio is then 0.5.
                long time = playTimeNanos / 1000000L;
                Curve curve = holder.curve;

                Segment seg = curve.segment(velocity);

                long period = seg.period;
                // A non-positive period gives ratio 1, the curve's end point, and avoids dividing
                // by zero.
                float ratio = period > 0L ? (float) time / period : 1F;
                float scale = seg.amplitude * Math.signum(seg.sign);
                float offset = FlingSpline.curveScalar(ratio).coefficient;

                // Each dimension is its start plus the spline coefficient times the segment's
                // signed amplitude.
                vec.set(offset * scale + startValue, i);
            }

            FloatVector vec = this.buffers.valueVector;
            if (vec == null) Intrinsics.throwUninitializedPropertyAccessException("valueVector");
            // The shared valueVector is overwritten on every call and then converted back through
            // the spec.
            return callback.invoke(vec);
        } else {
            return this.endValue;
        }
    }

    @Override
    public long getSpan() {
        return this.span;
    }

    @Override
    public SeriesSpec getSpec() {
        return this.spec;
    }

    @Override
    public Object getEndValue() {
        return this.endValue;
    }

    @Override
    public FloatVector velocityAt(long playTimeNanos) {
        // Before the end, velocity is integrated from the start; after it, the stored end velocity
        // is returned.
        return (!this.isAtEnd(playTimeNanos)) ? this.buffers.integrate(playTimeNanos, this.start, this.initialVelocity) :
                this.endVelocity;
    }
}
