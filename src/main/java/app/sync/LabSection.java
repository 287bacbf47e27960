/*
 * Builds the item list for a heart-rate lab screen inside a ListScope. Each invoke adds a header,
 * then a loading item and an error item when their flags are true. It then adds the overall-stats
 * card, the average card, the min/max row, the stress card and the zone card, each under a fixed
 * key. The loading and error items are independent, so both can appear together, and neither one
 * suppresses the cards after them.
 */
package app.sync;

import java.time.format.DateTimeFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LabSection implements Function1 {
    public final Double average;
    public final boolean compact;
    public final DateTimeFormatter formatter;
    public final MutableValueHolder labError;
    public final MutableValueHolder labLoading;
    public final MutableValueHolder labStats;
    public final ThemeColors colors;
    public final String stressValueLabel;
    public final boolean darkTheme;
    public final String stressNote;

    public LabSection(ThemeColors colors, MutableValueHolder labStats, MutableValueHolder labLoading, MutableValueHolder labError, Double average, boolean darkTheme, boolean compact, DateTimeFormatter formatter, String stressValueLabel, String stressNote) {
        this.colors = colors;
        this.labStats = labStats;
        this.labLoading = labLoading;
        this.labError = labError;
        this.average = average;
        this.darkTheme = darkTheme;
        this.compact = compact;
        this.formatter = formatter;
        this.stressValueLabel = stressValueLabel;
        this.stressNote = stressNote;
    }

    @Override
    public final Object invoke(Object obj) {
        ListScope listScope = (ListScope) obj;
        // The header and the overall-stats card both wrap labStats in a StatsItem and differ only
        // in the variant byte.
        StatsItem headerItem = new StatsItem(colors, this.labStats, (byte) 1);
        ListScope.item(listScope, "lab_header", new ComposableBlock(-1481282410, true, headerItem));
        // Loading is read at build time. When it is true, the placeholder is added above the
        // cards, and the cards are still added.
        if (((Boolean) this.labLoading.getValue()).booleanValue()) {
            ListScope.item(listScope, "lab_loading", ComposeUtils.labLoadingItem);
        }
        if (((Boolean) this.labError.getValue()).booleanValue()) {
            SimpleItem errorItem = new SimpleItem(colors, (byte) 5);
            ListScope.item(listScope, "lab_error", new ComposableBlock(613193860, true, errorItem));
        }
        StatsItem statsItem = new StatsItem(colors, this.labStats, (byte) 2);
        ListScope.item(listScope, "lab_overall_stats_card", new ComposableBlock(-2056061825, true, statsItem));
        // average may be null, and it is passed to AverageCard without a check.
        AverageCard averageCard = new AverageCard(this.average, colors, this.labStats);
        ListScope.item(listScope, "lab_avg_card", new ComposableBlock(1997208158, true, averageCard));
        HeartRateRangeCard heartRateRangeCard = new HeartRateRangeCard(this.darkTheme, this.compact, this.labStats, this.formatter);
        ListScope.item(listScope, "lab_min_max_row", new ComposableBlock(1755510845, true, heartRateRangeCard));
        // The stress card takes its label and note strings directly and does not read labStats.
        StressCard stressCard = new StressCard(this.stressValueLabel, colors, this.darkTheme, this.stressNote);
        ListScope.item(listScope, "lab_stress_card", new ComposableBlock(1513813532, true, stressCard));
        // The zone card reads labStats and the theme flag; it is always the last item added.
        ZoneCard zoneCard = new ZoneCard(this.darkTheme, this.labStats, (byte) 0);
        ListScope.item(listScope, "lab_zone_card", new ComposableBlock(1272116219, true, zoneCard));
        return Unit.INSTANCE;
    }
}
