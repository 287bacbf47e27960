package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Draws the content first and then a rounded border over it, so the border always sits on top.
 */
public final class DrawBoundsLambda implements Function1 {
    public final boolean fillArea;
    public final PaintBrush brush;
    public final long cornerRadius;
    public final float halfStroke;
    public final float strokeWidth;
    public final long topLeft;
    public final long borderSize;
    public final StrokeStyle stroke;

    public DrawBoundsLambda(boolean fillArea, PaintBrush brush, long cornerRadius, float halfStroke, float strokeWidth, long topLeft, long borderSize, StrokeStyle stroke) {
        this.fillArea = fillArea;
        this.brush = brush;
        this.cornerRadius = cornerRadius;
        this.halfStroke = halfStroke;
        this.strokeWidth = strokeWidth;
        this.topLeft = topLeft;
        this.borderSize = borderSize;
        this.stroke = stroke;
    }

    @Override
    public final Object invoke(Object obj) {
        ContentDrawer drawer = (ContentDrawer) obj;
        drawer.drawContent();
        CanvasScope canvasScope = drawer.drawScope;
        final PaintBrush brush = this.brush;
        final long cornerRadius = this.cornerRadius;
        // When fillArea is true, the whole draw area is filled with the brush at the origin
        // and no frame logic runs.
        if (this.fillArea) {
            DrawOps.drawRect(drawer, brush, 0L, 0L, cornerRadius, null, 246);
        } else {
            // The packed corner radius holds x as float bits in the high 32 bits and y in the low
            // 32 bits.
            float radiusX = Float.intBitsToFloat((int) (cornerRadius >> 32));
            final float halfStroke = this.halfStroke;
            // Corners tighter than half the stroke: the filled area is drawn with its inside, inset
            // by strokeWidth on every side, clipped out, which leaves a frame.
            if (radiusX < halfStroke) {
                float inset = this.strokeWidth;
                float right = Float.intBitsToFloat((int) (canvasScope.size() >> 32)) - inset;
                float bottom = Float.intBitsToFloat((int) (canvasScope.size() & 0xffffffffL)) - inset;
                DrawContext context = canvasScope.context;
                long previousSize = context.sizeBits();
                // The canvas state is saved before clipping. The finally block restores it even if
                // drawing throws, so the clip cannot leak.
                context.canvas().save();
                try {
                    context.transform.owner.canvas().clipRect(inset, inset, right, bottom, 0);
                    DrawOps.drawRect(drawer, brush, 0L, 0L, cornerRadius, null, 246);
                } finally {
                    Helpers.restore(context, previousSize);
                }
            } else {
                // Otherwise the border is stroked at topLeft with borderSize, its corner radius
                // shrunk by half the stroke.
                long shrunk = LayoutUtils.shrinkBy(halfStroke, cornerRadius);
                DrawOps.drawRect(drawer, brush, this.topLeft, this.borderSize, shrunk, this.stroke, 208);
            }
        }
        return Unit.INSTANCE;
    }
}
