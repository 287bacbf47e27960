package app.sync;

// Stand-in for Compose UI on Android (not served): a layout node property setter.

import android.view.View;

public interface NodeSetter {
    void apply(View node, Object value);
}
