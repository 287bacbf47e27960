/*
 * Provides a composition-local key and a shared default Registry instance.
 */
package app.sync;

public abstract class Defaults {
    public static final LocalKey localRegistry = new LocalKey(new ValueFactory((byte) 7), (byte) 1);
    public static final Registry defaultRegistry = new Registry();
}
