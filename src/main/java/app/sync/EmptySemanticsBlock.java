/*
 * A Function1 that ignores its semantics argument and returns Unit, shared through one static
 * instance.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A semantics block that adds nothing. */
public final class EmptySemanticsBlock implements Function1 {
    public static final EmptySemanticsBlock EMPTY_BLOCK = new EmptySemanticsBlock();

    @Override
    public Object invoke(Object semantics) {
        return Unit.INSTANCE;
    }
}
