package app.sync;

import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

/**
 * Window insets as a value: two are equal when their platform insets are.
 */
public final class InsetsCompat {
    public final WindowInsets insets;

    public InsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    /** The insets as dispatched to view. */
    public static InsetsCompat of(WindowInsets insets, View view) {
        return new InsetsCompat(insets);
    }

    public WindowInsets toWindowInsets() {
        return insets;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof InsetsCompat && Objects.equals(insets, ((InsetsCompat) other).insets);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(insets);
    }
}
