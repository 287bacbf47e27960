package app.sync;

public final class ScrollAxisRange {
    public final Lambda0 value;
    public final Lambda0 maxValue;

    public ScrollAxisRange(Lambda0 value, Lambda0 maxValue) {
        this.value = value;
        this.maxValue = maxValue;
    }

    @Override
    public final String toString() {
        // Invokes both lambdas on every call, so it prints their current values. reverseScrolling
        // is always printed as false.
        return "ScrollAxisRange(value=" + ((Number) this.value.invoke()).floatValue() + ", maxValue=" + ((Number) this.maxValue.invoke()).floatValue() + ", reverseScrolling=false)";
    }
}
