package app.sync;

import kotlin.jvm.functions.Function3;

/** A composed modifier: its factory (modifier, composer, changed) builds the real elements when materialized. */
public final class DeferredModifier implements ModifierPart {
    public final Function3 factory;

    public DeferredModifier(Function3 factory) {
        this.factory = factory;
    }
}
