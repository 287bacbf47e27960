/*
 * Holds suppliers for a scroll value and its maximum. toString invokes both each time it runs, so
 * it reports the current numbers, and it always prints reverseScrolling=false.
 */
package app.sync;

import kotlin.jvm.functions.Function0;

public final class ScrollAxisRange {
    public final Function0 value;
    public final Function0 maxValue;

    public ScrollAxisRange(Function0 value, Function0 maxValue) {
        this.value = value;
        this.maxValue = maxValue;
    }

    @Override
    public final String toString() {
        return "ScrollAxisRange(value=" + ((Number) this.value.invoke()).floatValue() + ", maxValue=" + ((Number) this.maxValue.invoke()).floatValue() + ", reverseScrolling=false)";
    }
}
