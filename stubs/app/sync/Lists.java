// Stand-in for Compose UI on Android (not served): LazyColumn, shown as all its items in order in a ScrollView.
package app.sync;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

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
        // The fling (a ScrollingLogic: decay on the frame clock) moves the list shown by the latest pass; a touch stops it.
        Object flingState = composer.rememberedValue();
        if (flingState == SlotMarkers.EMPTY) {
            View[] shown = new View[1];
            flingState = new Object[] {shown, new ScrollingLogic(true, d -> {
                int before = shown[0].getScrollY();
                shown[0].scrollBy(0, -Math.round(d));
                return (float) (before - shown[0].getScrollY());
            }), new Job[1]};
            composer.updateRememberedValue(flingState);
        }
        Object[] fling = (Object[]) flingState;
        Job[] running = (Job[]) fling[2];
        ListScope scope = new ListScope();
        listContent.invoke(scope);
        composer.startNode();
        composer.createNode(context -> ((View[]) fling[0])[0] = new ScrollView(context) {
            TrackSampler track = new TrackSampler();

            @Override
            public boolean dispatchTouchEvent(MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    track = new TrackSampler();
                    if (running[0] != null) running[0].cancel(null);
                }
                track.addSample(e.getEventTime(), FlingVelocity.pack(e.getX(), e.getY()));
                if (e.getActionMasked() == MotionEvent.ACTION_UP) {
                    AnimationController controller = new AnimationController((ScrollingLogic) fling[1], isEnabled() ? 1 : 0);
                    long velocity = FlingVelocity.pack(track.xTrack.velocity(), track.yTrack.velocity());
                    running[0] = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, (Function2) (s, c) -> controller.onPostFling(0L, velocity, (kotlin.coroutines.Continuation) c));
                }
                return super.dispatchTouchEvent(e);
            }

            /** The platform's own fling is replaced by the ScrollingLogic's. */
            @Override
            public void fling(int velocityY) {
            }
        });
        ScrollView scroll = (ScrollView) composer.currentNode();
        NodeUpdater.set(modifier != null ? modifier : EmptyModifier.INSTANCE, UiNodeOps.setModifier, composer);
        scroll.setOnScrollChangeListener((view, x, y, oldX, oldY) -> scrollY[0] = y);
        scroll.addOnLayoutChangeListener((view, l, t, r, b, ol, ot, or, ob) -> scroll.scrollTo(0, scrollY[0]));
        composer.startNode();
        composer.createNode(UiNodeOps.constructor);
        NodeUpdater.set(new ColumnPolicy(0f, Alignments.start), UiNodeOps.setMeasurePolicy, composer);
        NodeUpdater.set(LayoutModifiers.FILL_WIDTH, UiNodeOps.setModifier, composer);
        Intervals intervals = scope.intervals;
        // Every item of every interval is composed on each pass, including items far out of view,
        // unlike Compose's LazyColumn, which composes only the items in or near the viewport.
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
