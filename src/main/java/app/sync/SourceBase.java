package app.sync;

/**
 * A source of values.
 */
public interface SourceBase {
}
