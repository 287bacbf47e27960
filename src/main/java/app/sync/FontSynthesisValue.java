package app.sync;

/**
 * Which font styles may be synthesized: 0 none, 1 weight, 2 style, 65535 all.
 */
public final class FontSynthesisValue {
    public final int value;

    public FontSynthesisValue(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FontSynthesisValue && value == ((FontSynthesisValue) other).value;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(value);
    }
}
