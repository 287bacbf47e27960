package app.sync;

/**
 * A decay's working vectors, made lazily by SmoothedSeries in the start value's shape, and its fling
 * curve.
 */
public final class SmoothingBuffers {
    public final CurveHolder curve;
    public FloatVector valueVector;
    public FloatVector velocityVector;
    public FloatVector targetVector;

    public SmoothingBuffers(CurveHolder curve) {
        this.curve = curve;
    }

    /** The velocity per dimension playTimeNanos into the flings that velocity starts from start. */
    public FloatVector integrate(long playTimeNanos, FloatVector start, FloatVector velocity) {
        if (velocityVector == null) {
            velocityVector = start.copy();
        }
        for (int i = 0, size = velocityVector.size(); i < size; ++i) {
            velocityVector.set(curve.curve.segment(velocity.get(i)).velocityAt(playTimeNanos / 1000000L), i);
        }
        return velocityVector;
    }
}
