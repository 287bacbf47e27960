package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * A short label: the ring card's chip text, and as button content (scope, composer, flags) it
 * shows its text centred in the button's content colour.
 */
public final class LabelText implements Function3 {
    public final String text;

    public LabelText(String text) {
        this.text = text;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object flags) {
        TextViews.text(this.text, RowLayoutScope.weight(RowLayoutScope.INSTANCE, EmptyModifier.INSTANCE, 1.0F), 0L, TextUnits.sp(14), TextWeight.forLabel, 0L, new TextAlignment(3), 0L, 2, false, 1, 0, null, (UiComposer) composer, 0, 0, 0);
        return Unit.INSTANCE;
    }
}
