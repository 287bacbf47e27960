package app.sync;

/**
 * Pieces of generated equals/hashCode/toString bodies.
 */
public final class Format {
    private Format() {
    }

    /** One step of a hash: (hash + value's hash) * multiplier. */
    public static int hashWith(Object value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }

    /** Appends value and the closing character, and returns the text. */
    public static String appendClose(StringBuilder builder, Object value, char close) {
        builder.append(value);
        builder.append(close);
        return builder.toString();
    }
}
