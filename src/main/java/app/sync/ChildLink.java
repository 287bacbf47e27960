package app.sync;

/** A child's link to its parent job (kotlinx.coroutines' ChildHandle). */
public interface ChildLink {
    /** Tells the parent that the child failed with cause; true when the parent takes care of it. */
    boolean childCancelled(Throwable cause);

    Cancellable getParent();
}
