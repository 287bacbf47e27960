/*
 * Forwards its scope, composer and flags unchanged to the lambda that
 * ComposeHelpers.rememberLambda returns for a fixed key and a new SettingsLambda over the average,
 * colours and stats.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The lab's average item: the "Average heart rate" metric card (SettingsLambda's default kind). */
public final class AverageCard implements Function3 {
    public final Double average;
    public final ThemeColors colors;
    public final MutableValueHolder stats;

    public AverageCard(Double average, ThemeColors colors, MutableValueHolder stats) {
        this.average = average;
        this.colors = colors;
        this.stats = stats;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Only the composer is cast; the first and third arguments pass through as they are.
        UiComposer composer = (UiComposer) obj2;
        ComposeHelpers.rememberLambda(-1764306380, new SettingsLambda(this.average, this.colors, this.stats), composer).invoke(obj, composer, obj3);
        return Unit.INSTANCE;
    }
}
