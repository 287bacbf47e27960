package app.sync;

/**
 * The node a ListEntry belongs to.
 */
public interface NodeContext {
}
