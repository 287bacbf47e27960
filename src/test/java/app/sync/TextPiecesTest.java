/*
 * Exercises text-field helpers outside any UI: pasting styled clipboard text over a selection,
 * classifying a selection, taking selection suggestions from the platform classifier, saving an
 * entry field, building annotated text, merging span states and running an animated scroll.
 * Coroutine steps run to completion on the test thread through run. The classifier wrapper and the
 * saver get an empty coroutine context, so their work stays on that thread too. Selections are
 * passed as TextRange.range(start, end) values and compared the same way.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.Context;
import android.os.Parcel;
import android.text.Annotation;
import android.text.SpannableString;
import android.util.Base64;
import android.view.textclassifier.TextClassificationContext;
import android.view.textclassifier.TextClassifier;
import android.view.textclassifier.TextSelection;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TextPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final android.content.ClipboardManager clipboard = context.getSystemService(android.content.ClipboardManager.class);

    /**
     * Runs the suspend block to completion on the calling thread; an interruption becomes an
     * AssertionError, so the tests need not declare it.
     */
    private static Object run(Function2 block) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static TextFieldManager field(String text, int start, int end) {
        // Text with a selection from start to end; for example, 6 to 11 in "Hello world" covers
        // "world".
        return new TextFieldManager(new TextFieldContent(new AnnotatedText(text), TextRange.range(start, end)));
    }

    private TextClassifierWrapper classifier() {
        // Classification context for an edit-text widget in this package.
        return new TextClassifierWrapper(context, new TextClassificationContext.Builder(context.getPackageName(),
                TextClassifier.WIDGET_TYPE_EDITTEXT).build(), EmptyCoroutineContext.INSTANCE);
    }

    @Test
    public void pasteRebuildsStylesOverSelectionAndEmptyClipboardChangesNothing() {
        TextFieldManager empty = field("Hello world", 6, 11);
        empty.clipboard = new SystemClipboard(context);
        // With the clipboard cleared the paste finds nothing, and the text stays as it was.
        clipboard.clearPrimaryClip();
        // The final argument picks the job: 1 is the paste checked in this test, and 0 is the
        // classification of the next test.
        run(new ClipboardAnnotatedTextReader(empty, null, (byte) 1));
        assertEquals("Hello world", empty.currentValue().annotated.text);

        // A parcel of style fields, Base64-encoded as the annotation's value; the assertions below
        // show how it is read back.
        Parcel parcel = Parcel.obtain();
        parcel.writeByte((byte) 1);
        parcel.writeLong(Colors.color(0xFFFF0000L));
        parcel.writeByte((byte) 2);
        parcel.writeByte((byte) 1);
        parcel.writeFloat(20f);
        parcel.writeByte((byte) 3);
        parcel.writeInt(700);
        SpannableString clip = new SpannableString("bold!");
        // The annotation covers "bold" (0 to 4) but not the "!".
        clip.setSpan(new Annotation("androidx.compose.text.SpanStyle", Base64.encodeToString(parcel.marshall(), 0)), 0, 4, 0);
        clipboard.setPrimaryClip(ClipData.newPlainText("styled", clip));
        TextFieldManager field = field("Hello world", 6, 11);
        field.clipboard = empty.clipboard;
        run(new ClipboardAnnotatedTextReader(field, null, (byte) 1));

        // Replacing "world" (6 to 11) with "bold!" gives "Hello bold!". The cursor lands after the
        // pasted text at 6 + 5 = 11, and the style span 0..4 shifts by 6 to 6..10.
        TextFieldContent value = field.currentValue();
        assertEquals("Hello bold!", value.annotated.text);
        assertEquals(TextRange.range(11, 11), value.selection);
        SpanRange span = (SpanRange) value.annotated.spans.get(0);
        assertEquals(6, span.start);
        assertEquals(10, span.end);
        StyleSpec style = (StyleSpec) span.item;
        assertEquals(700, style.fontWeight.weight);
        assertEquals(Colors.color(0xFFFF0000L), style.color);
        assertEquals(TextUnits.sp(20f), style.fontSize);
        // No background was written into the parcel, so it stays unspecified.
        assertEquals(Colors.unspecified, style.background);
        // After the paste no selection handles show, and the undo manager is set to take its next
        // snapshot.
        assertEquals(SelectionHandleState.None, field.handleState);
        assertTrue(field.undoManager.forceNextSnapshot);
    }

    @Test
    public void classifiesOnlyNonCollapsedSelection() {
        TextClassifierWrapper wrapper = classifier();
        TextFieldManager collapsed = field("Call 650-253-0000 now", 8, 8);
        collapsed.classificationProvider = wrapper;
        // A collapsed selection at 8 gives nothing to classify, so the state stays null.
        run(new ClipboardAnnotatedTextReader(collapsed, null, (byte) 0));
        assertNull(wrapper.classificationState.getValue());

        TextFieldManager selected = field("Call 650-253-0000 now", 5, 17);
        selected.classificationProvider = wrapper;
        run(new ClipboardAnnotatedTextReader(selected, null, (byte) 0));
        // 5 to 17 is a non-empty range; the result keeps that range and the whole text.
        ClassifiedSelection result = (ClassifiedSelection) wrapper.classificationState.getValue();
        assertEquals(TextRange.range(5, 17), result.range);
        assertEquals("Call 650-253-0000 now", result.text);
        assertTrue(wrapper.getClassifier() != null && !wrapper.getClassifier().isDestroyed());
    }

    @Test
    public void selectionInsidePhoneNumberAndAddressGetsPlatformSuggestion() {
        TextClassifierWrapper wrapper = classifier();
        // The expected answer comes from a platform classifier built on the wrapper's own context,
        // so the test checks that the suggester passes on what the platform returns rather than a
        // fixed span.
        TextClassifier platform = ValueFactory.create(context, wrapper.classificationContext);
        String text = "Call 650-253-0000 at 1600 Amphitheatre Parkway, Mountain View";
        // One range lies inside the phone number and one inside the street address.
        for (int[] range : new int[][] {{8, 10}, {30, 38}}) {
            TextSelection expected = platform.suggestSelection(new TextSelection.Request.Builder(text, range[0], range[1]).build());
            // The range is given end first; the suggestion still comes back as a forward
            // start-to-end range.
            SelectionSuggester suggester = new SelectionSuggester(text, TextRange.range(range[1], range[0]), wrapper, null);
            Object suggested = run((scope, c) -> suggester.invoke(platform, c));
            long packed = TextRange.range(expected.getSelectionStartIndex(), expected.getSelectionEndIndex());
            assertEquals(new TextRange(packed), suggested);
            // The suggestion is also stored as the wrapper's classification state.
            assertEquals(packed, ((ClassifiedSelection) wrapper.classificationState.getValue()).range);
        }
    }

    @Test
    public void savesEntryWithTextAndRangeOnly() {
        DefaultEntrySaver saver = new DefaultEntrySaver(EmptyCoroutineContext.INSTANCE);
        EntryFieldState entry = new EntryFieldState("note", TextRange.range(1, 3), saver);
        // The range 1 to 3 is saved; the collapsed 2 to 2 below is not, though both entries end up
        // finished.
        run((scope, c) -> new SaveEntryJob(entry, null).invoke(c));
        EntryFieldState collapsed = new EntryFieldState("note", TextRange.range(2, 2), saver);
        run((scope, c) -> new SaveEntryJob(collapsed, null).invoke(c));
        assertEquals(1, saver.saved.size());
        assertEquals("note", saver.saved.get(0).getFirst());
        // Each save is a pair of the text and its range.
        assertEquals(new TextRange(TextRange.range(1, 3)), saver.saved.get(0).getSecond());
        assertTrue(entry.finished && collapsed.finished);
    }

    @Test
    public void buildsTwoPartsWithShiftedSpans() {
        AnnotatedTextBuilder builder = new AnnotatedTextBuilder(new AnnotatedText("ab", Arrays.asList(new SpanRange(0, 1, "x"))));
        // The appended part's span 0 to 3 is shifted by the length of "ab", 2, to become 2 to 5;
        // the first part's span stays as it is.
        builder.append(new AnnotatedText("cde", Arrays.asList(new SpanRange(0, 3, "y"))));
        AnnotatedText built = builder.build();
        assertEquals("abcde", built.text);
        assertEquals(Arrays.asList(new SpanRange(0, 1, "x"), new SpanRange(2, 5, "y")), built.spans);
    }

    @Test
    public void spanStatesMergeToWidestActiveSpan() {
        // Merging takes the earlier start (10 vs 5 → 5) and the later end (20 vs 15 → 20), and is
        // active because one side is.
        SpanState merged = new SpanState(10L, 20L, false).mergeWith(new SpanState(5L, 15L, true));
        assertEquals(5L, merged.startTime);
        assertEquals(20L, merged.endTime);
        assertTrue(merged.active);
    }

    private static float animatedScroll(float limit) {
        float[] total = {0f};
        // Fake scroll target: it takes as much of each request as fits below limit and reports how
        // much it took, so the total never passes limit.
        ScrollScope scrollScope = px -> {
            float taken = Math.min(px, limit - total[0]);
            total[0] += taken;
            return taken;
        };
        Ref.FloatRef scrolled = new Ref.FloatRef();
        // The bits of 120f go into the low 32 bits of a long as the runner's target; the axis
        // mapping px -> px leaves amounts unchanged.
        TextClassifyRunner runner = new TextClassifyRunner(new ScrollingLogic(true, (Function1<Float, Float>) px -> px),
                Float.floatToRawIntBits(120f) & 0xffffffffL, scrolled, null);
        // Started unconfined, so the runner begins at once; idling the main looper for 3 seconds
        // then plays out the animation frames.
        Job job = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (scope, c) -> runner.invoke(scrollScope, c));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(job.isCompleted());
        // The runner's own total must match what the scope accepted.
        assertEquals(total[0], scrolled.element, 0.01f);
        return total[0];
    }

    @Test
    public void springScrollsToAxisValueOrStopsWhereContentEnds() {
        // With room to spare the spring covers the full 120; with only 50 available it stops at
        // 50.
        assertEquals(120f, animatedScroll(1000f), 0.01f);
        assertEquals(50f, animatedScroll(50f), 0.01f);
    }
}
