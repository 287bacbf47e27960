package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

/**
 * Coroutine calls for suspend lambdas written out by hand (which pass their own continuation).
 */
public abstract class Coroutines {
    /** Runs block in context and suspends until it finishes (kotlinx withContext). */
    public static Object withContext(CoroutineContext context, Function2 block, Object completion) {
        return BuildersKt.withContext(context, block, (Continuation) completion);
    }
}
