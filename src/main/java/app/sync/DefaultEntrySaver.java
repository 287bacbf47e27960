package app.sync;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.coroutines.CoroutineContext;

/**
 * Keeps saved entries (text and range), saving them in its coroutine context.
 */
public final class DefaultEntrySaver {
    public final CoroutineContext context;
    public final ArrayList<Pair<String, TextRange>> saved = new ArrayList<>();

    public DefaultEntrySaver(CoroutineContext context) {
        this.context = context;
    }
}
