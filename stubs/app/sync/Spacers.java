// Stand-in for Compose UI on Android (not served): Spacer.
package app.sync;

import android.view.View;

public final class Spacers {
    private Spacers() {
    }

    public static void spacer(UiComposer composer, UiModifier modifier) {
        composer.addView(new View(composer.context()), modifier);
    }
}
