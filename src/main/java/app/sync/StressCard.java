/*
 * Draws the lab's stress entry as a metric card with a fixed title and subtitle, plus the value
 * label and note that the screen passes in. The card's tint is chosen by darkTheme. When the
 * composer declines to run the group, the group is skipped.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The lab's stress item: a metric card with the value and note that the screen hands it. */
public final class StressCard implements Function3 {
    public final String valueLabel;
    public final ThemeColors colors;
    public final boolean darkTheme;
    public final String note;

    public StressCard(String valueLabel, ThemeColors colors, boolean darkTheme, String note) {
        this.valueLabel = valueLabel;
        this.colors = colors;
        this.darkTheme = darkTheme;
        this.note = note;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changed) {
        UiComposer composer = (UiComposer) composerArg;
        int flags = (Integer) changed;
        // For example, flags 16 gives bit 0 as 0 and a masked value of exactly 16, so the second
        // argument is false; flags 17 gives 1 and true.
        if (composer.shouldRun(flags & 1, (flags & 17) != 16)) {
            long tint = Colors.color(this.darkTheme ? 0xFFFFB74DL : 0xFFEF6C00L);
            UiKit.metricCard(IconSet.heartRateIcon(), "Stress", "Estimated from heart-rate variability", this.valueLabel, this.note, tint, null, composer, 0, 64);
        } else {
            composer.skipGroup();
        }
        return Unit.INSTANCE;
    }
}
