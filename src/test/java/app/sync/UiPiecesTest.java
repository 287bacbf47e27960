/*
 * Robolectric tests for the UI runtime pieces: layout modifiers and column and row placement,
 * modifier folding, transitions, chip content, shape tokens, vector groups, painter sizing and
 * drawing, border drawing, value equality and small helpers. Most tests make a NodeView root, wrap
 * it with composer(), emit children through composable calls, then run layOut at exact sizes and
 * assert child geometry. Native graphics mode makes drawing into a Bitmap give real pixels, so the
 * drawing tests can check colours with getPixel.
 */
package app.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Measures with EXACTLY specs and then lays out at the origin, so the root takes exactly w by
     * h. Without the layout pass, getLeft, getTop and getWidth would stay zero.
     */
    private static void layOut(View root, int w, int h) {
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
    }

    /**
     * Each call makes a new Recomposer, Composition and empty slot map, so no state is shared
     * between roots unless a test passes a composer's entry and slots on by hand.
     */
    private static UiComposer composer(NodeView root) {
        return new UiComposer(new Composition(new Recomposer(), root, null), root, new HashMap<>());
    }

    /**
     * A child with fixed intrinsics whose measure clamps only the width to the constraints and
     * reports h unchanged. For example, fixed(80, 20) under a maximum width of 50 measures as 50
     * by 20.
     */
    private static MeasurableChild fixed(int w, int h) {
        return new MeasurableChild() {
            public PlacedChild measure(long constraints) {
                return new PlacedChild(ConstraintsFactory.constrainWidth(w, constraints), h);
            }

            public int minIntrinsicWidth(int height) {
                return w;
            }

            public int maxIntrinsicWidth(int height) {
                return w;
            }

            public int minIntrinsicHeight(int width) {
                return h;
            }

            public int maxIntrinsicHeight(int width) {
                return h;
            }
        };
    }

    /**
     * The fold's accumulator is ignored and the lambda's result is never used; only the appends to
     * out matter, so the list holds the elements in foldIn order.
     */
    private static List<Object> elements(UiModifier m) {
        List<Object> out = new ArrayList<>();
        m.foldIn(null, (acc, e) -> out.add(e));
        return out;
    }

    @Test
    public void layoutModifiersAndOffsetAlignmentSizeAndPlaceColumnChildren() {
        NodeView root = new NodeView(context);
        root.setPolicy(new ColumnPolicy(0f, Alignments.start));
        UiComposer c = composer(root);
        Spacers.spacer(c, LayoutModifiers.fixedSize(EmptyModifier.INSTANCE, 40f, 20f));
        Spacers.spacer(c, LayoutModifiers.height(LayoutModifiers.FILL_WIDTH, 10f));
        Spacers.spacer(c, LayoutModifiers.squareSize(EmptyModifier.INSTANCE.then(new AlignElement(Alignments.end)), 30f));
        TextViews.text("Hi", LayoutModifiers.wrapWidth(LayoutModifiers.FILL_WIDTH), 0L, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, c, 0, 0, 0);
        layOut(root, 200, 300);
        View fixed = root.getChildAt(0);
        View filled = root.getChildAt(1);
        View aligned = root.getChildAt(2);
        // The column stacks children from the top. The first child is 40 by 20. The filled child
        // spans the full 200, is 10 high and so ends at 20 + 10 = 30. The end-aligned 30px square
        // starts at 200 - 30 = 170, one row down at top 30.
        assertEquals(Arrays.asList(40, 20), Arrays.asList(fixed.getWidth(), fixed.getHeight()));
        assertEquals(Arrays.asList(200, 10, 30), Arrays.asList(filled.getWidth(), filled.getHeight(), filled.getBottom()));
        assertEquals(Arrays.asList(170, 30, 30), Arrays.asList(aligned.getLeft(), aligned.getWidth(), aligned.getTop()));
        // wrapping the width undoes the fill and centres the text
        View text = root.getChildAt(3);
        assertTrue(text.getWidth() < 200);
        // The delta of 1 allows for rounding when the leftover space is odd.
        assertEquals((200 - text.getWidth()) / 2, text.getLeft(), 1);
        // equal alignments give equal elements; a different one does not
        assertEquals(new AlignElement(Alignments.end), new AlignElement(Alignments.end));
        assertNotEquals(new AlignElement(Alignments.end), new AlignElement(Alignments.start));
    }

    @Test
    public void rowWeightsShareTheWidthAndRejectNonPositiveWeights() {
        NodeView row = new NodeView(context);
        row.setPolicy(new RowPolicy(0f, Alignments.top));
        UiComposer c = composer(row);
        // Weights 1 and 3 share the 200px row in quarters: 200 * 1 / 4 = 50 and 200 * 3 / 4 = 150.
        Spacers.spacer(c, ModifierFactory.weight(ModifierFactory.INSTANCE, EmptyModifier.INSTANCE, 1f));
        Spacers.spacer(c, ModifierFactory.weight(ModifierFactory.INSTANCE, EmptyModifier.INSTANCE, 3f));
        layOut(row, 200, 50);
        assertEquals(50, row.getChildAt(0).getWidth());
        assertEquals(150, row.getChildAt(1).getWidth());
        // NaN is rejected with the same message as a non-positive weight.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> ModifierFactory.weight(ModifierFactory.INSTANCE, EmptyModifier.INSTANCE, Float.NaN));
        assertEquals("invalid weight; must be greater than zero", e.getMessage());
    }

    @Test
    public void composeLambdaMaterializesDeferredElementsAndDecidesDisposal() {
        UiComposer c = composer(new NodeView(context));
        UiModifier chain = EmptyModifier.INSTANCE.then(LayoutModifiers.FILL_WIDTH)
                .then(new DeferredModifier((m, composer, changed) -> LayoutModifiers.width((UiModifier) m, 12f)));
        // The fold runs through ComposeLambda with tag 4 over the composer. The deferred element's
        // factory is invoked, and its width result takes the deferred element's place.
        List<Object> out = elements((UiModifier) chain.foldIn(EmptyModifier.INSTANCE, new ComposeLambda(c, (byte) 4)));
        // The plain element passes through as the very same instance.
        assertSame(LayoutModifiers.FILL_WIDTH, out.get(0));
        assertEquals(12f, ((SizeBounds) out.get(1)).minWidth, 0f);
        // A size of 2 shows that the deferred element is replaced by exactly one SizeBounds rather
        // than kept beside it.
        assertEquals(2, out.size());

        ExitSpec fade = Transitions.fadeOut(new AnimSpec(1f, 800f), 2);
        // With tag 2, the lambda wraps an ExitSpec and answers, for a (current, target) phase
        // pair, whether the content is to be disposed.
        ComposeLambda dispose = new ComposeLambda(fade, (byte) 2);
        assertEquals(true, dispose.invoke(TransitionPhase.PostExit, TransitionPhase.PostExit));
        assertEquals(false, dispose.invoke(TransitionPhase.Visible, TransitionPhase.PostExit));
        ExitSpec kept = new ExitSpec(new TransitionOptions(0f, null, null, null, true));
        // When the options' final flag is true, even the PostExit pair gives false.
        assertEquals(false, new ComposeLambda(kept, (byte) 2).invoke(TransitionPhase.PostExit, TransitionPhase.PostExit));
    }

    @Test
    public void chipShowsItsLabelInAMinimumHeightRowAndAnimatedContentComesAndGoes() {
        NodeView root = new NodeView(context);
        UiComposer c = composer(root);
        kotlin.jvm.functions.Function2 label = (composer, changed) -> {
            TextViews.text("Chip", null, 0L, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, (UiComposer) composer, 0, 0, 0);
            return Unit.INSTANCE;
        };
        // The chip content is composed straight into root, so its own node becomes root's first
        // child.
        new ChipContentLambda(new PaddingSpec(0f, 0f, 0f, 0f), Colors.color(0xFF000000L), label, Colors.color(0xFF000000L)).invoke(c, 0);
        layOut(root, 300, 300);
        NodeView chip = (NodeView) root.getChildAt(0);
        assertTrue(chip.policy instanceof ChipLayoutPolicy);
        assertEquals(1, chip.getChildCount());
        assertEquals("Chip", ((TextView) ((NodeView) chip.getChildAt(0)).getChildAt(0)).getText().toString());
        // The chip's height stays at least 32 even though the label alone may be shorter.
        assertTrue(chip.getHeight() >= 32);

        // visible: composed in a box; hidden afterwards: the exit disposes it
        NodeView shown = new NodeView(context);
        UiComposer first = composer(shown);
        kotlin.jvm.functions.Function3 body = (scope, composer, changed) -> {
            Spacers.spacer((UiComposer) composer, LayoutModifiers.squareSize(EmptyModifier.INSTANCE, 5f));
            return Unit.INSTANCE;
        };
        EnterSpec enter = Transitions.fadeIn(new AnimSpec(1f, 800f), 2);
        ExitSpec exit = Transitions.fadeOut(new AnimSpec(1f, 800f), 2);
        // Content that is visible from the start is composed into one box at full alpha at once;
        // the fade-in does not start it transparent.
        RuntimeHelpers.animatedVisibility(true, EmptyModifier.INSTANCE, enter, exit, null, body, first, 0);
        assertEquals(1, shown.getChildCount());
        assertEquals(1f, shown.getChildAt(0).getAlpha(), 0f);
        NodeView hidden = new NodeView(context);
        // Reusing the first composer's entry and slot map carries the earlier composition state
        // into this call, while the new root shows what this call emits: no children.
        RuntimeHelpers.animatedVisibility(false, EmptyModifier.INSTANCE, enter, exit, null, body, new UiComposer(first.entry, hidden, first.newSlots), 0);
        assertEquals(0, hidden.getChildCount());
    }

    @Test
    public void iconResolverGivesTheSchemeShapesByToken() {
        UiComposer c = composer(new NodeView(context));
        assertEquals(new ShapeScheme(), new ShapeScheme());
        // Token 1 gives the shared constant itself, not an equal copy.
        assertSame(ShapeTokens.EXTRA_EXTRA_LARGE, ShapeResolver.resolveShape(1, c));
        CornerShape top = (CornerShape) ShapeResolver.resolveShape(4, c);
        // cornerRadii takes a width, a height and a density. Token 4 rounds only the top corners,
        // at 28 each.
        assertArrayEquals(new float[] {28f, 28f, 0f, 0f}, top.cornerRadii(100f, 100f, 1f), 0f);
        assertArrayEquals(new float[] {20f, 20f, 20f, 20f}, ShapeResolver.resolveShape(7, c).cornerRadii(100f, 40f, 1f), 0f);
        assertArrayEquals(new float[] {0f, 0f, 0f, 0f}, ShapeResolver.resolveShape(14, c).cornerRadii(100f, 40f, 1f), 0f);
        // Token 0 fails with a NullPointerException, while 16 falls outside the when branches.
        assertThrows(NullPointerException.class, () -> ShapeResolver.resolveShape(0, c));
        assertThrows(NoWhenBranchMatchedException.class, () -> ShapeResolver.resolveShape(16, c));
    }

    @Test
    public void vectorGroupIteratesChildrenAndPairIteratorHandsOutWritableEntries() {
        Path square = new Path();
        square.addRect(0f, 0f, 24f, 24f, Path.Direction.CW);
        ArrayList<Object> children = new ArrayList<>(Arrays.asList(new VectorPath("p", square, 0L), new VectorPath("q", square, 0L)));
        VectorGroup group = new VectorGroup("g", 0f, 0f, 1f, 1f, 0f, 0f, 0f, new ArrayList<>(), children);
        List<Object> seen = new ArrayList<>();
        // The group is Iterable over its children, in list order.
        for (Object child : group) {
            seen.add(child);
        }
        assertEquals(children, seen);
        VectorGroup same = new VectorGroup("g", 0f, 0f, 1f, 1f, 0f, 0f, 0f, new ArrayList<>(), new ArrayList<>(children));
        // Equality and hashCode go by value. A copied child list with the same elements still
        // makes the groups equal.
        assertEquals(group, same);
        assertEquals(group.hashCode(), same.hashCode());

        HashMap<Object, Object> written = new HashMap<>();
        PairIterator it = new PairIterator(written::put);
        // Reset takes a flat key, value array and its used length. A length of 4 yields two
        // entries, after which hasNext is false.
        it.reset(new Object[] {"a", 1, "b", 2}, 4);
        java.util.Map.Entry first = (java.util.Map.Entry) it.next();
        java.util.Map.Entry second = (java.util.Map.Entry) it.next();
        assertFalse(it.hasNext());
        assertEquals(Arrays.asList("a", 1, "b", 2), Arrays.asList(first.getKey(), first.getValue(), second.getKey(), second.getValue()));
        // setValue on an entry writes through the callback given to the constructor, so the map
        // receives b = 5.
        second.setValue(5);
        assertEquals(5, written.get("b"));
    }

    @Test
    public void painterNodeSizesToTheFittedIntrinsicSizeAndDrawsTheIcon() {
        Path full = new Path();
        full.addRect(0f, 0f, 10f, 10f, Path.Direction.CW);
        ArrayList<Object> children = new ArrayList<>();
        children.add(new VectorPath("p", full, Colors.color(0xFF0000FFL)));
        VectorGroup icon = new VectorGroup("", 0f, 0f, 1f, 1f, 0f, 0f, 0f, new ArrayList<>(), children);
        // The 100 by 50 vector, with a green colour filter, is turned into a modifier node through
        // its element's create.
        PainterModifierNode node = (PainterModifierNode) new PainterElement(new VectorPainter(icon, 100f, 50f, 10f, 10f),
                new ColorFilterSpec(Colors.color(0xFF00FF00L))).create();
        // Fitting 100 by 50 into a maximum of 60 by 60 keeps the 2:1 ratio, giving 60 by 30. The
        // width is fixed at 60, while the height may range from 30 up to the 60 maximum.
        long child = node.computeScaledSize(ConstraintsFactory.create(0, 60, 0, 60));
        assertEquals(Arrays.asList(60, 60, 30, 60), Arrays.asList(ConstraintOps.minWidth(child), ConstraintOps.maxWidth(child),
                ConstraintOps.minHeight(child), ConstraintOps.maxHeight(child)));
        // intrinsic height for a 40px width is the painter fitted to 40 wide (20 high); width for a 40px height is 80
        assertEquals(20, node.maxIntrinsicHeight(null, fixed(0, 0), 40));
        assertEquals(80, node.minIntrinsicWidth(null, fixed(0, 0), 40));

        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The filter colour replaces the path's blue, so painted pixels read as pure green.
        node.draw(new ContentDrawer(new CanvasScope(new Canvas(bitmap), 40f, 40f, 1f, 0), null));
        // 100x50 fitted into 40x40 is 40x20, centred: rows 10..29 painted in the tint
        assertEquals(Color.GREEN, bitmap.getPixel(20, 15));
        // Row 5 lies above the centred band and stays fully transparent (0).
        assertEquals(0, bitmap.getPixel(20, 5));
    }

    @Test
    public void recordsRowLayoutReportsTheChildSizeAndPlacesItAtTheOriginWithItsLayer() {
        List<PlacedChild> layered = new ArrayList<>();
        MeasurableChild item = fixed(80, 20);
        MeasureOutcome result = (MeasureOutcome) new SingleChildLayout(layered::add)
                .invoke(new MeasureContext(), item, new ConstraintsBox(ConstraintsFactory.create(0, 50, 0, 100)));
        assertEquals(Arrays.asList(50, 20), Arrays.asList(result.width, result.height));
        // placeChildren puts the child at the given offset and reports it through the layer
        // callback given to SingleChildLayout.
        result.placeChildren(7, 9);
        assertEquals(Arrays.asList(7, 9), Arrays.asList(layered.get(0).x, layered.get(0).y));
        IntrinsicMeasureBase passThrough = new IntrinsicMeasureBase() {
            public MeasureOutcome measure(MeasureContext scope, MeasurableChild measurable, long constraints) {
                return null;
            }
        };
        // The inherited intrinsics hand the query straight to the child: 80 wide and 20 high
        // whatever the argument (5 here).
        assertEquals(80, passThrough.maxIntrinsicWidth(null, item, 5));
        assertEquals(20, passThrough.minIntrinsicHeight(null, item, 5));
    }

    @Test
    public void borderLambdaFillsOrStrokesTheRoundedFrameOverTheContent() {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        boolean[] content = new boolean[1];
        ContentDrawer drawer = new ContentDrawer(new CanvasScope(new Canvas(bitmap), 40f, 40f, 1f, 0), () -> content[0] = true);
        PaintBrush red = new PaintBrush(Colors.color(0xFFFF0000L));
        // In stroke mode, the frame at inset 2 with a 4px stroke draws a line centred on the top
        // edge at y = 2. It covers about y 0 to 4, so (20, 1) is red while the centre stays empty.
        new DrawBoundsLambda(false, red, PackedSize.of(8f, 8f), 2f, 4f, PackedSize.of(2f, 2f), PackedSize.of(36f, 36f), new StrokeStyle(4f)).invoke(drawer);
        // The content callback runs as part of the border drawing.
        assertTrue(content[0]);
        assertEquals(Color.RED, bitmap.getPixel(20, 1));
        assertEquals(0, bitmap.getPixel(20, 20));
        // In fill mode, the whole bounds are painted, so the centre pixel turns red too.
        new DrawBoundsLambda(true, red, 0L, 2f, 4f, 0L, 0L, null).invoke(drawer);
        assertEquals(Color.RED, bitmap.getPixel(20, 20));
        // corners tighter than half the stroke: a fill clipped to the 4px frame
        Bitmap framed = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        ContentDrawer frameDrawer = new ContentDrawer(new CanvasScope(new Canvas(framed), 40f, 40f, 1f, 0), null);
        // Corner radii of 1 are below half of the 4px stroke, so a fill clipped to the frame is
        // drawn instead of a stroke. Row 3 lies inside the frame, and the centre stays clear.
        new DrawBoundsLambda(false, red, PackedSize.of(1f, 1f), 2f, 4f, 0L, 0L, null).invoke(frameDrawer);
        assertEquals(Color.RED, framed.getPixel(20, 3));
        assertEquals(0, framed.getPixel(20, 20));
    }

    @Test
    public void shadowAndFourLongsCompareByValue() {
        Shadow shadow = new Shadow(Colors.color(0xFF000000L), PackedSize.of(1f, 2f), 3f);
        assertEquals(shadow, new Shadow(Colors.color(0xFF000000L), PackedSize.of(1f, 2f), 3f));
        assertNotEquals(shadow, Shadow.NONE);
        // toString prints the colour with its colour space and the offset as an Offset.
        assertEquals("Shadow(color=Color(0.0, 0.0, 0.0, 1.0, sRGB IEC61966-2.1), offset=Offset(1.0, 2.0), blurRadius=3.0)", shadow.toString());
        assertEquals(new FourLongs(1, 2, 3, 4), new FourLongs(1, 2, 3, 4));
        // Field order matters: swapping the last two values breaks equality.
        assertNotEquals(new FourLongs(1, 2, 3, 4), new FourLongs(1, 2, 4, 3));
        // A node not attached to an owner makes requireOwner throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> LayoutOwners.requireOwner(new UiLayoutNode()));
    }

    @Test
    public void smallPiecesDoWhatTheyAreCalledFor() {
        int[] started = {-1};
        // apply calls the start callback with index 0, and the layer reports zero ints and zero
        // objects.
        NoOpLayer.INSTANCE.apply(null, null, index -> started[0] = index, null, null);
        assertEquals(Arrays.asList(0, 0, 0), Arrays.asList(started[0], NoOpLayer.INSTANCE.ints, NoOpLayer.INSTANCE.objects));

        HiddenChildContainer container = new HiddenChildContainer(context);
        layOut(container, 100, 100);
        // Even under an exact 100 by 100 spec, the container measures to 0 by 0 and carries the
        // hide-in-inspector tag set to true.
        assertEquals(Arrays.asList(0, 0, true), Arrays.asList(container.getMeasuredWidth(), container.getMeasuredHeight(),
                container.getTag(com.santhoshveer.sanhrfit.R.id.hide_in_inspector_tag)));

        float[] scroll = {1f};
        ScrollAxisRange range = new ScrollAxisRange(() -> scroll[0], () -> 2f);
        scroll[0] = 1.5f;
        // The range reads its value through the lambdas each time, so toString shows 1.5, written
        // after construction, not the initial 1.0.
        assertEquals("ScrollAxisRange(value=1.5, maxValue=2.0, reverseScrolling=false)", range.toString());
        assertEquals(new IdentityTransform(), new IdentityTransform());
        assertEquals(new ZeroInsetsSpec(), new ZeroInsetsSpec());

        UiModifier plain = LayoutModifiers.width(EmptyModifier.INSTANCE, 4f);
        // With no indication given, the same modifier instance comes back unchanged.
        assertSame(plain, ConditionalModifiers.indicationIfPresent(plain, null, null));
        IndicationSpec ripple = (IndicationSpec) ConditionalModifiers.localIndication.defaultValue();
        View pressed = new View(context);
        // The default of the local indication is an IndicationSpec, and applying it sets a
        // foreground drawable on the view.
        ViewModifier.applyAll(pressed, ConditionalModifiers.indicationIfPresent(plain, null, ripple));
        assertTrue(pressed.getForeground() != null);

        int[] builds = {0};
        NodeElement cached = new NodeElement(state -> {
            builds[0]++;
            return (kotlin.jvm.functions.Function1) d -> Unit.INSTANCE;
        });
        CallbackNode node = (CallbackNode) cached.create();
        ContentDrawer drawer = new ContentDrawer(new CanvasScope(new Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)), 4f, 4f, 1f, 0), null);
        node.draw(drawer);
        node.draw(drawer);
        cached.update(node);
        node.draw(drawer);
        // The two draws before update share a single build of the callback, and update leads to
        // exactly one more build.
        assertEquals(2, builds[0]);
    }
}
