package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** An icon slot's content (kind 2 leading, 3 trailing): an icon in the slot's tint. */
public final class TintedContent implements Function3 {
    public final long tint;
    public final byte kind;

    public TintedContent(long tint, byte kind) {
        this.tint = tint;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        UiComposer c = (UiComposer) composer;
        IconViews.icon(null, this.kind == 2 ? "leadingIcon" : "trailingIcon", EmptyModifier.INSTANCE, this.tint, c, 0, 0);
        return Unit.INSTANCE;
    }
}
