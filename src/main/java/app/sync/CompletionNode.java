package app.sync;

/**
 * A handler in a job's node list, in the shape of kotlinx.coroutines' JobNode: invoke runs with the
 * cause (null when the job completed normally), and isOnCancelling says whether it already runs
 * when cancelling starts rather than only on completion.
 */
public abstract class CompletionNode {
    /** The job whose list holds this node; set when the node is added. */
    Suspendable owner;

    public Suspendable getJob() {
        return owner;
    }

    public abstract void invoke(Throwable cause);

    public abstract boolean isOnCancelling();
}
