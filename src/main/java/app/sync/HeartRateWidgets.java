package app.sync;

import kotlin.jvm.functions.Function0;

/**
 * Small pieces of the home screen: the ring card's chip and window selector, and the opening of a
 * row, column or box node (closed by the caller with composer.endGroup(true)).
 */
public final class HeartRateWidgets {
    private HeartRateWidgets() {
    }

    public static void startRow(UiComposer composer, float spacing, UiModifier modifier) {
        ComposeUtils.openNode(composer, RowPolicies.of(new SpacedArrangement(spacing, null), Alignments.centerVertically, composer, 0), modifier);
    }

    public static void startColumn(UiComposer composer, float spacing, HorizontalAlign align, UiModifier modifier) {
        ComposeUtils.openNode(composer, ColumnPolicies.of(new SpacedArrangement(spacing, null), align, composer, 0), modifier);
    }

    /** A pill with the text in tint on a faint tint background; a disabled chip is dimmed. */
    public static void labelChip(String text, long tint, boolean enabled, UiComposer composer, int changed) {
        long color = enabled ? tint : Colors.withAlpha(0.5F, tint);
        UiModifier padded = Paddings.padding(EmptyModifier.INSTANCE, 10.0F, 4.0F);
        UiModifier chip = ComposeHelpers.background(ComposeHelpers.clip(padded, Shapes.rounded(50.0F)), Colors.withAlpha(0.14F, tint), Shapes.rounded(50.0F));
        TextViews.text(text, chip, color, TextUnits.sp(12), TextWeight.forLabel, 0L, null, 0L, 2, false, 1, 0, null, composer, 0, 0, 0);
    }

    /**
     * The selected sleep window as an outlined button ("Sleep 22:00-07:00 · Dec 15"); a click runs
     * onClick, which moves the selection to the night before.
     */
    public static void windowSelector(SleepWindow window, Function0 onClick, UiComposer composer, int changed) {
        ThemeColors colors = (ThemeColors) composer.readLocal(ThemeLocals.current);
        LabelText label = new LabelText("Sleep " + window.timeOnlyLabel + " \u00b7 " + window.fullDateLabel);
        ComposeHelpers.outlinedButton(onClick, LayoutModifiers.FILL_WIDTH, true, Shapes.rounded(12.0F), ButtonStyles.outlinedColors(colors.gradientStart, colors.accent, composer, 0),
                Borders.stroke(1.0F, Colors.withAlpha(0.65F, colors.accent)), Paddings.contentPadding(10.0F, 2), label, composer, 0, 0);
    }
}
