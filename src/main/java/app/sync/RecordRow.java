package app.sync;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.math.MathKt;

/**
 * One records row (scope, index, composer, flags) for the index's sample: its time through
 * formatter (in the formatter's zone, else the device's), its rounded value in bpm and its source.
 * As a table the three are cells under the column header; as a list the value leads, with the time
 * under it and the source at the end.
 */
public final class RecordRow implements Function4 {
    public final List records;
    public final boolean showTable;
    public final ThemeColors colors;
    public final DateTimeFormatter formatter;

    public RecordRow(List records, boolean showTable, ThemeColors colors, DateTimeFormatter formatter) {
        this.records = records;
        this.showTable = showTable;
        this.colors = colors;
        this.formatter = formatter;
    }

    public static String formatTime(long time, DateTimeFormatter formatter) {
        ZoneId zone = formatter.getZone() != null ? formatter.getZone() : ZoneId.systemDefault();
        return formatter.format(Instant.ofEpochMilli(time).atZone(zone));
    }

    /** The table's three cells (time, value, source) in a row already opened, weighted 2:1:2. */
    public static void cells(String time, String value, String source, long color, TextWeight weight, TextStyleSpec style, UiComposer composer) {
        RowLayoutScope row = RowLayoutScope.INSTANCE;
        EmptyModifier base = EmptyModifier.INSTANCE;
        TextViews.text(time, RowLayoutScope.weight(row, base, 2.0F), color, 0L, weight, 0L, null, 0L, 2, false, 1, 0, style, composer, 0, 0, 0);
        TextViews.text(value, RowLayoutScope.weight(row, base, 1.0F), color, 0L, weight, 0L, null, 0L, 2, false, 1, 0, style, composer, 0, 0, 0);
        TextViews.text(source, RowLayoutScope.weight(row, base, 2.0F), color, 0L, weight, 0L, null, 0L, 2, false, 1, 0, style, composer, 0, 0, 0);
    }

    @Override
    public final Object invoke(Object scope, Object index, Object obj, Object flags) {
        UiComposer composer = (UiComposer) obj;
        TypeScale type = (TypeScale) composer.readLocal(TypographyLocals.current);
        VitalSample sample = (VitalSample) this.records.get((Integer) index);
        String time = formatTime(sample.time, this.formatter);
        String value = MathKt.roundToInt(sample.value) + " bpm";
        UiModifier padded = Paddings.padding(LayoutModifiers.FILL_WIDTH, 16.0F, 6.0F);
        HeartRateWidgets.startRow(composer, 8.0F, padded);
        if (this.showTable) {
            cells(time, value, sample.source, this.colors.textColor, null, type.body, composer);
        } else {
            HeartRateWidgets.startColumn(composer, 0.0F, Alignments.start, RowLayoutScope.weight(RowLayoutScope.INSTANCE, EmptyModifier.INSTANCE, 1.0F));
            TextViews.text(value, null, this.colors.textColor, 0L, TextWeight.emphasized, 0L, null, 0L, 0, false, 1, 0, type.valueStyle, composer, 0, 0, 0);
            TextViews.text(time, null, this.colors.mutedTextColor, 0L, null, 0L, null, 0L, 0, false, 1, 0, type.captionStyle, composer, 0, 0, 0);
            composer.endGroup(true);
            TextViews.text(sample.source, null, this.colors.mutedTextColor, 0L, null, 0L, null, 0L, 2, false, 1, 0, type.captionStyle, composer, 0, 0, 0);
        }
        composer.endGroup(true);
        return Unit.INSTANCE;
    }
}
