package app.sync;

/**
 * Base of the states a tracked back gesture passes through (idle, in progress, ...).
 */
public abstract class BackEventState {
}
