package app.sync;

/**
 * A span being built; end is Integer.MIN_VALUE while the span is still open.
 */
public final class SpanRangeBuilder {
    public final int start;
    public int end;
    public final Object item;
    public final String tag;

    public SpanRangeBuilder(int start, int end, Object item, String tag) {
        this.start = start;
        this.end = end;
        this.item = item;
        this.tag = tag;
    }
}
