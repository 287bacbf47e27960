/*
 * Layout and draw node that sizes and paints a PainterSource. computeScaledSize turns incoming
 * constraints into constraints fitted to the painter's intrinsic size and the content scaler.
 * measure and each of the four intrinsic queries run through it. draw recomputes the scaled size
 * against the actual draw area, aligns it, and paints under a temporary translation before drawing
 * the child content. Sizes travel as packed longs, with the width float bits in the high 32 bits
 * and the height float bits in the low 32; alignment offsets come back as packed ints instead.
 */
package app.sync;

public final class PainterModifierNode extends UiNode implements LayoutCapable, DrawCapable {

    public PainterSource painter;
    public boolean sizeToIntrinsics;
    public AlignmentRule alignment;
    public ContentScaler contentScaler;
    /**
     * Passed to the painter's drawTo together with colorFilter; it plays no part in sizing.
     */
    public float alpha;
    public ColorFilterSpec colorFilter;

    public final boolean shouldSizeToIntrinsics() {
        // A painter without an intrinsic size (UNSPECIFIED) never sizes to intrinsics, even
        // with sizeToIntrinsics set.
        return this.sizeToIntrinsics && this.painter.intrinsicSize() != PainterSource.UNSPECIFIED;
    }

    /**
     * Reads the low 32 bits as the height float and masks off the sign bit. Any magnitude below
     * 2139095040 (0x7F800000, the bit pattern of float infinity) is finite. For example, 24.0f has
     * bits 0x41C00000 and passes, while infinity and every NaN fail. The UNSPECIFIED value is
     * rejected before this test.
     */
    public static final boolean isHeightFinite(long size) {
        return !PackedSize.same(size, PainterSource.UNSPECIFIED)
                && (Float.floatToRawIntBits(Float.intBitsToFloat((int) (size & 0xFFFFFFFFL))) & Integer.MAX_VALUE) < 2139095040;
    }

    /**
     * Same test applied to the high 32 bits, which hold the width.
     */
    public static final boolean isWidthFinite(long size) {
        return !PackedSize.same(size, PainterSource.UNSPECIFIED)
                && (Float.floatToRawIntBits(Float.intBitsToFloat((int) (size >> 32))) & Integer.MAX_VALUE) < 2139095040;
    }

