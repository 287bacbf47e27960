/*
 * Runs a two-argument suspend block once, acting as its continuation. The first resume invokes
 * block with receiver and this object as continuation. A second resume delivers the block's result
 * after it suspended. Any later resume throws IllegalStateException.
 */
package app.sync;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.TypeIntrinsics;

public final class BlockCoroutine extends RestrictedContinuationImpl {
    /**
     * The value is 0 before the block runs, 1 after it was invoked, and 2 once its result was
     * delivered.
     */
    public byte state;
    public final Function2 block;
    public final Continuation receiver;

    public BlockCoroutine(Continuation completion, Continuation receiver, Function2 block) {
        super(completion);
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    public Object invokeSuspend(Object result) {
        if (this.state != 0) {
            if (this.state == 1) {
                this.state = 2;
                ResultKt.throwOnFailure(result);
                return result;
            }
            throw new IllegalStateException("This coroutine had already completed");
        }
        // The state is set before invoking so that a resume coming back from inside the block
        // takes the result branch.
        this.state = 1;
        ResultKt.throwOnFailure(result);
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(this.block, 2);
        return this.block.invoke(this.receiver, this);
    }
}
