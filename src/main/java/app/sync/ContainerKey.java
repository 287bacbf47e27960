package app.sync;

/** Context attached to an error thrown while applying an operation. */
public interface ContainerKey {
}
