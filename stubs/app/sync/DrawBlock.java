// Stand-in for Compose UI on Android (not served): the draw lambda of Canvas, given the android Canvas.
package app.sync;

import android.graphics.Canvas;

public interface DrawBlock {
    void draw(Canvas canvas, float widthPx, float heightPx, float density);
}
