/*
 * Draws a vector image onto the drawer's Android canvas: drawTo scales the whole canvas from
 * viewport units to the draw size, then drawGroup walks the group tree depth first. Each group
 * applies its own translation, rotation and scale about its pivot before its children. Each path
 * is then filled with its color, the given alpha and an optional color filter.
 */
package app.sync;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws a vector image, its root group scaled from the viewport into the draw size. */
public final class VectorPainter extends PainterSource {
    public final VectorGroup root;
    public final float width;
    public final float height;
    public final float viewportWidth;
    public final float viewportHeight;

    /** width and height are the intrinsic size in pixels. */
    public VectorPainter(VectorGroup root, float width, float height, float viewportWidth, float viewportHeight) {
        this.root = root;
        this.width = width;
        this.height = height;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }

    @Override
    public long intrinsicSize() {
        return PackedSize.of(this.width, this.height);
    }

    @Override
    public void drawTo(ContentDrawer drawer, long size, float alpha, ColorFilterSpec colorFilter) {
        Canvas canvas = drawer.drawScope.context.canvas().canvas;
        canvas.save();
        // Maps viewport units to pixels: a 48 by 48 draw size over a 24 by 24 viewport scales both
        // axes by 2, so path coordinates stay in viewport units.
        canvas.scale(PackedSize.width(size) / this.viewportWidth, PackedSize.height(size) / this.viewportHeight);
        drawGroup(canvas, this.root, alpha, colorFilter);
        canvas.restore();
    }

    private static void drawGroup(Canvas canvas, VectorGroup group, float alpha, ColorFilterSpec colorFilter) {
        canvas.save();
        // Moves to pivot plus translation, rotates and scales there, then moves back by the pivot.
        // A group with pivot (12, 12) thus rotates about that point rather than the origin.
        canvas.translate(group.translationX + group.pivotX, group.translationY + group.pivotY);
        canvas.rotate(group.rotation);
        canvas.scale(group.scaleX, group.scaleY);
        canvas.translate(-group.pivotX, -group.pivotY);
        for (Object child : group) {
            if (child instanceof VectorGroup) {
                drawGroup(canvas, (VectorGroup) child, alpha, colorFilter);
            } else {
                VectorPath path = (VectorPath) child;
                // A new paint per path, so one path's color or filter never carries over to the
                // next.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                new PaintBrush(path.fillColor).applyTo(paint, alpha);
                if (colorFilter != null) {
                    paint.setColorFilter(colorFilter.toAndroid());
                }
                canvas.drawPath(path.path, paint);
            }
        }
        // Undoes this group's transforms, so the siblings that follow start from the parent's
        // canvas state.
        canvas.restore();
    }
}
