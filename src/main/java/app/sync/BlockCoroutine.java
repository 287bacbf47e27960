package app.sync;

public final class BlockCoroutine extends RestrictedContinuationBase {
    public byte state;
    public final SuspendFunction block;
    public final Continuation completion;

    public BlockCoroutine(Continuation continuation, Continuation continuation2, SuspendFunction suspendFunction) {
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
                ResultUtils.throwOnFailure(obj);
                return obj;
            }
            Logger.illegalState("This coroutine had already completed");
            return null;
        }
        // The state is set before the block is invoked, so a resume during or after the block
        // takes the state-1 path.
        this.state = 1;
        ResultUtils.throwOnFailure(obj);
        RuntimeHelpers.checkFunctionArity(2, this.block);
        return this.block.invoke(this.completion, this);
    }
}
