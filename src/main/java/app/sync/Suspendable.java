package app.sync;

import java.util.concurrent.CancellationException;

/**
 * A job in the shape of kotlinx.coroutines' JobSupport, cut to what ChildCompletion and
 * ChildJobHandle call: completion waits for every attached child (one ChildCompletion per child
 * in turn), cancellation reaches the children, and a failing child cancels its parent.
 */
public class Suspendable implements Cancellable {
    /** Permission bits of the node list: completion handlers and children. */
    static final int ON_COMPLETION = 1;
    static final int CHILDREN = 2;

    private final FinishingState state = new FinishingState();
    private ChildLink parentHandle;
    private boolean completed;
    private Object result;

    /** Links child to this job: cancelling this job cancels it, and this job waits for it to complete. */
    public final ChildJobHandle attachChild(Suspendable child) {
        ChildJobHandle handle = new ChildJobHandle(child);
        handle.owner = this;
        child.parentHandle = handle;
        if (!state.list.add(handle, CHILDREN)) {
            // this job no longer takes children
            child.cancel(new CancellationException("Parent job has completed"));
        } else if (state.rootCause != null) {
            handle.invoke(state.rootCause);
        }
        return handle;
    }

    /** Adds node to run when this job completes; false when it has completed already. */
    public final boolean invokeOnCompletion(CompletionNode node) {
        node.owner = this;
        return state.list.add(node, ON_COMPLETION);
    }

    /** Starts completing with proposedUpdate; the job completes once no child is left to wait for. */
    public final boolean complete(Object proposedUpdate) {
        synchronized (this) {
            if (state.completing) {
                return false;
            }
            state.completing = true;
        }
        ChildJobHandle first = state.list.nextChild(null);
        if (first == null || !tryWaitForChild(state, first, proposedUpdate)) {
            state.list.close(new CloseReason(CHILDREN), CHILDREN);
            afterCompletion(finalState(state, proposedUpdate));
        }
        return true;
    }

    @Override
    public final void cancel(Throwable cause) {
        synchronized (this) {
            if (completed || state.rootCause != null) {
                return;
            }
            state.rootCause = cause;
        }
        for (CompletionNode node : state.list.nodes(true)) {
            node.invoke(cause);
        }
        if (parentHandle != null && !(cause instanceof CancellationException)) {
            parentHandle.childCancelled(cause);
        }
        complete(null);
    }

    /** A child failed with cause: this job is cancelled too, unless the child was only cancelled. */
    public final boolean childCancelled(Throwable cause) {
        if (!(cause instanceof CancellationException)) {
            cancel(cause);
        }
        return true;
    }

    /** The parent is cancelling (or completed): this job is cancelled with a cancellation for its cause. */
    public final void parentCancelled(Suspendable parent) {
        Throwable cause = parent.state.rootCause;
        if (!(cause instanceof CancellationException)) {
            cause = new CancellationException("Parent job is cancelled").initCause(cause);
        }
        cancel(cause);
    }

    /** The child handle after child in its parent's list, or null. */
    public static ChildJobHandle nextChild(ChildJobHandle child) {
        return child.getJob().state.list.nextChild(child);
    }

    /** Waits for child, or the first later child that is not complete yet; false when none is left. */
    public final boolean tryWaitForChild(FinishingState state, ChildJobHandle child, Object proposedUpdate) {
        for (; child != null; child = nextChild(child)) {
            if (child.job.invokeOnCompletion(new ChildCompletion(this, state, child, proposedUpdate))) {
                return true;
            }
        }
        return false;
    }

    /** Sets the final state: proposedUpdate, or the root cause when cancelled; the list takes no more nodes. */
    public final Object finalState(FinishingState state, Object proposedUpdate) {
        state.list.close(new CloseReason(ON_COMPLETION | CHILDREN), ON_COMPLETION);
        synchronized (this) {
            result = state.rootCause != null ? state.rootCause : proposedUpdate;
            completed = true;
            return result;
        }
    }

    /** Runs every handler in the list with the cause of completion (null after a normal completion). */
    public void afterCompletion(Object finalState) {
        for (CompletionNode node : state.list.nodes(false)) {
            node.invoke(state.rootCause);
        }
    }

    public final synchronized boolean isCompleted() {
        return completed;
    }

    public final boolean isCancelled() {
        return state.rootCause != null;
    }

    public final synchronized Object getResult() {
        return result;
    }
}
