package app.sync;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Span helpers of AnnotatedText.
 */
public abstract class AnnotationUtils {
    /**
     * The spans of text that overlap start..end (a collapsed span at start counts), cut to the
     * range and shifted so the range starts at 0; filter, when given, keeps only the items it
     * accepts. Null when no span is left.
     */
    public static List slice(AnnotatedText text, int start, int end, Function1 filter) {
        List spans = text.spans;
        if (spans == null) {
            return null;
        }
        ArrayList<SpanRange> sliced = new ArrayList<>();
        for (Object o : spans) {
            SpanRange span = (SpanRange) o;
            boolean overlaps = span.start < end && start < span.end
                    || span.start == span.end && span.start >= start && span.start <= end;
            if (!overlaps || filter != null && !Boolean.TRUE.equals(filter.invoke(span.item))) {
                continue;
            }
            int from = Math.max(span.start, start) - start;
            int to = Math.min(span.end, end) - start;
            sliced.add(new SpanRange(from, to, span.item, span.tag));
        }
        return sliced.isEmpty() ? null : sliced;
    }
}
