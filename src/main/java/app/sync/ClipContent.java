package app.sync;

import android.content.ClipData;

/**
 * What the clipboard held when it was read.
 */
public final class ClipContent {
    public final ClipData clipData;

    public ClipContent(ClipData clipData) {
        this.clipData = clipData;
    }
}
