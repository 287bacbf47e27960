// Stand-in for Compose UI on Android (not served): Modifier.size(width, height).
package app.sync;

import android.view.View;

public final class SizeSpec implements ViewModifier {
    public final float width;
    public final float height;

    public SizeSpec(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void applyTo(View view, NodeParams params) {
        params.widthDp = width;
        params.heightDp = height;
    }
}
