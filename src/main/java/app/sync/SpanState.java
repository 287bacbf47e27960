/*
 * Immutable time span with an active flag; mergeWith combines two spans into a new one that covers
 * both.
 */
package app.sync;

public final class SpanState {

    public final long startTime;

    public final long endTime;

    public final boolean active;

    public SpanState(long startTime, long endTime, boolean active) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.active = active;
    }

    /** Combines two states: merged start, later end, active if either is active. */
    public final SpanState mergeWith(SpanState newState) {
        // For example, merging (10, 20, false) with (15, 30, true) gives (10, 30, true); neither
        // input is changed.
        return new SpanState(
            Math.min(this.startTime, newState.startTime),
            Math.max(this.endTime, newState.endTime),
            this.active || newState.active
        );
    }
}
