// Stand-in for Compose UI on Android (not served): LazyItemScope.
package app.sync;

public final class ItemScope {
    public static final ItemScope INSTANCE = new ItemScope();

    private ItemScope() {
    }
}
