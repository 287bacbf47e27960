package app.sync;

import android.graphics.Paint;

/** Drawing helpers of a draw scope. */
public final class DrawOps {
    private DrawOps() {
    }

    /**
     * Draws a rounded rectangle with the brush. Mask bits take defaults: 2 the origin as top left,
     * 4 the rest of the draw area as size, 32 a fill instead of style.
     */
    public static void drawRect(ContentDrawer drawer, PaintBrush brush, long topLeft, long size, long cornerRadius, StrokeStyle style, int mask) {
        CanvasScope scope = drawer.drawScope;
        if ((mask & 2) != 0) {
            topLeft = 0L;
        }
        float left = PackedSize.width(topLeft);
        float top = PackedSize.height(topLeft);
        if ((mask & 4) != 0) {
            size = PackedSize.of(PackedSize.width(scope.size()) - left, PackedSize.height(scope.size()) - top);
        }
        if ((mask & 32) != 0) {
            style = null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brush.applyTo(paint, 1.0f);
        if (style != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(style.width);
        }
        scope.context.canvas().drawRoundRect(left, top, left + PackedSize.width(size), top + PackedSize.height(size),
                PackedSize.width(cornerRadius), PackedSize.height(cornerRadius), paint);
    }
}