    public final long computeScaledSize(long constraints) {

        // The first shortcut needs both axes bounded and the second needs both fixed; a single
        // open or loose axis sends the size through the intrinsic branch.
        boolean hasBoundedSize = ConstraintOps.hasBoundedWidth(constraints) && ConstraintOps.hasBoundedHeight(constraints);
        boolean hasFixedSize = ConstraintOps.hasFixedWidth(constraints) && ConstraintOps.hasFixedHeight(constraints);
        // Fixed constraints take this branch even when sizing to intrinsics. Bounded constraints
        // take it only when the painter is not sized to intrinsics.
        if ((!shouldSizeToIntrinsics() && hasBoundedSize) || hasFixedSize) {
            // The result is built from the max width and max height only; the min values are not
            // read here.
            constraints = ConstraintOps.copy(constraints, ConstraintOps.maxWidth(constraints), 0, ConstraintOps.maxHeight(constraints), 0, 10);
        } else {
            long intrinsicSize = this.painter.intrinsicSize();

            int x0;
            // An axis that the painter leaves infinite or unspecified falls back to the
            // constraint's minimum. For example, an infinite intrinsic width with minWidth 0
            // starts the width at 0.
            if (isWidthFinite(intrinsicSize)) {
                x0 = Math.round(Float.intBitsToFloat((int) (intrinsicSize >> 32)));
            } else {
                x0 = ConstraintOps.minWidth(constraints);
            }

            int y0;
            if (isHeightFinite(intrinsicSize)) {
                y0 = Math.round(Float.intBitsToFloat((int) (intrinsicSize & 0xFFFFFFFFL)));
            } else {
                y0 = ConstraintOps.minHeight(constraints);
            }

            // Clamped into the constraint range before any scaling, then packed as floats with the
            // width high and the height low.
            int width = ConstraintsFactory.constrainWidth(x0, constraints);
            int height = ConstraintsFactory.constrainHeight(y0, constraints);
            long packedSize = (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xFFFFFFFFL;

            // Builds a source size axis by axis, using the painter's value where finite and the
            // clamped size otherwise, then asks the content scaler for the factor that maps that
            // source into the clamped size.
            if (shouldSizeToIntrinsics()) {
                float width2 = !isWidthFinite(this.painter.intrinsicSize()) ? Float.intBitsToFloat((int) (packedSize >> 32))
                        : Float.intBitsToFloat((int) (this.painter.intrinsicSize() >> 32));
                float height2 = !isHeightFinite(this.painter.intrinsicSize()) ? Float.intBitsToFloat((int) (packedSize & 0xFFFFFFFFL))
                        : Float.intBitsToFloat((int) (this.painter.intrinsicSize() & 0xFFFFFFFFL));
                long scaledIntrinsicSize = (long) Float.floatToRawIntBits(width2) << 32 | Float.floatToRawIntBits(height2) & 0xFFFFFFFFL;

                // If the clamped width or height is zero, the scaler is skipped and the size
                // becomes 0 by 0, which is clamped again below.
                if (!(Float.intBitsToFloat((int) (packedSize >> 32)) == 0.0f) && !(Float.intBitsToFloat((int) (packedSize & 0xFFFFFFFFL)) == 0.0f)) {
                    packedSize = PackedSizes.scaleSize(scaledIntrinsicSize, this.contentScaler.scaleFor(scaledIntrinsicSize, packedSize));
                } else {
                    scaledIntrinsicSize = 0L;
                    packedSize = scaledIntrinsicSize;
                }
            }

            // Rounds the scaled floats to whole pixels and clamps them again, because scaling can
            // push a size outside the allowed range.
            int adjustedWidth = ConstraintsFactory.constrainWidth(Math.round(Float.intBitsToFloat((int) (packedSize >> 32))), constraints);
            int adjustedHeight = ConstraintsFactory.constrainHeight(Math.round(Float.intBitsToFloat((int) (packedSize & 0xFFFFFFFFL))), constraints);
            constraints = ConstraintOps.copy(constraints, adjustedWidth, 0, adjustedHeight, 0, 10);
        }
        return constraints;
    }

    // Intrinsic measurement methods

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope node, MeasurableChild delegate, int height) {
        // Without intrinsic sizing, the child's answer is returned unchanged.
        if (!shouldSizeToIntrinsics()) {
            return delegate.maxIntrinsicWidth(height);
        }
        // Intrinsic queries pass height as one axis and leave the rest open. The answer is the
        // larger of the painter-derived size and the child's own answer.
        long intrinsicSize = computeScaledSize(ConstraintsFactory.create(0, 0, 0, height, 7));
        int intrinsicWidth = delegate.maxIntrinsicWidth(height);
        return Math.max(ConstraintOps.minWidth(intrinsicSize), intrinsicWidth);
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope node, MeasurableChild delegate, int width) {
        if (!shouldSizeToIntrinsics()) {
            return delegate.maxIntrinsicHeight(width);
        }
        // Same as the width query with the axes swapped: width is the given axis, and the
        // painter-derived height is compared with the child's answer.
        long intrinsicSize = computeScaledSize(ConstraintsFactory.create(0, width, 0, 0, 13));
        int intrinsicHeight = delegate.maxIntrinsicHeight(width);
        return Math.max(ConstraintOps.minHeight(intrinsicSize), intrinsicHeight);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope node, MeasurableChild delegate, int height) {
        if (!shouldSizeToIntrinsics()) {
            return delegate.minIntrinsicWidth(height);
        }
        // Follows the same steps as the max query, but asks the child for its minimum.
        long intrinsicSize = computeScaledSize(ConstraintsFactory.create(0, 0, 0, height, 7));
        int intrinsicWidth = delegate.minIntrinsicWidth(height);
        return Math.max(ConstraintOps.minWidth(intrinsicSize), intrinsicWidth);
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicScope node, MeasurableChild delegate, int width) {
        if (!shouldSizeToIntrinsics()) {
            return delegate.minIntrinsicHeight(width);
        }
        // Mirrors minIntrinsicWidth, with width as the given axis.
        long intrinsicSize = computeScaledSize(ConstraintsFactory.create(0, width, 0, 0, 13));
        int intrinsicHeight = delegate.minIntrinsicHeight(width);
        return Math.max(ConstraintOps.minHeight(intrinsicSize), intrinsicHeight);
    }

