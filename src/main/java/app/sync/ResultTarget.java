package app.sync;

/**
 * What a ResultHandler delivers results to.
 */
public interface ResultTarget {
}
