package app.sync;

/**
 * Shared list items: the records' loading note.
 */
public final class UiDefaults {
    private UiDefaults() {
    }

    public static final ComposableBlock loadingItem = new ComposableBlock(-1880240107, false, new SimpleItem(null, (byte) 6));
}
