/*
 * Wraps one packed colour long, builds a new platform filter on each toAndroid call, and compares
 * and hashes by that colour alone, so two equal tints count as one.
 */
package app.sync;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/** A tint colour filter (source-in), for painters and icons. */
public final class ColorFilterSpec {
    public final long color;

    public ColorFilterSpec(long color) {
        this.color = color;
    }

    public android.graphics.ColorFilter toAndroid() {
        // SRC_IN paints the tint wherever the drawing is opaque and keeps the drawing's alpha.
        return new PorterDuffColorFilter(Colors.toArgb(this.color), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColorFilterSpec && ((ColorFilterSpec) o).color == this.color;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.color);
    }
}
