package app.sync;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.TypeIntrinsics;

public final class BlockCoroutine extends RestrictedContinuationImpl {
    public byte state;
    public final Function2 block;
    public final Continuation completion;

    public BlockCoroutine(Continuation continuation, Continuation continuation2, Function2 suspendFunction) {
        super(continuation);
        this.block = suspendFunction;
        this.completion = continuation2;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        // State 0 runs the block once. State 1 means the block suspended and this resume carries
        // its result. Any later resume is an error.
        if (this.state != 0) {
            if (this.state == 1) {
                this.state = 2;
                ResultKt.throwOnFailure(obj);
                return obj;
            }
            throw new IllegalStateException("This coroutine had already completed");
        }
        // The state is set before the block is invoked, so a resume during or after the block
        // takes the state-1 path.
        this.state = 1;
        ResultKt.throwOnFailure(obj);
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(this.block, 2);
        return this.block.invoke(this.completion, this);
    }
}
