package app.sync;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** Visual feedback of a pressed control: an overlay of pressedArgb while flags say pressed or hovered. */
public final class IndicationSpec {
    public final int pressedArgb;

    public IndicationSpec(int pressedArgb) {
        this.pressedArgb = pressedArgb;
    }

    public Drawable overlay(InteractionFlags flags) {
        return new ColorDrawable(this.pressedArgb) {
            @Override
            public void draw(Canvas canvas) {
                if (flags.pressed || flags.hovered) {
                    super.draw(canvas);
                }
            }
        };
    }
}
