package app.sync;

/**
 * Shared pieces of the lab cards: card and text helpers, the stat row
 * (lowest and highest heart rate) and the metric card (average heart rate, stress).
 */
public final class UiKit {
    private UiKit() {
    }

    /** Opens a card column: rounded background in the theme's card color, padded 16. */
    static void openCard(UiComposer composer, UiModifier modifier, float spacing) {
        ThemeColors colors = (ThemeColors) composer.readLocal(ThemeLocals.current);
        UiModifier card = Paddings.all(ComposeHelpers.background(modifier, colors.cardColor, CornerShape.rounded(20.0f)), 16.0f);
        ComposeUtils.openNode(composer, ColumnPolicies.of(new SpacedArrangement(spacing, null), Alignments.start, composer, 0), card);
    }

    static void text(UiComposer composer, String text, UiModifier modifier, long color, TextStyleSpec style, TextWeight weight) {
        TextViews.text(text, modifier, color, 0L, weight, 0L, null, 0L, 0, true, 0, 1, style, composer, 0, 0, 0);
    }

    /** A row with the label on the left, taking the free width, and the value on the right. */
    static void valueRow(UiComposer composer, String label, String value, long valueColor) {
        ThemeColors colors = (ThemeColors) composer.readLocal(ThemeLocals.current);
        TypeScale type = (TypeScale) composer.readLocal(TypographyLocals.current);
        ComposeUtils.openNode(composer, RowPolicies.of(Layouts.rowArrangement, Alignments.centerVertically, composer, 0), LayoutModifiers.FILL_WIDTH);
        text(composer, label, new WeightSpec(1.0f, true), colors.mutedTextColor, type.body, null);
        text(composer, value, EmptyModifier.INSTANCE, valueColor, type.valueStyle, TextWeight.forValue);
        composer.endGroup(true);
    }

    /**
     * One reading on a tinted tile: icon, title, optional subtitle, the value in color and its time.
     * Bit 64 of defaults leaves the modifier empty.
     */
    public static void statRow(VectorIcon icon, String title, String subtitle, String value, String time, long color, UiModifier modifier, UiComposer composer, int changed, int defaults) {
        if ((defaults & 64) != 0) {
            modifier = EmptyModifier.INSTANCE;
        }
        ThemeColors colors = (ThemeColors) composer.readLocal(ThemeLocals.current);
        TypeScale type = (TypeScale) composer.readLocal(TypographyLocals.current);
        composer.startGroup(-1109276305);
        UiModifier tile = Paddings.all(ComposeHelpers.background(modifier, colors.cardColor, CornerShape.rounded(16.0f)), 14.0f);
        ComposeUtils.openNode(composer, RowPolicies.of(new SpacedArrangement(10.0f, null), Alignments.centerVertically, composer, 0), tile);
        IconViews.icon(icon, null, LayoutModifiers.squareSize(EmptyModifier.INSTANCE, 24.0f), color, composer, 432, 0);
        ComposeUtils.openNode(composer, ColumnPolicies.of(Layouts.columnArrangement, Alignments.start, composer, 0), EmptyModifier.INSTANCE);
        text(composer, title, EmptyModifier.INSTANCE, colors.mutedTextColor, type.labelStyle, null);
        if (subtitle != null) {
            text(composer, subtitle, EmptyModifier.INSTANCE, colors.mutedTextColor, type.captionStyle, null);
        }
        text(composer, value, EmptyModifier.INSTANCE, color, type.valueStyle, TextWeight.forValue);
        text(composer, time, EmptyModifier.INSTANCE, colors.mutedTextColor, type.captionStyle, null);
        composer.endGroup(true);
        composer.endGroup(true);
        composer.endGroup(false);
    }

    /**
     * A card with a tinted icon and title, a headline, the value in large type and a supporting
     * line. Bit 64 of defaults leaves the modifier as the full width.
     */
    public static void metricCard(VectorIcon icon, String title, String headline, String value, String supporting, long accent, UiModifier modifier, UiComposer composer, int changed, int defaults) {
        if ((defaults & 64) != 0) {
            modifier = LayoutModifiers.FILL_WIDTH;
        }
        ThemeColors colors = (ThemeColors) composer.readLocal(ThemeLocals.current);
        TypeScale type = (TypeScale) composer.readLocal(TypographyLocals.current);
        composer.startGroup(1520143470);
        openCard(composer, modifier, 6.0f);
        ComposeUtils.openNode(composer, RowPolicies.of(new SpacedArrangement(8.0f, null), Alignments.centerVertically, composer, 0), EmptyModifier.INSTANCE);
        IconViews.icon(icon, null, LayoutModifiers.squareSize(EmptyModifier.INSTANCE, 22.0f), accent, composer, 432, 0);
        text(composer, title, EmptyModifier.INSTANCE, colors.textColor, type.title, TextWeight.heading);
        composer.endGroup(true);
        text(composer, headline, EmptyModifier.INSTANCE, colors.mutedTextColor, type.captionStyle, null);
        text(composer, value, EmptyModifier.INSTANCE, accent, type.title, TextWeight.forValue);
        text(composer, supporting, EmptyModifier.INSTANCE, colors.mutedTextColor, type.body, null);
        composer.endGroup(true);
        composer.endGroup(false);
    }
}
