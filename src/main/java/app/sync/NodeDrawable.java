/*
 * A Drawable that draws a DrawCapable node into its bounds. draw moves the canvas origin to the
 * bounds' top-left corner, wraps the canvas in a CanvasScope sized to the bounds with the stored
 * density and layout direction, and passes it to the node through a ContentDrawer. Alpha and
 * colour filter calls are ignored, and the opacity is always translucent.
 */
package app.sync;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Draws a drawing node into the bounds it is given (a view's foreground). */
public final class NodeDrawable extends Drawable {
    public final DrawCapable node;
    private final float density;
    private final int layoutDirection;

    public NodeDrawable(DrawCapable node, float density, int layoutDirection) {
        this.node = node;
        this.density = density;
        this.layoutDirection = layoutDirection;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // save and restore undo the translation, so later drawing on the same canvas is not
        // shifted.
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        this.node.draw(new ContentDrawer(new CanvasScope(canvas, bounds.width(), bounds.height(), this.density, this.layoutDirection), null));
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
