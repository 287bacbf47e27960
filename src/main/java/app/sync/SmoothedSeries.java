package app.sync;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * Series whose target, span and end velocity are all computed once in the constructor; valueAt and
 * velocityAt reuse the buffers.
 */
public final class SmoothedSeries implements Series {

    public final SeriesSpec spec;
    public final Object key;
    public final Object endValue;
    public final long span;
    public final SmoothingBuffers buffers;
    public final FloatVector offsets;
    public final FloatVector start;
    public final FloatVector end;

    public SmoothedSeries(SeriesConfig config, SeriesSpec spec,
                          Object key, FloatVector endKey) {

        this.buffers = new SmoothingBuffers(config.factory);

        this.spec = spec;
        this.key = key;

        this.start = (FloatVector) spec.converter.invoke(this.key);
        this.end = endKey.copy();

        Function1<Object, Object> callback = spec.callback;

        FloatVector startVec = this.start;

        FloatVector targetVec = this.buffers.targetVector;

        // Buffer vectors are created lazily as copies of the start vector so they have the same
        // number of dimensions.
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
            float v1 = startVec.get(i);
            float v2 = endKey.get(i);

            Curve curve = holder.params;
            double log2 = curve.logOf(v2);

            double power = (curve.amplitude * curve.decay);
            double div = power * Math.exp(log2 * 1.7362676463664735D);

            float ret = (float) div;
            // The target moves from the start value in the direction of the end key's sign.
            vec.set(ret * Math.signum(v2) + v1, i);
        }

        FloatVector vec = this.buffers.targetVector;
        if (vec == null) Intrinsics.throwUninitializedPropertyAccessException("targetVector");
        // The end value is converted once here and returned unchanged by valueAt once the series
        // has reached its end.
        this.endValue = callback.invoke(vec);

        SmoothingBuffers buffers = this.buffers;
        startVec = this.start;

        targetVec = buffers.velocityVector;

        if (targetVec == null) {
            targetVec = startVec.copy();
            buffers.velocityVector = targetVec;
        }

        // longest duration over all dimensions, in nanoseconds
        long longest = 0L;
        for (i = 0, size = targetVec.size(); i < size; ++i) {
            CurveHolder holder = buffers.curve;

            float endVal = endKey.get(i);

            Curve curve = holder.params;
            double log = curve.logOf(endVal);

            log /= 1.3582017421722412;
            double dur = Math.exp(log) * 1000D;

            // Duration is cast to whole milliseconds before scaling, so 1.9 ms becomes 1,000,000
            // ns.
            longest = Math.max(longest, (long) dur * 1000000L);
        }

        this.span = longest;

        this.offsets = this.buffers.integrate(longest, startVec, endKey).copy();

        for (i = 0, size = offsets.size(); i < size; ++i) {
            float val = offsets.get(i);

            float clamp = RangesKt.coerceIn(val, -0.0F, 0.0F);
            offsets.set(clamp, i);
        }
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public Object valueAt(long vTime) {
        if (!this.isAtEnd(vTime)) {
            SeriesSpec spec = this.spec;
            Function1<Object, Object> callback = spec.callback;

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

                float start_val = start.get(i);
                float end_val = this.end.get(i);

                // The nanosecond time is turned into milliseconds to compare with the segment
                // period. A period of zero or less gives ratio 1, which jumps straight to the full
                // offset.
                long time = vTime / 1000000L;
                Curve curve = holder.params;

                Segment seg = curve.segment(end_val);

                long period = seg.period;
                float ratio = period > 0L ? (float) time / period : 1F;
                float scale = seg.amplitude * (float) Math.signum(seg.sign);
                float offset = FloatingMath.curveScalar(ratio).coefficient;

                vec.set(offset * scale + start_val, i);
            }

            FloatVector vec = this.buffers.valueVector;
            if (vec == null) Intrinsics.throwUninitializedPropertyAccessException("valueVector");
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
    public FloatVector velocityAt(long toffset) {
        // Before the end, velocity is integrated from the start; after it, the stored end offsets
        // are returned.
        return (!this.isAtEnd(toffset)) ? this.buffers.integrate(toffset, this.start, this.end) :
                this.offsets;
    }
}
