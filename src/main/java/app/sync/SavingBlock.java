package app.sync;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Runs a save block in the scope it is started in and ends with the block's result.
 */
public final class SavingBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DefaultEntrySaver saver;
    public final Function2 block;
    public Object scope;
    public int label;

    public SavingBlock(DefaultEntrySaver saver, Function2 block, Continuation completion) {
        super(2, completion);
        this.saver = saver;
        this.block = block;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        SavingBlock copy = new SavingBlock(saver, block, completion);
        copy.scope = value;
        return copy;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((SavingBlock) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label != 0) {
            return result;
        }
        label = 1;
        return block.invoke(scope, this);
    }
}
