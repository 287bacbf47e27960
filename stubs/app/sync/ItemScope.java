package app.sync;

// Stand-in for Compose UI on Android (not served): LazyItemScope.

public final class ItemScope {
    public static final ItemScope INSTANCE = new ItemScope();

    private ItemScope() {
    }
}
