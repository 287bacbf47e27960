package app.sync;

import android.view.View;

/**
 * Receives a view's window insets and returns the insets to pass on.
 */
public interface InsetsListener {
    InsetsCompat onApply(View view, InsetsCompat insets);
}
