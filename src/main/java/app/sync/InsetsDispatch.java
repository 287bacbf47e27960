package app.sync;

import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

/**
 * Below API 30 there are no insets animation callbacks: the insets each view was dispatched are
 * remembered here instead.
 */
public abstract class InsetsDispatch {
    public static final WeakHashMap<View, WindowInsets> lastDispatched = new WeakHashMap<>();

    public static void record(WindowInsets insets, View view) {
        lastDispatched.put(view, insets);
    }
}
