package app.sync;

import kotlin.jvm.functions.Function2;

/**
 * A modifier: an ordered chain of elements ({@link ModifierPart}). then appends another chain after
 * this one; foldIn walks the elements from the outermost (first added) to the innermost.
 */
public interface UiModifier {
    Object foldIn(Object initial, Function2 operation);

    default UiModifier then(UiModifier other) {
        return other == EmptyModifier.INSTANCE ? this : new CombinedModifier(this, other);
    }
}
