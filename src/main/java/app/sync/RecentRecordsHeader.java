/*
 * The heading block of a composable records table. invoke reads the type scale from the
 * composition local and takes totalCount from the current records page. It then opens a padded
 * full-width row, writes the title and a count caption, and closes the row. Below the row it
 * writes the label when recordsLabel returns a non-empty string.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * The records table's heading (scope, composer, flags): "Recent records" with the count of all
 * stored readings (noting a running sync), and under it the label that recordsLabel gives (the
 * last job's status message) when there is one.
 */
public final class RecentRecordsHeader implements Function3 {
    public final Function0 recordsLabel;
    public final boolean syncing;
    public final ThemeColors colors;
    public final MutableValueHolder recordsState;

    public RecentRecordsHeader(Function0 recordsLabel, boolean available, boolean syncing, ThemeColors colors, MutableValueHolder recordsState) {
        this.recordsLabel = recordsLabel;
        this.syncing = syncing;
        this.colors = colors;
        this.recordsState = recordsState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        UiComposer composer = (UiComposer) obj2;
        TypeScale type = (TypeScale) composer.readLocal(TypographyLocals.current);
        int total = ((RecordsPage) this.recordsState.getValue()).totalCount;
        HeartRateWidgets.startRow(composer, 8.0F, Paddings.padding(LayoutModifiers.FILL_WIDTH, 16.0F, 8.0F));
        // Weight 1 gives the title the row's remaining width, which pushes the count caption to
        // the row's end.
        TextViews.text("Recent records", RowLayoutScope.weight(RowLayoutScope.INSTANCE, EmptyModifier.INSTANCE, 1.0F), this.colors.textColor, 0L, TextWeight.heading, 0L, null, 0L, 2, false, 1, 0, type.title, composer, 0, 0, 0);
        // The singular form is used only for exactly one reading, so 0 gives "0 readings stored".
        // While syncing, a middle dot and "syncing…" are added, e.g. "12 readings stored ·
        // syncing…".
        String caption = (total == 1 ? "1 reading stored" : total + " readings stored") + (this.syncing ? " \u00b7 syncing\u2026" : "");
        TextViews.text(caption, null, this.colors.mutedTextColor, 0L, null, 0L, null, 0L, 2, false, 1, 0, type.captionStyle, composer, 0, 0, 0);
        // Closes the row opened by startRow, so the label that follows is placed beneath the row
        // instead of inside it.
        composer.endGroup(true);
        // recordsLabel is called on every invocation. An empty string means there is no status to
        // show, and no text is emitted.
        String label = (String) this.recordsLabel.invoke();
        if (!label.isEmpty()) {
            TextViews.text(label, Paddings.padding(EmptyModifier.INSTANCE, 16.0F, 0.0F), this.colors.textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, type.body, composer, 0, 0, 0);
        }
        return Unit.INSTANCE;
    }
}
