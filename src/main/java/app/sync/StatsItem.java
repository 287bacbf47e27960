package app.sync;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Lab list items that read the statistics: kind 0 the loading line, kind 1 the header, kind 2 the
 * overall statistics card (count, average, shares of high and normal readings). The three
 * arguments are the item scope, the composer and the change flags.
 */
public final class StatsItem implements Function3 {
    public final ThemeColors colors;
    public final ObservableValue stats;
    public final byte kind;

    public StatsItem(ThemeColors colors, ObservableValue stats, byte kind) {
        this.colors = colors;
        this.stats = stats;
        this.kind = kind;
    }

    static String percent(Double share) {
        return share != null ? String.format(Locale.US, "%.1f%%", share.doubleValue()) : "—";
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changed) {
        UiComposer composer = (UiComposer) composerArg;
        if (ComposeUtils.skipItem(composer, (Integer) changed)) {
            return Unit.INSTANCE;
        }
        TypeScale type = (TypeScale) composer.readLocal(TypographyLocals.current);
        switch (this.kind) {
            case 0: {
                // The loading item is shared by every list, so it reads the colors from the theme.
                ThemeColors colors = (ThemeColors) composer.readLocal(ThemeLocals.current);
                UiKit.text(composer, "Loading statistics…", Paddings.symmetric(EmptyModifier.INSTANCE, 4.0f, 8.0f), colors.mutedTextColor, type.body, null);
                break;
            }
            case 1: {
                ComposeUtils.openNode(composer, ColumnPolicies.of(new SpacedArrangement(4.0f, null), Alignments.start, composer, 0), Paddings.symmetric(EmptyModifier.INSTANCE, 4.0f, 8.0f));
                UiKit.text(composer, "Lab", EmptyModifier.INSTANCE, this.colors.textColor, type.title, TextWeight.heading);
                UiKit.text(composer, "Statistics of every stored heart-rate sample from 30 to 230 bpm.", EmptyModifier.INSTANCE, this.colors.mutedTextColor, type.body, null);
                composer.endGroup(true);
                break;
            }
            default: {
                HeartRateStats stats = (HeartRateStats) this.stats.getValue();
                // Without readings the average is null and both shares are null.
                String averageText = stats.average != null ? String.format(Locale.US, "%.1f bpm", stats.average.doubleValue()) : "No data";
                UiKit.openCard(composer, LayoutModifiers.FILL_WIDTH, 8.0f);
                UiKit.text(composer, "Overall", EmptyModifier.INSTANCE, this.colors.textColor, type.title, TextWeight.heading);
                UiKit.valueRow(composer, "Samples", String.valueOf(stats.count), this.colors.textColor);
                UiKit.valueRow(composer, "Average", averageText, this.colors.accent);
                UiKit.valueRow(composer, "High (100 bpm and over)", percent(stats.highPercent), this.colors.textColor);
                UiKit.valueRow(composer, "Normal (50 to 99 bpm)", percent(stats.normalPercent), this.colors.textColor);
                composer.endGroup(true);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
