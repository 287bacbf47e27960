package app.sync;

/**
 * A value kept in composition state.
 */
public interface StateElement {
}
