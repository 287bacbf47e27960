// Stand-in for Compose UI on Android (not served): SizeElement (sizeIn / width / height).
package app.sync;

import android.view.View;

/** Min and max in dp, NaN where unspecified; equal min and max fix the size. */
public final class SizeBounds implements ViewModifier {
    public final float minWidth;
    public final float minHeight;
    public final float maxWidth;
    public final float maxHeight;
    public final boolean enforceIncoming;

    public SizeBounds(float minWidth, float minHeight, float maxWidth, float maxHeight, boolean enforceIncoming) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.enforceIncoming = enforceIncoming;
    }

    /** A set bit i of mask leaves bound i (minWidth, minHeight, maxWidth, maxHeight) unspecified. */
    public SizeBounds(float minWidth, float minHeight, float maxWidth, float maxHeight, int mask) {
        this((mask & 1) != 0 ? Float.NaN : minWidth, (mask & 2) != 0 ? Float.NaN : minHeight,
                (mask & 4) != 0 ? Float.NaN : maxWidth, (mask & 8) != 0 ? Float.NaN : maxHeight, true);
    }

    @Override
    public void applyTo(View view, NodeParams params) {
        if (!Float.isNaN(minWidth) && minWidth == maxWidth) {
            params.widthDp = minWidth;
        } else {
            if (!Float.isNaN(minWidth)) {
                params.minWidthDp = minWidth;
            }
            if (!Float.isNaN(maxWidth)) {
                params.maxWidthDp = maxWidth;
            }
        }
        if (!Float.isNaN(minHeight) && minHeight == maxHeight) {
            params.heightDp = minHeight;
        } else {
            if (!Float.isNaN(minHeight)) {
                params.minHeightDp = minHeight;
            }
            if (!Float.isNaN(maxHeight)) {
                params.maxHeightDp = maxHeight;
            }
        }
    }
}
