/*
 * Insets listener that converts platform insets to InsetsCompat and passes them to a listener.
 * Below API 30 it also records them and requests insets again until a dispatch repeats the stored
 * value.
 */
package app.sync;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsHandler implements View.OnApplyWindowInsetsListener {

    public final View view;
    public final InsetsListener listener;
    public InsetsCompat lastInsets;

    public WindowInsetsHandler(View view, InsetsListener callback) {
        this.view = view;
        this.listener = callback;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {

        InsetsCompat compat = InsetsCompat.of(insets, v);
        int sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion < 30) {
            InsetsDispatch.record(insets, this.view);

            // Below API 30, a dispatch equal to the last one gets the listener's answer but no
            // further request, which ends the cycle. The first dispatch stores A and requests
            // again; the second sees A and stops.
            if (compat.equals(this.lastInsets)) {
                return this.listener.onApply(v, compat).toWindowInsets();
            }
        }

        this.lastInsets = compat;
        InsetsCompat result = this.listener.onApply(v, compat);

        // API 30 and above never compare with the stored value or request insets again.
        if (sdkVersion >= 30) {
            return result.toWindowInsets();
        }

        v.requestApplyInsets();

        return result.toWindowInsets();
    }
}
