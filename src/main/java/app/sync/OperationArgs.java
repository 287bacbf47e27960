package app.sync;

/** The arguments recorded with an operation. */
public interface OperationArgs {
}
