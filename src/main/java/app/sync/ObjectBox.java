/*
 * Mutable serializable holder for one object; toString prints "null" when empty.
 */
package app.sync;

import java.io.Serializable;

public final class ObjectBox implements Serializable {
    public Object value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
