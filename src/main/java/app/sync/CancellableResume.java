package app.sync;

public final class CancellableResume extends CompletionNode {
   public final Suspendable job;
   public final FinishingState continuation;
   public final ChildJobHandle child;
   public final Object proposedUpdate;

   public CancellableResume(Suspendable job, FinishingState continuation, ChildJobHandle child, Object proposedUpdate) {
      this.job = job;
      this.continuation = continuation;
      this.child = child;
      this.proposedUpdate = proposedUpdate;
   }

   @Override
   public final void invoke(Throwable cause) {
      ChildJobHandle child = this.child;
      ChildJobHandle next = Suspendable.nextChild(child);
      Suspendable job = this.job;
      FinishingState continuation = this.continuation;
      Object proposedUpdate = this.proposedUpdate;
      // This waits on the child after the one that just completed. If such a child exists and the
      // wait is registered, this handler ends and that child's completion carries on.
      if (next == null || !job.tryWaitForChild(continuation, next, proposedUpdate)) {
         // no child left to wait for: close the list and look once more
         continuation.list.close(new CloseReason(2), 2);
         // The list is scanned again from the same child, because it may have changed before it
         // was closed.
         ChildJobHandle retry = Suspendable.nextChild(child);
         if (retry == null || !job.tryWaitForChild(continuation, retry, proposedUpdate)) {
            // The final state is computed and completion runs only when no child is left to wait
            // for.
            job.afterCompletion(job.finalState(continuation, proposedUpdate));
            return;
         }
      }
   }

   @Override
   public final boolean isOnCancelling() {
      // This handler runs on completion only, not when cancelling starts.
      return false;
   }
}
