// Stand-in for the Compose runtime on Android (not served): ComposableLambda (a composable lambda run inside its own group).
package app.sync;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/** Forwards to lambda (2, 3 or 4 arguments, the composer second to last) inside a group keyed by key. */
public final class ComposableBlock implements Function2, Function3, Function4 {
    public final int key;
    public final boolean tracked;
    public final Object lambda;

    public ComposableBlock(int key, boolean tracked, Object lambda) {
        this.key = key;
        this.tracked = tracked;
        this.lambda = lambda;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ((UiComposer) composer).startGroup(key);
        Object result = ((Function2) lambda).invoke(composer, changed);
        ((UiComposer) composer).endGroup(false);
        return result;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        ((UiComposer) composer).startGroup(key);
        Object result = ((Function3) lambda).invoke(scope, composer, changed);
        ((UiComposer) composer).endGroup(false);
        return result;
    }

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        ((UiComposer) composer).startGroup(key);
        Object result = ((Function4) lambda).invoke(scope, index, composer, changed);
        ((UiComposer) composer).endGroup(false);
        return result;
    }
}
