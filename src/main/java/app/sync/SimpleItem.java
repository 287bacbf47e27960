package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * List items that need only the theme colors, chosen by kind (5: the lab's load error; 3: the
 * records table's column header, 4: the empty table's note, 6: the records' loading note). The
 * three arguments are the item scope, the composer and the change flags.
 */
public final class SimpleItem implements Function3 {
    public final ThemeColors colors;
    public final byte kind;

    public SimpleItem(ThemeColors colors, byte kind) {
        this.colors = colors;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        UiComposer composer = (UiComposer) obj2;
        if (ComposeUtils.skipItem(composer, (Integer) obj3)) {
            return Unit.INSTANCE;
        }
        TypeScale type = (TypeScale) composer.readLocal(TypographyLocals.current);
        switch (this.kind) {
            case 5:
                UiKit.text(composer, "Could not load the statistics.", Paddings.symmetric(EmptyModifier.INSTANCE, 4.0f, 8.0f), Colors.color(this.colors.dark ? 0xFFFFB4ABL : 0xFFB3261EL), type.body, TextWeight.emphasized);
                break;
            case 3:
                HeartRateWidgets.startRow(composer, 8.0F, Paddings.padding(LayoutModifiers.FILL_WIDTH, 16.0F, 6.0F));
                RecordRow.cells("Time", "BPM", "Source", this.colors.mutedTextColor, TextWeight.forLabel, type.labelStyle, composer);
                composer.endGroup(true);
                break;
            case 4:
                TextViews.text("No heart-rate records yet. Sync Health Connect or import a backup.", Paddings.padding(LayoutModifiers.FILL_WIDTH, 16.0F, 6.0F), this.colors.mutedTextColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, type.body, composer, 0, 0, 0);
                break;
            case 6: {
                ThemeColors theme = (ThemeColors) composer.readLocal(ThemeLocals.current);
                TextViews.text("Loading records\u2026", Paddings.padding(LayoutModifiers.FILL_WIDTH, 16.0F, 6.0F), theme.mutedTextColor, 0L, null, 0L, null, 0L, 0, false, 1, 0, type.body, composer, 0, 0, 0);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
