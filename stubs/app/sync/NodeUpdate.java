// Stand-in for Compose UI on Android (not served): an update applied to a layout node.
package app.sync;

import android.view.View;

public interface NodeUpdate {
    void apply(View node);
}
