package app.sync;

public final class PivotBringIntoViewSpec implements BringIntoViewSpec {
    @Override
    public final float calculateScrollDistance(float offset, float size, float containerSize) {
        // childSize is |size| up to float rounding. For offset = 10, size = 2, containerSize = 5,
        // target is 1.5 and the result is 8.5.
        float childSize = Math.abs(size + offset - offset);
        float target = 0.3f * containerSize - 0.0f * childSize;
        return offset - (childSize <= containerSize && containerSize - target < childSize ? containerSize - childSize : target);
    }
}
