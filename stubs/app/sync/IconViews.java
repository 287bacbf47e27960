package app.sync;

// Stand-in for Compose UI on Android (not served): Icon, shown as a plain placeholder view (24dp unless the modifier sizes it).

import android.view.View;

public final class IconViews {
    private IconViews() {
    }

    public static void icon(Object icon, String contentDescription, UiModifier modifier, long tint, UiComposer composer, int changed, int defaults) {
        View view = new View(composer.context());
        view.setContentDescription(contentDescription);
        UiModifier sized = SizeModifiers.size(EmptyModifier.INSTANCE, 24f);
        composer.addView(view, modifier != null ? sized.then(modifier) : sized);
    }
}
