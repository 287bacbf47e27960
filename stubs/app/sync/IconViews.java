// Stand-in for Compose UI on Android (not served): Icon: a 24dp view (unless the modifier sizes it) drawing a vector icon through PainterElement, else a placeholder.
package app.sync;

import android.view.View;

public final class IconViews {
    private IconViews() {
    }

    public static void icon(Object icon, String contentDescription, UiModifier modifier, long tint, UiComposer composer, int changed, int defaults) {
        View view = new View(composer.context());
        view.setContentDescription(contentDescription);
        UiModifier sized = SizeModifiers.size(EmptyModifier.INSTANCE, 24f);
        if (icon instanceof VectorIcon) {
            // A built vector icon is drawn on the view, fitted to it and tinted (PainterElement).
            VectorIcon vector = (VectorIcon) icon;
            float density = composer.density();
            sized = sized.then(new PainterElement(new VectorPainter(vector.root, vector.defaultWidth * density, vector.defaultHeight * density, vector.viewportWidth, vector.viewportHeight), tint != 0L ? new ColorFilterSpec(tint) : null));
        }
        composer.addView(view, modifier != null ? sized.then(modifier) : sized);
    }
}
