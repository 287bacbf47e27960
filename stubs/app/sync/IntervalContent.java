// Stand-in for Compose UI on Android (not served): LazyListIntervalContent: a run of list items, each with a key.
package app.sync;

public interface IntervalContent {
    Object key(int index);

    void compose(ItemScope scope, int index, UiComposer composer);
}
