/*
 * Ties the held job to the job from getJob, which acts as its parent: child cancellations are
 * reported to that parent, and invoking the node tells the held job its parent was cancelled.
 */
package app.sync;

public final class ChildJobHandle extends CompletionNode implements ChildLink {
   public final Suspendable job;

   public ChildJobHandle(Suspendable job) {
      this.job = job;
   }

   @Override
   public final boolean childCancelled(Throwable cause) {
      return this.getJob().childCancelled(cause);
   }

   @Override
   public final Cancellable getParent() {
      return this.getJob();
   }

   @Override
   public final void invoke(Throwable cause) {
      this.job.parentCancelled(this.getJob());
   }

   @Override
   public final boolean isOnCancelling() {
      return true;
   }
}
