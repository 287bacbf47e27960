package app.sync;

/** The node applier an operation changes. */
public interface NodeApplier {
}
