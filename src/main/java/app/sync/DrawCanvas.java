/*
 * Forwards a draw pass's calls to one android.graphics.Canvas, turning the clip op into a clip-out
 * or a clip-in.
 */
package app.sync;

import android.graphics.Canvas;
import android.graphics.Paint;

/** The canvas of a draw pass, over an android.graphics.Canvas. Clip op 0 cuts the rectangle out, 1 keeps only it. */
public final class DrawCanvas {
    public final Canvas canvas;

    public DrawCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public int save() {
        // The later restore pops the state saved here, undoing clips and translations made in
        // between.
        return this.canvas.save();
    }

    public void restore() {
        this.canvas.restore();
    }

    public void translate(float dx, float dy) {
        // Shifts the origin for later draws until restore.
        this.canvas.translate(dx, dy);
    }

    public void clipRect(float left, float top, float right, float bottom, int clipOp) {
        // Only 0 clips out; any other value, not just 1, keeps only the rectangle.
        if (clipOp == 0) {
            this.canvas.clipOutRect(left, top, right, bottom);
        } else {
            this.canvas.clipRect(left, top, right, bottom);
        }
    }

    public void drawRoundRect(float left, float top, float right, float bottom, float rx, float ry, Paint paint) {
        this.canvas.drawRoundRect(left, top, right, bottom, rx, ry, paint);
    }
}
