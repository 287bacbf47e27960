/*
 * A solid colour brush that sets a Paint's colour from the packed colour, then scales the
 * resulting alpha, e.g. 255 at 0.5 becomes 128.
 */
package app.sync;

import android.graphics.Paint;

/** A solid colour brush. */
public final class PaintBrush {
    public final long color;

    public PaintBrush(long color) {
        this.color = color;
    }

    public void applyTo(Paint paint, float alpha) {
        paint.setColor(Colors.toArgb(this.color));
        paint.setAlpha(Math.round(paint.getAlpha() * alpha));
    }
}
