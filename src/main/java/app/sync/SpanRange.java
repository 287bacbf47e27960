/*
 * A value that ties an item to the text from start to end, with an optional tag; equals, hashCode
 * and toString all use the same four fields, so two ranges that match field by field are
 * interchangeable as map keys.
 */
package app.sync;

import java.util.Objects;

/**
 * An item over the text from start (inclusive) to end (exclusive), with an optional tag.
 */
public final class SpanRange {
    public final int start;
    public final int end;
    public final Object item;
    public final String tag;

    public SpanRange(int start, int end, Object item, String tag) {
        this.start = start;
        this.end = end;
        this.item = item;
        this.tag = tag;
    }

    public SpanRange(int start, int end, Object item) {
        this(start, end, item, "");
    }

    @Override
    public boolean equals(Object other) {
        // The instanceof test also rejects null, so equals(null) is false.
        if (!(other instanceof SpanRange)) return false;
        SpanRange that = (SpanRange) other;
        // Objects.equals lets item and tag be null on either side without throwing.
        return start == that.start && end == that.end && Objects.equals(item, that.item) && Objects.equals(tag, that.tag);
    }

    @Override
    public int hashCode() {
        return Objects.hash(start, end, item, tag);
    }

    @Override
    public String toString() {
        return "SpanRange(" + start + ".." + end + ", " + item + ", " + tag + ')';
    }
}
