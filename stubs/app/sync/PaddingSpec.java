// Stand-in for Compose UI on Android (not served): PaddingValues and the padding modifier.
package app.sync;

import android.view.View;

/** Padding in dp; as a modifier it adds to the view's padding. */
public final class PaddingSpec implements ViewModifier {
    public final float start;
    public final float top;
    public final float end;
    public final float bottom;

    public PaddingSpec(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    @Override
    public void applyTo(View view, NodeParams params) {
        float density = view.getResources().getDisplayMetrics().density;
        view.setPadding(view.getPaddingLeft() + Math.round(start * density), view.getPaddingTop() + Math.round(top * density),
                view.getPaddingRight() + Math.round(end * density), view.getPaddingBottom() + Math.round(bottom * density));
    }
}
