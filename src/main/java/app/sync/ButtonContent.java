package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The main button's label (scope, composer, flags): "Syncing…" in the accent colour while a sync
 * runs, otherwise the sync call to action in the button's content colour, or a note when Health
 * Connect is not available.
 */
public final class ButtonContent implements Function3 {
    public final boolean syncing;
    public final ThemeColors colors;
    public final long contentColor;
    public final boolean available;

    public ButtonContent(boolean syncing, ThemeColors colors, long contentColor, boolean available) {
        this.syncing = syncing;
        this.colors = colors;
        this.contentColor = contentColor;
        this.available = available;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object flags) {
        String text;
        long color;
        if (this.syncing) {
            text = "Syncing\u2026";
            color = this.colors.accent;
        } else {
            text = this.available ? "Sync Health Connect" : "Health Connect not available";
            color = this.contentColor;
        }
        TextViews.text(text, RowLayoutScope.weight(RowLayoutScope.INSTANCE, EmptyModifier.INSTANCE, 1.0F), color, TextUnits.sp(16), TextWeight.forValue, 0L, new TextAlignment(3), 0L, 2, false, 1, 0, null, (UiComposer) composer, 0, 0, 0);
        return Unit.INSTANCE;
    }
}
