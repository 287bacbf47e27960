/*
 * Completion callback that waits on a parent job's children one after another: each time the
 * awaited child finishes, waiting passes to the next child, and the parent is finished with its
 * final state only when no child is left.
 */
package app.sync;

public final class ChildCompletion extends CompletionNode {
   public final Suspendable job;
   public final FinishingState state;
   public final ChildJobHandle child;
   public final Object proposedUpdate;

   public ChildCompletion(Suspendable job, FinishingState state, ChildJobHandle child, Object proposedUpdate) {
      this.job = job;
      this.state = state;
      this.child = child;
      this.proposedUpdate = proposedUpdate;
   }

   @Override
   public final void invoke(Throwable cause) {
      ChildJobHandle child = this.child;
      ChildJobHandle next = Suspendable.nextChild(child);
      Suspendable job = this.job;
      FinishingState state = this.state;
      Object proposedUpdate = this.proposedUpdate;
      // A true result means the next child now carries this wait, so the parent stays unfinished
      // for now.
      if (next == null || !job.tryWaitForChild(state, next, proposedUpdate)) {
         // no child left to wait for: close the list and look once more
         state.list.close(new CloseReason(2), 2);
         // Looked up again after the close, so a child present by then is still awaited rather
         // than skipped.
         ChildJobHandle retry = Suspendable.nextChild(child);
         if (retry == null || !job.tryWaitForChild(state, retry, proposedUpdate)) {
            job.afterCompletion(job.finalState(state, proposedUpdate));
            return;
         }
      }
   }

   @Override
   public final boolean isOnCancelling() {
      return false;
   }
}
