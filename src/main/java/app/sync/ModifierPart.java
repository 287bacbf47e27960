package app.sync;

import kotlin.jvm.functions.Function2;

/** One element of a modifier chain; folding visits just this element. */
public interface ModifierPart extends UiModifier {
    @Override
    default Object foldIn(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }
}
