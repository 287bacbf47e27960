// Stand-in for Compose UI on Android (not served): Modifier.background / border (colour, rounded shape, stroke).
package app.sync;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Paints the view's background as a GradientDrawable in which only a ShapeSpec shape rounds the
 * corners; any other shape draws a plain rectangle, whereas Compose draws the outline of any
 * Shape.
 */
public final class BackgroundSpec implements ViewModifier {
    public final long color;
    public final Object shape;
    public final Stroke border;

    public BackgroundSpec(long color, Object shape, Stroke border) {
        this.color = color;
        this.shape = shape;
        this.border = border;
    }

    @Override
    public void applyTo(View view, NodeParams params) {
        float density = view.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable() {
            @Override
            protected void onBoundsChange(Rect bounds) {
                super.onBoundsChange(bounds);
                if (shape instanceof ShapeSpec) {
                    float[] r = ((ShapeSpec) shape).cornerRadii(bounds.width(), bounds.height(), density);
                    setCornerRadii(new float[] {r[0], r[0], r[1], r[1], r[2], r[2], r[3], r[3]});
                }
            }
        };
        drawable.setColor(color == 0L ? 0 : Colors.toArgb(color));
        if (border != null) {
            drawable.setStroke(Math.max(1, Math.round(border.widthDp * density)), Colors.toArgb(border.color));
        }
        view.setBackground(drawable);
    }
}
