package app.sync;

/**
 * An event that happened at a time.
 */
public abstract class TimedEvent {
}
