/*
 * Draws the records list's pager row: a Previous button, a caption with the one-based page number,
 * the page count and the rows shown, and a Next button. A click writes the neighbouring index into
 * page, and the loading flag and the page bounds decide which buttons are enabled.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * The records pages' controls (scope, composer, flags): "Previous", "Page n of m" and "Next". A
 * click moves page by one within 0 to pageCount - 1; both are off while a page loads. The page
 * that page names is loaded by the activity (Write kind 1) into recordsState.
 */
public final class RecordsPagination implements Function3 {
    public final int pageCount;
    public final ThemeColors colors;
    public final IntState page;
    public final MutableValueHolder loading;
    public final MutableValueHolder recordsState;

    public RecordsPagination(int pageCount, ThemeColors colors, IntState page, MutableValueHolder loading, MutableValueHolder recordsState) {
        this.pageCount = pageCount;
        this.colors = colors;
        this.page = page;
        this.loading = loading;
        this.recordsState = recordsState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        UiComposer composer = (UiComposer) obj2;
        TypeScale type = (TypeScale) composer.readLocal(TypographyLocals.current);
        // The index is read once per composition and both click lambdas capture it, so a click
        // sets page to this value plus or minus one.
        int current = this.page.getValue();
        boolean idle = !((Boolean) this.loading.getValue()).booleanValue();
        // Counts only the rows of the page held in recordsState, not the total count.
        int shown = ((RecordsPage) this.recordsState.getValue()).records.size();
        IntState page = this.page;
        Function0 previous = () -> {
            page.update(current - 1);
            return Unit.INSTANCE;
        };
        Function0 next = () -> {
            page.update(current + 1);
            return Unit.INSTANCE;
        };
        ButtonPalette palette = ButtonStyles.outlinedColors(this.colors.gradientStart, this.colors.accent, composer, 0);
        Stroke border = Borders.stroke(1.0F, Colors.withAlpha(0.65F, this.colors.accent));
        HeartRateWidgets.startRow(composer, 8.0F, Paddings.padding(LayoutModifiers.FILL_WIDTH, 16.0F, 8.0F));
        // Requires current above 0, so Previous can never set page below 0.
        ComposeHelpers.outlinedButton(previous, null, idle && current > 0, Shapes.rounded(12.0F), palette, border, null, new LabelText("Previous"), composer, 0, 0);
        // With current 0, pageCount 4 and 25 rows, the caption reads Page 1 of 4 and then 25 rows;
        // weight 1 gives it the width left between the buttons.
        TextViews.text("Page " + (current + 1) + " of " + this.pageCount + " \u00b7 " + shown + " rows", RowLayoutScope.weight(RowLayoutScope.INSTANCE, EmptyModifier.INSTANCE, 1.0F), this.colors.mutedTextColor, 0L, null, 0L, new TextAlignment(3), 0L, 2, false, 1, 0, type.captionStyle, composer, 0, 0, 0);
        // With pageCount 0 or 1, Next stays disabled.
        ComposeHelpers.outlinedButton(next, null, idle && current + 1 < this.pageCount, Shapes.rounded(12.0F), palette, border, null, new LabelText("Next"), composer, 0, 0);
        composer.endGroup(true);
        return Unit.INSTANCE;
    }
}
