package app.sync;

import kotlin.jvm.functions.Function2;

/** The empty modifier chain: folding returns the initial value, and then returns the other chain. */
public final class EmptyModifier implements UiModifier {
    public static final EmptyModifier INSTANCE = new EmptyModifier();

    @Override
    public Object foldIn(Object initial, Function2 operation) {
        return initial;
    }

    @Override
    public UiModifier then(UiModifier other) {
        return other;
    }

    @Override
    public String toString() {
        return "Modifier";
    }
}
