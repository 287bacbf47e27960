// Stand-in for Compose UI on Android (not served): a layout node property setter.
package app.sync;

import android.view.View;

public interface NodeSetter {
    void apply(View node, Object value);
}
