package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A semantics block that adds nothing. */
public final class NodeLambda implements Function1 {
    public static final NodeLambda EMPTY_BLOCK = new NodeLambda();

    @Override
    public Object invoke(Object semantics) {
        return Unit.INSTANCE;
    }
}
