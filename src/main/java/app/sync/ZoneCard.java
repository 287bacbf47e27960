/*
 * Composes the heart-rate zone card from the current HeartRateStats. It shows a title and three
 * value rows, each coloured by theme. The low share is derived from the other two.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The lab's zone item (kind 0): the shares of low (30 to 49), normal (50 to 99) and high (100 to
 * 230 bpm) readings. The low share is what the other two leave, since only 30 to 230 is counted.
 */
public final class ZoneCard implements Function3 {
    public final boolean darkTheme;
    public final ObservableValue stats;
    public final byte kind;

    public ZoneCard(boolean darkTheme, ObservableValue stats, byte kind) {
        this.darkTheme = darkTheme;
        this.stats = stats;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        UiComposer composer = (UiComposer) obj2;
        // Returns at once when the composer lets this item's previous output stand.
        if (ComposeUtils.skipItem(composer, (Integer) obj3)) {
            return Unit.INSTANCE;
        }
        ThemeColors colors = (ThemeColors) composer.readLocal(ThemeLocals.current);
        TypeScale type = (TypeScale) composer.readLocal(TypographyLocals.current);
        HeartRateStats stats = (HeartRateStats) this.stats.getValue();
        Double low = null;
        // The low share needs both other shares and stays null when either is missing. With high
        // 12.5 and normal 80 it is 7.5. The clamp keeps it from going below 0 when the two shares
        // add to more than 100.
        if (stats.highPercent != null && stats.normalPercent != null) {
            low = Math.max(0.0, 100.0 - stats.highPercent - stats.normalPercent);
        }
        UiKit.openCard(composer, LayoutModifiers.FILL_WIDTH, 8.0f);
        UiKit.text(composer, "Heart-rate zones", EmptyModifier.INSTANCE, colors.textColor, type.title, TextWeight.heading);
        // Each row's color has a lighter variant for the dark theme and a deeper one otherwise.
        UiKit.valueRow(composer, "Low zone (30 to 49 bpm)", StatsItem.percent(low), Colors.color(this.darkTheme ? 0xFF82B1FFL : 0xFF1565C0L));
        UiKit.valueRow(composer, "Normal zone (50 to 99 bpm)", StatsItem.percent(stats.normalPercent), Colors.color(this.darkTheme ? 0xFF69F0AEL : 0xFF2E7D32L));
        UiKit.valueRow(composer, "High zone (100 to 230 bpm)", StatsItem.percent(stats.highPercent), Colors.color(this.darkTheme ? 0xFFFF8A80L : 0xFFC62828L));
        // Closes the group that openCard opened; the two calls must stay paired.
        composer.endGroup(true);
        return Unit.INSTANCE;
    }
}
