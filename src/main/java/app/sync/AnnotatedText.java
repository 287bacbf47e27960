package app.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Text with ranges that carry items (styles, annotations). spans is null when there are none.
 */
public final class AnnotatedText implements CharSequence {
    public final String text;
    public final List spans;

    public AnnotatedText(String text) {
        this(text, null);
    }

    public AnnotatedText(String text, List spans) {
        this.text = text;
        this.spans = spans == null || spans.isEmpty() ? null : spans;
    }

    /** The spans-first form the clipboard reader builds. */
    public AnnotatedText(List spans, String text) {
        this(text, spans);
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    /** The text from start to end with the spans that reach into it, cut to it and shifted. */
    @Override
    public AnnotatedText subSequence(int start, int end) {
        return new AnnotatedText(text.substring(start, end), AnnotationUtils.slice(this, start, end, null));
    }

    @Override
    public String toString() {
        return text;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AnnotatedText && text.equals(((AnnotatedText) other).text)
                && Objects.equals(spans, ((AnnotatedText) other).spans);
    }

    @Override
    public int hashCode() {
        return text.hashCode() * 31 + Objects.hashCode(spans);
    }
}
