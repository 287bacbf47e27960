/*
 * Builds size and wrap modifiers by chaining a spec onto the given modifier with then, and keeps
 * shared fill and wrap specs that are created once when the class loads. Setting the min and max
 * of an axis to one value pins that axis, and a NaN leaves a bound open. The int or boolean last
 * argument is passed through to SizeBounds.
 */
package app.sync;

import kotlin.jvm.internal.Intrinsics;

public abstract class LayoutModifiers {
    public static final FillSpec FILL_WIDTH;
    public static final FillSpec FILL_SIZE;
    public static final WrapSpec WRAP_HEIGHT_CENTER;
    public static final WrapSpec WRAP_HEIGHT_TOP;
    public static final WrapSpec WRAP_WIDTH_CENTER;
    public static final WrapSpec WRAP_WIDTH_START;

    static {
        // Vertical wraps pair 1 with tag 19 and horizontal wraps pair 3 with tag 20; the wrap
        // helpers below build uncached specs from the same pairs.
        FILL_WIDTH = new FillSpec(2);
        FILL_SIZE = new FillSpec(3);
        VerticalAlign centerVertically = Alignments.centerVertically;
        WRAP_HEIGHT_CENTER = new WrapSpec(1, new AlignmentFunction(centerVertically, (byte) 19), centerVertically);
        VerticalAlign top = Alignments.top;
        WRAP_HEIGHT_TOP = new WrapSpec(1, new AlignmentFunction(top, (byte) 19), top);
        HorizontalAlign centerHorizontally = Alignments.centerHorizontally;
        WRAP_WIDTH_CENTER = new WrapSpec(3, new AlignmentFunction(centerHorizontally, (byte) 20), centerHorizontally);
        HorizontalAlign start = Alignments.start;
        WRAP_WIDTH_START = new WrapSpec(3, new AlignmentFunction(start, (byte) 20), start);
    }

    /**
     * Adds a SizeSpec carrying both dimensions rather than a SizeBounds.
     */
    public static final UiModifier size(UiModifier modifier, float width, float height) {
        return modifier.then(new SizeSpec(width, height));
    }

    /**
     * Minimum and maximum height are both set to height, which fixes it; the width slots stay zero
     * with mask 5.
     */
    public static final UiModifier height(UiModifier modifier, float height) {
        return modifier.then(new SizeBounds(0.0f, height, 0.0f, height, 5));
    }

    /**
     * Sets only a minimum height; the NaN maximum leaves the height free to grow.
     */
    public static UiModifier minHeight(UiModifier modifier, float min) {
        return modifier.then(new SizeBounds(0.0f, min, 0.0f, Float.NaN, 5));
    }

    public static UiModifier sizeIn(UiModifier modifier, float minWidth, float minHeight, float maxWidth, float maxHeight, int mask) {
        // a set bit in mask leaves the matching bound unspecified
        float resolvedMinHeight = (mask & 2) != 0 ? Float.NaN : minHeight;
        // Bit 1 is not checked, so minWidth always passes through; mask 6, for example, turns
        // minHeight and maxWidth into NaN and keeps maxHeight.
        float resolvedMaxWidth = (mask & 4) != 0 ? Float.NaN : maxWidth;
        float resolvedMaxHeight = (mask & 8) != 0 ? Float.NaN : maxHeight;
        return modifier.then(new SizeBounds(minWidth, resolvedMinHeight, resolvedMaxWidth, resolvedMaxHeight, false));
    }

    public static UiModifier defaultMinSize(UiModifier modifier, float minWidth, float minHeight) {
        // Only minimums; a NaN leaves that axis unconstrained.
        return modifier.then(new SizeBounds(minWidth, minHeight, Float.NaN, Float.NaN, false));
    }

    /**
     * All four bounds equal size, so width and height are both exactly size; the last argument is
     * true, unlike in sizeIn.
     */
    public static final UiModifier squareSize(UiModifier modifier, float size) {
        return modifier.then(new SizeBounds(size, size, size, size, true));
    }

    public static final UiModifier fixedSize(UiModifier modifier, float width, float height) {
        return modifier.then(new SizeBounds(width, height, width, height, true));
    }

    public static final UiModifier sizeRange(UiModifier modifier, float minWidth, float minHeight, float maxWidth, float maxHeight) {
        return modifier.then(new SizeBounds(minWidth, minHeight, maxWidth, maxHeight, true));
    }

    /**
     * Pins the width with mask 10 and leaves the height slots at zero.
     */
    public static final UiModifier width(UiModifier modifier, float width) {
        return modifier.then(new SizeBounds(width, 0.0f, width, 0.0f, 10));
    }

    /**
     * The minimum width is left open and the maximum width is capped at 680.
     */
    public static UiModifier cappedWidth(UiModifier modifier) {
        return modifier.then(new SizeBounds(Float.NaN, 0.0f, 680.0f, 0.0f, 10));
    }

    /**
     * The alignment is fixed to centerVertically, so the cached WRAP_HEIGHT_CENTER is what gets
     * chained.
     */
    public static UiModifier wrapHeight(UiModifier modifier) {
        WrapSpec wrapSpec;
        VerticalAlign align = Alignments.centerVertically;
        // The shared WRAP_HEIGHT_CENTER instance is returned, so no WrapSpec is allocated per call.
        if (Intrinsics.areEqual(align, align)) {
            wrapSpec = WRAP_HEIGHT_CENTER;
        } else if (Intrinsics.areEqual(align, Alignments.top)) {
            wrapSpec = WRAP_HEIGHT_TOP;
        } else {
            wrapSpec = new WrapSpec(1, new AlignmentFunction(align, (byte) 19), align);
        }
        return modifier.then(wrapSpec);
    }

    /**
     * Likewise fixed to centerHorizontally, so the cached WRAP_WIDTH_CENTER is what gets chained.
     */
    public static UiModifier wrapWidth(UiModifier modifier) {
        WrapSpec wrapSpec;
        HorizontalAlign align = Alignments.centerHorizontally;
        // The shared WRAP_WIDTH_CENTER instance is returned, so no WrapSpec is allocated per call.
        if (align.equals(align)) {
            wrapSpec = WRAP_WIDTH_CENTER;
        } else if (align.equals(Alignments.start)) {
            wrapSpec = WRAP_WIDTH_START;
        } else {
            wrapSpec = new WrapSpec(3, new AlignmentFunction(align, (byte) 20), align);
        }
        return modifier.then(wrapSpec);
    }
}
