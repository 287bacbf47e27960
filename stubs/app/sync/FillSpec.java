// Stand-in for Compose UI on Android (not served): fillMaxWidth / fillMaxHeight / fillMaxSize.
package app.sync;

import android.view.View;

/** direction bits: 1 fills the height, 2 the width (3 both). */
public final class FillSpec implements ViewModifier {
    public final int direction;

    public FillSpec(int direction) {
        this.direction = direction;
    }

    @Override
    public void applyTo(View view, NodeParams params) {
        params.fillHeight |= (direction & 1) != 0;
        params.fillWidth |= (direction & 2) != 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FillSpec && ((FillSpec) other).direction == direction;
    }

    @Override
    public int hashCode() {
        return direction;
    }
}
