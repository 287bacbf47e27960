package app.sync;

import kotlin.jvm.functions.Function1;

/** A semantics element: the block that describes the node to accessibility services. */
public final class SemanticsElement implements ModifierPart {
    public final Function1 properties;

    public SemanticsElement(Function1 properties) {
        this.properties = properties;
    }

    public static UiModifier semantics(UiModifier modifier, Function1 properties) {
        return modifier.then(new SemanticsElement(properties));
    }
}
