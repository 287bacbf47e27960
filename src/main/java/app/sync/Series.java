package app.sync;

/**
 * An animation from a start value with a known span (in nanoseconds of play time): its value and
 * velocity at any play time, and the value it ends on.
 */
public interface Series {
    boolean isFinished();

    Object valueAt(long playTimeNanos);

    long getSpan();

    SeriesSpec getSpec();

    Object getEndValue();

    FloatVector velocityAt(long playTimeNanos);

    /** True once the play time has reached the span. */
    default boolean isAtEnd(long playTimeNanos) {
        return playTimeNanos >= getSpan();
    }
}
