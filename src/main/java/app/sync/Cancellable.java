package app.sync;

/** Something that can be cancelled with a cause, such as a job. */
public interface Cancellable {
    void cancel(Throwable cause);
}
