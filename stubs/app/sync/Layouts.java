// Stand-in for Compose UI on Android (not served): Arrangement.Top / Arrangement.Start and the Canvas composable.
package app.sync;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public final class Layouts {
    private Layouts() {
    }

    public static final Arrangement columnArrangement = new Arrangement("Top", 0f);
    public static final Arrangement rowArrangement = new Arrangement("Start", 0f);

    /** A view that hands its canvas to draw on every onDraw. */
    public static void drawCanvas(UiModifier modifier, DrawBlock draw, UiComposer composer, int changed) {
        composer.addView(new CanvasView(composer.context(), draw), modifier);
    }

    static final class CanvasView extends View {
        final DrawBlock draw;

        CanvasView(Context context, DrawBlock draw) {
            super(context);
            this.draw = draw;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            draw.draw(canvas, getWidth(), getHeight(), getResources().getDisplayMetrics().density);
        }
    }
}
