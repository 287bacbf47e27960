// Stand-in for Compose UI on Android (not served): LazyListScope.
package app.sync;

import kotlin.jvm.functions.Function3;

public final class ListScope {
    public final Intervals intervals = new Intervals();

    /** One item under key; content gets (ItemScope, composer, flags). */
    public static void item(ListScope scope, Object key, Function3 content) {
        scope.intervals.add(1, new IntervalContent() {
            @Override
            public Object key(int index) {
                return key;
            }

            @Override
            public void compose(ItemScope itemScope, int index, UiComposer composer) {
                content.invoke(itemScope, composer, 0);
            }
        });
    }
}