    @Override
    public final boolean shouldAutoInvalidate() {
        return false;
    }

    @Override
    public final void draw(ContentDrawer contentDrawScope) {

        CanvasScope drawer = contentDrawScope.drawScope;
        long drawSize = drawer.size();

        long intrinsicSize = this.painter.intrinsicSize();

        float width;
        float height;

        // Each axis uses the painter's intrinsic value when it is finite, and otherwise the
        // current draw size for that axis.
        if (isWidthFinite(intrinsicSize)) {
            width = Float.intBitsToFloat((int) (intrinsicSize >> 32));
        } else {
            width = Float.intBitsToFloat((int) (drawSize >> 32));
        }

        if (isHeightFinite(intrinsicSize)) {
            height = Float.intBitsToFloat((int) (intrinsicSize & 0xFFFFFFFFL));
        } else {
            height = Float.intBitsToFloat((int) (drawSize & 0xFFFFFFFFL));
        }

        long packedIntrinsic = (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xFFFFFFFFL;

        // An empty draw area skips the scaler, and the painter is drawn at size 0 by 0.
        boolean zeroSize = Float.intBitsToFloat((int) (drawer.size() >> 32)) == 0.0f
                || Float.intBitsToFloat((int) (drawer.size() & 0xFFFFFFFFL)) == 0.0f;
        long scaledSize;

        if (zeroSize) {
            scaledSize = 0L;
        } else {
            long scale = this.contentScaler.scaleFor(packedIntrinsic, drawer.size());
            scaledSize = PackedSizes.scaleSize(packedIntrinsic, scale);
        }

        // Both sizes are rounded to whole pixels and repacked as ints, which is the form the
        // alignment rule takes.
        long rounded = (long) Math.round(Float.intBitsToFloat((int) (scaledSize >> 32))) << 32
                | Math.round(Float.intBitsToFloat((int) (scaledSize & 0xFFFFFFFFL))) & 0xFFFFFFFFL;
        long drawSizeRounded = (long) Math.round(Float.intBitsToFloat((int) (drawer.size() >> 32))) << 32
                | Math.round(Float.intBitsToFloat((int) (drawer.size() & 0xFFFFFFFFL))) & 0xFFFFFFFFL;

        long alignedSize = this.alignment.align(rounded, drawSizeRounded, contentDrawScope.getLayoutDirection());
        // The offset halves are ints converted to float for translate. For example, a packed x of
        // 10 and y of 5 moves drawing by 10 and 5.
        float dx = (int) (alignedSize >> 32);
        float dy = (int) (alignedSize & 0xFFFFFFFFL);

        ((TransformHolder) drawer.context.transform).translate(dx, dy);
        // The translation is undone in finally, so a throwing drawTo does not leave the canvas
        // offset for later drawing.
        try {
            this.painter.drawTo(contentDrawScope, scaledSize, this.alpha, this.colorFilter);
        } finally {
            ((TransformHolder) drawer.context.transform).translate(-dx, -dy);
        }
        // Child content is drawn after the painter, so it appears on top of it.
        contentDrawScope.drawContent();
    }

    @Override
    public final MeasureOutcome measure(MeasureContext measureScope, MeasurableChild measurable, long constraints) {

        // The child is measured under the painter-adjusted constraints, and the node reports the
        // child's resulting size as its own.
        long scaledSize = computeScaledSize(constraints);
        PlacedChild placeable = measurable.measure(scaledSize);
        int width = placeable.width;
        int height = placeable.height;

        PlacementBlock block = new PlacementBlock(placeable, (byte) 5);
        return measureScope.layout(width, height, EmptyLines.INSTANCE, block);
    }

    @Override
    public final String toString() {
        return "PainterModifier(painter=" + this.painter + ", sizeToIntrinsics=" + this.sizeToIntrinsics
                + ", alignment=" + this.alignment + ", alpha=" + this.alpha + ", colorFilter=" + this.colorFilter + ')';
    }
}
