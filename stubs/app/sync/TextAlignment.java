// Stand-in for Compose UI on Android (not served): TextAlign (3 centre, 5 start, 6 end).
package app.sync;

import android.view.Gravity;

public final class TextAlignment {
    public final int value;

    public TextAlignment(int value) {
        this.value = value;
    }

    public int gravity() {
        return value == 3 ? Gravity.CENTER_HORIZONTAL : value == 6 ? Gravity.END : Gravity.START;
    }
}
