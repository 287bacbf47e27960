// Stand-in for Compose UI on Android (not served): LazyColumn, shown as all its items in order in a ScrollView.
package app.sync;

import android.widget.ScrollView;

import kotlin.jvm.functions.Function1;

public final class Lists {
    private Lists() {
    }

    /** Each item composes in a group named by its key; the scroll offset is remembered across passes. */
    public static void lazyColumn(UiModifier modifier, Function1 listContent, UiComposer composer) {
        Object remembered = composer.rememberedValue();
        if (remembered == SlotMarkers.EMPTY) {
            remembered = new int[1];
            composer.updateRememberedValue(remembered);
        }
        int[] scrollY = (int[]) remembered;
        ListScope scope = new ListScope();
        listContent.invoke(scope);
        composer.startNode();
        composer.createNode(context -> new ScrollView(context));
        ScrollView scroll = (ScrollView) composer.currentNode();
        NodeUpdater.set(modifier != null ? modifier : EmptyModifier.INSTANCE, UiNodeOps.setModifier, composer);
        scroll.setOnScrollChangeListener((view, x, y, oldX, oldY) -> scrollY[0] = y);
        scroll.addOnLayoutChangeListener((view, l, t, r, b, ol, ot, or, ob) -> scroll.scrollTo(0, scrollY[0]));
        composer.startNode();
        composer.createNode(UiNodeOps.constructor);
        NodeUpdater.set(new ColumnPolicy(0f, Alignments.start), UiNodeOps.setMeasurePolicy, composer);
        NodeUpdater.set(SizeModifiers.FILL_WIDTH, UiNodeOps.setModifier, composer);
        Intervals intervals = scope.intervals;
        for (int i = 0; i < intervals.contents.size(); i++) {
            IntervalContent content = intervals.contents.get(i);
            for (int index = 0; index < intervals.counts.get(i); index++) {
                composer.startKeyedGroup(content.key(index));
                content.compose(ItemScope.INSTANCE, index, composer);
                composer.endGroup(false);
            }
        }
        composer.endGroup(true);
        composer.endGroup(true);
    }
}
