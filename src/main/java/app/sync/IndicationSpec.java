package app.sync;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/** Visual feedback of a pressed control: an overlay of pressedArgb while pressed. */
public final class IndicationSpec {
    public final int pressedArgb;

    public IndicationSpec(int pressedArgb) {
        this.pressedArgb = pressedArgb;
    }

    public Drawable overlay() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(this.pressedArgb));
        return drawable;
    }
}
