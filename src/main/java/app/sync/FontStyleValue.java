/*
 * Wraps the style code and compares by it alone, so equal codes give equal values and equal
 * hashes.
 */
package app.sync;

/**
 * A font style: 0 normal, 1 italic.
 */
public final class FontStyleValue {
    public final int style;

    public FontStyleValue(int style) {
        this.style = style;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FontStyleValue && style == ((FontStyleValue) other).style;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(style);
    }
}
