/*
 * Concrete WrapperBase that adds no state or behavior.
 */
package app.sync;

public final class PlaceholderWrapper extends WrapperBase {
    public PlaceholderWrapper() {
    }
}
