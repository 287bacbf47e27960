/*
 * Saved state of a suspended collect call: the fields keep its working values between suspensions.
 * On resumption, invokeSuspend stores the result and calls CoroutineHelpers.collect again with
 * this object as its continuation.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlow;

public final class SuspendingCall extends ContinuationImpl {
   public Object input;
   public Function3 transform;
   public SharedFlow sharedFlow;
   public FlowCollector collector;
   /**
    * Resume label bits; the sign bit is set on each resumption.
    */
   public int stateBits;

   public SuspendingCall(Continuation continuation) {
      super(continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.input = result;
      // marks the call as resumed before re-entering collect
      this.stateBits |= Integer.MIN_VALUE;
      return CoroutineHelpers.collect(null, null, null, null, this);
   }
}
