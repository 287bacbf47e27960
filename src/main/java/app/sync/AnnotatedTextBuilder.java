/*
 * Builds annotated text by appending plain or annotated sequences to one StringBuilder. Each
 * appended span is shifted by the buffer length at the moment it is added. build then turns the
 * collected span builders into SpanRange values on one AnnotatedText. Spans are kept in the order
 * they were appended.
 */
package app.sync;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AnnotatedTextBuilder implements Appendable {
    public final StringBuilder buffer;
    /**
     * Holds SpanRangeBuilder entries whose offsets already point into buffer.
     */
    public final ArrayList spans;

    public AnnotatedTextBuilder(AnnotatedText annotatedText) {
        this.buffer = new StringBuilder(16);
        this.spans = new ArrayList();
        appendText(annotatedText);
    }

    public final void appendText(AnnotatedText text) {
        StringBuilder sb = this.buffer;
        // The length is read before the append so spans can be shifted. For example, with "Hi " in
        // the buffer (length 3), a span [0,5) on "there" becomes [3,8).
        int length = sb.length();
        sb.append(text.text);
        List list = text.spans;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                SpanRange span = (SpanRange) list.get(i);
                this.spans.add(new SpanRangeBuilder(span.start + length, span.end + length, span.item, span.tag));
            }
        }
    }

    @Override
    public final Appendable append(CharSequence charSequence, int start, int end) {
        if (charSequence instanceof AnnotatedText) {
            AnnotatedText annotatedText = (AnnotatedText) charSequence;
            StringBuilder sb = this.buffer;
            int length = sb.length();
            sb.append(annotatedText.text, start, end);
            // Only the spans that overlap the copied slice are kept, then shifted by the old
            // buffer length the same way appendText does.
            List sliced = AnnotationUtils.slice(annotatedText, start, end, null);
            if (sliced != null) {
                int size = sliced.size();
                for (int i = 0; i < size; i++) {
                    SpanRange span = (SpanRange) sliced.get(i);
                    this.spans.add(new SpanRangeBuilder(span.start + length, span.end + length, span.item, span.tag));
                }
            }
        } else {
            this.buffer.append(charSequence, start, end);
        }
        return this;
    }

    public final AnnotatedText build() {
        StringBuilder sb = this.buffer;
        String string = sb.toString();
        ArrayList arrayList = this.spans;
        ArrayList ranges = new ArrayList(arrayList.size());
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            SpanRangeBuilder builder = (SpanRangeBuilder) arrayList.get(i);
            int end = sb.length();
            int markedEnd = builder.end;
            // An end of Integer.MIN_VALUE marks a span left open; it is closed at the current
            // buffer length.
            if (markedEnd != Integer.MIN_VALUE) {
                end = markedEnd;
            }
            if (end == Integer.MIN_VALUE) {
                Intrinsics.throwIllegalState("Item.end should be set first");
            }
            ranges.add(new SpanRange(builder.start, end, builder.item, builder.tag));
        }
        return new AnnotatedText(string, ranges);
    }

    @Override
    public final Appendable append(CharSequence charSequence) {
        if (charSequence instanceof AnnotatedText) {
            appendText((AnnotatedText) charSequence);
        } else {
            this.buffer.append(charSequence);
        }
        return this;
    }

    @Override
    public final Appendable append(char c) {
        this.buffer.append(c);
        return this;
    }
}
