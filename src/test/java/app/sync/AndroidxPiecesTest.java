/*
 * Robolectric tests that check small pieces of the app.sync package one at a time: the activity's
 * lifecycle registry, report fragment and lifecycle scope; the root view's insets handling and the
 * relay that wraps platform insets animations; a bounds-checked byte slice; an int list factory;
 * an index-based iterator; equality of value classes; a delegating saved-state lookup; and a
 * preference saver. Each test builds its own objects and checks them through their public results.
 * Tests that build MainActivity end by driving it through pause, stop and destroy.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import androidx.collection.MutableIntList;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.santhoshveer.sanhrfit.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

import kotlinx.coroutines.JobKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AndroidxPiecesTest {
    /**
     * Tag under which registerLifecycleReport is expected to add its fragment, so the test can
     * find the fragment with it.
     */
    private static final String REPORT_TAG = "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag";

    @Test
    public void activityEventsReachRegistryOnceWithOneReportFragment() {
        // Built but not yet created, so the observer added below is in place before the first
        // lifecycle event is sent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.get();
        List<Lifecycle.Event> heard = new ArrayList<>();
        // Records each event in arrival order, so the next assertion checks both which events came
        // and their order.
        activity.lifecycleRegistry.addObserver((LifecycleEventObserver) (owner, event) -> heard.add(event));
        controller.setup();
        // Each of create, start and resume must reach the registry exactly once, because a second
        // dispatch of any event would add an extra entry to the list.
        assertEquals(Arrays.asList(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME), heard);
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());

        // The fragment count of one checked next means this call leaves the activity with a single
        // report fragment, whether or not setup already added one.
        LifecycleDispatchUtil.registerLifecycleReport(activity);
        assertEquals(1, activity.getFragmentManager().getFragments().size());
        assertTrue(activity.getFragmentManager().findFragmentByTag(REPORT_TAG) instanceof LifecycleReportFragment);

        // The lifecycle scope's job is active while the activity is resumed, and destroy must
        // cancel it.
        assertTrue(JobKt.isActive(activity.lifecycleScope.getCoroutineContext()));
        controller.pause().stop().destroy();
        assertFalse(JobKt.isActive(activity.lifecycleScope.getCoroutineContext()));
    }

    @Test
    public void rootViewPassesInsetsOnAndKeepsThem() {
        // Fully set up, so the insets handler's root view is attached before insets are sent to
        // it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View root = activity.insetsHandler.view;
        // Top inset of 24 and bottom inset of 48 on the system bars type, with zero on the sides.
        WindowInsets insets = new WindowInsets.Builder().setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 24, 0, 48)).build();
        root.dispatchApplyWindowInsets(insets);
        // The handler keeps the last insets it saw, wrapped in InsetsCompat, and the wrapper must
        // compare equal to a fresh wrapper of the same WindowInsets.
        assertEquals(new InsetsCompat(insets), activity.insetsHandler.lastInsets);
        // Padding is taken straight from the inset values: 24 on top and 48 at the bottom.
        assertEquals(24, root.getPaddingTop());
        assertEquals(48, root.getPaddingBottom());

        // The relay wraps each platform animation it is given in onProgress and keeps the wrappers
        // in running.
        InsetsAnimationRelay relay = new InsetsAnimationRelay(activity.insetsHandler);
        WindowInsetsAnimation animation = new WindowInsetsAnimation(WindowInsets.Type.ime(), null, 250L);
        // Type ime, duration 250 ms and fraction 0.5 are each read back through the wrapper below.
        animation.setFraction(0.5f);
        relay.onProgress(insets, Collections.singletonList(animation));
        InsetsAnimationBase wrapped = relay.running.get(0);
        assertEquals(WindowInsets.Type.ime(), wrapped.getTypeMask());
        assertEquals(250L, wrapped.getDurationMillis());
        assertEquals(0.5f, wrapped.getInterpolatedFraction(), 0f);
        controller.pause().stop().destroy();
    }

    @Test
    public void byteSliceChecksBounds() {
        // The slice starts at offset 2 with length 3, covering the values 3, 4 and 5; byteAt
        // counts from that offset, so byteAt(0) is 3 and byteAt(2) is 5.
        byte[] bytes = {1, 2, 3, 4, 5, 6};
        ByteArraySlice slice = new ByteArraySlice(bytes, 2, 3);
        assertEquals(3, slice.byteAt(0));
        assertEquals(5, slice.byteAt(2));
        // Index 3 equals the length, so it is out of range; the message gives the index and then
        // the length.
        assertEquals("Index > length: 3, 3", assertThrows(ArrayIndexOutOfBoundsException.class, () -> slice.byteAt(3)).getMessage());
        assertEquals("Index < 0: -1", assertThrows(ArrayIndexOutOfBoundsException.class, () -> slice.byteAt(-1)).getMessage());
        // Offset 4 plus length 3 runs past the six-byte array, so the constructor itself must
        // throw.
        assertThrows(IndexOutOfBoundsException.class, () -> new ByteArraySlice(bytes, 4, 3));
    }

    @Test
    public void intListHoldsValuesInOrder() {
        // Values keep their argument order, and a call with no arguments gives an empty list.
        MutableIntList list = IntListFactory.of(4, 5, 6);
        assertEquals(3, list.getSize());
        assertEquals(4, list.get(0));
        assertEquals(6, list.get(2));
        assertEquals(0, IntListFactory.of().getSize());
    }

    @Test
    public void iteratorStopsAtSizeTakenAtStart() {
        // A mutable list, so an element can be added after the iterator is built.
        List<String> items = new ArrayList<>(Arrays.asList("a", "b"));
        IndexedIterator iterator = new IndexedIterator(new IndexedSource() {
            public int size() {
                return items.size();
            }

            public Object elementAt(int index) {
                return items.get(index);
            }
        });
        // Added after construction: the iterator took size 2 when it was built, so it yields a and
        // b, then reports no next element and throws NoSuchElementException instead of reading c.
        items.add("c");
        assertEquals("a", iterator.next());
        assertEquals("b", iterator.next());
        assertFalse(iterator.hasNext());
        assertThrows(NoSuchElementException.class, iterator::next);
    }

    @Test
    public void valueClassesCompareByTheirValues() {
        // InProgressEvent equality follows the wrapped TrackedEvent's values: equal values give
        // equal events, and changing only the third value from 0.5 to 0.6 breaks equality.
        TrackedEvent event = new TrackedEvent(1f, 2f, 0.5f, 0, 100L);
        assertEquals(new InProgressEvent(event), new InProgressEvent(new TrackedEvent(1f, 2f, 0.5f, 0, 100L)));
        assertNotEquals(new InProgressEvent(event), new InProgressEvent(new TrackedEvent(1f, 2f, 0.6f, 0, 100L)));
        // An empty anonymous Request keeps Object's identity equality, so KeyedValue equality and
        // hash follow the key itself.
        Request key = new Request() {
        };
        assertEquals(new KeyedValue(key), new KeyedValue(key));
        assertEquals(new KeyedValue(key).hashCode(), key.hashCode());
        // Matching fields give equal objects with equal hashes, while changing only the handle
        // from start to end makes them unequal.
        SelectionHandleInfo info = new SelectionHandleInfo(SelectionHandle.SelectionStart, 7L, 1, true);
        SelectionHandleInfo same = new SelectionHandleInfo(SelectionHandle.SelectionStart, 7L, 1, true);
        assertEquals(info, same);
        assertEquals(info.hashCode(), same.hashCode());
        assertNotEquals(info, new SelectionHandleInfo(SelectionHandle.SelectionEnd, 7L, 1, true));
    }

    @Test
    public void lookupDelegatesSavingAndRestoring() {
        // The backing registry starts with one restored value under name, and the lookup must read
        // it through.
        Registry backing = new Registry(Collections.singletonMap("name", Collections.singletonList((Object) "restored")));
        DelegatingLookup lookup = new DelegatingLookup(backing, null);
        assertEquals("restored", lookup.consume("name"));
        // The provider returns 3, and saveAll lists that result under the key count.
        RegistryEntry entry = lookup.register("count", () -> 3);
        assertEquals(Collections.singletonList(3), lookup.saveAll().get("count"));
        // Unregistering through the lookup also removes the entry from the backing registry, so
        // its own saveAll no longer has count.
        entry.unregister();
        assertFalse(backing.saveAll().containsKey("count"));
        // The local registry's default value is the shared default registry instance itself.
        assertSame(Defaults.defaultRegistry, Defaults.localRegistry.defaultValue());
    }

    @Test
    public void preferenceSaverStoresValuesUnderTheirType() {
        // App-private preferences file named saver, created by Robolectric's application.
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("saver", Context.MODE_PRIVATE);
        new PreferenceSaver(() -> preferences).saveValue(3, new ValueSet("a", 2));
        // Stored under saved_type_ followed by the key 3, with each value in its string form, so
        // the int 2 becomes the string 2.
        assertEquals(new java.util.HashSet<>(Arrays.asList("a", "2")), preferences.getStringSet("saved_type_3", null));
    }
}
