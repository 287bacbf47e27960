/*
 * Timed event that carries a boolean flag together with the timestamp it applies to.
 */
package app.sync;

public final class TimedFlag extends TimedEvent {
    public final boolean flagged;
    public final long timestamp;

    public TimedFlag(long timestamp, boolean flagged) {
        this.timestamp = timestamp;
        this.flagged = flagged;
    }
}
