package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Draws the content first and then a rectangle over it, so the rectangle always sits on top.
 */
public final class DrawBoundsLambda implements Function1 {
    public final boolean contentDrawn;
    public final PaintBrush color;
    public final long size;
    public final float cornerFrameThickness;
    public final float dpCornerSize;
    public final long offset;
    public final long cornerBrush;
    public final StrokeStyle transparentRectangleShape;

    public DrawBoundsLambda(boolean contentDrawn, PaintBrush color, long size, float cornerFrameThickness, float dpCornerSize, long offset, long cornerBrush, StrokeStyle transparentRectangleShape) {
        this.contentDrawn = contentDrawn;
        this.color = color;
        this.size = size;
        this.cornerFrameThickness = cornerFrameThickness;
        this.dpCornerSize = dpCornerSize;
        this.offset = offset;
        this.cornerBrush = cornerBrush;
        this.transparentRectangleShape = transparentRectangleShape;
    }

    @Override
    public final Object invoke(Object obj) {
        ContentDrawer drawer = (ContentDrawer) obj;
        drawer.drawContent();
        CanvasScope canvasScope = drawer.drawScope;
        final boolean drawn = this.contentDrawn;
        final PaintBrush brush = this.color;
        final long rectSize = this.size;
        // When contentDrawn is true, the whole rectangle is filled with the brush at the origin
        // and no frame logic runs.
        if (drawn) {
            DrawOps.drawRect(drawer, brush, 0L, 0L, rectSize, null, 246);
        } else {
            // The packed size holds width as float bits in the high 32 bits and height in the low
            // 32 bits.
            float width = Float.intBitsToFloat((int) (rectSize >> 32));
            final float thickness = this.cornerFrameThickness;
            // A rectangle narrower than the frame thickness is drawn clipped to the canvas, inset
            // by dpCornerSize on every side.
            if (width < thickness) {
                float inset = this.dpCornerSize;
                float right = Float.intBitsToFloat((int) (canvasScope.size() >> 32)) - inset;
                float bottom = Float.intBitsToFloat((int) (canvasScope.size() & 0xffffffffL)) - inset;
                DrawContext context = canvasScope.context;
                long previousSize = context.sizeBits();
                // The canvas state is saved before clipping. The finally block restores it even if
                // drawing throws, so the clip cannot leak.
                context.canvas().save();
                try {
                    ((DrawContext) ((TransformHolder) context.transform).owner).canvas().clipRect(inset, inset, right, bottom, 0);
                    DrawOps.drawRect(drawer, brush, 0L, 0L, rectSize, null, 246);
                } finally {
                    Helpers.restore(context, previousSize);
                }
            } else {
                // Otherwise the size is shrunk by the thickness and drawn at offset with
                // cornerBrush and the stroke style.
                long shrunk = LayoutUtils.shrinkBy(thickness, rectSize);
                DrawOps.drawRect(drawer, brush, this.offset, this.cornerBrush, shrunk, this.transparentRectangleShape, 208);
            }
        }
        return Unit.INSTANCE;
    }
}
