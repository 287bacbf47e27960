package app.sync;

/**
 * What an Action is applied to.
 */
public interface ActionTarget {
}
