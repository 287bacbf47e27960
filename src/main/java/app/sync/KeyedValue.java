/*
 * Wraps a Request key and takes its identity from it: equality and hash both come from the key
 * alone.
 */
package app.sync;

public final class KeyedValue extends KeyedBase {

    public final Request key;

    public KeyedValue(Request key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // Only another KeyedValue with an equal key can match.
            return other instanceof KeyedValue && this.key.equals(((KeyedValue) other).key);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final Request getKey() {
        return this.key;
    }
}
