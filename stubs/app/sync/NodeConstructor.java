package app.sync;

// Stand-in for Compose UI on Android (not served): a layout node factory.

import android.content.Context;
import android.view.View;

public interface NodeConstructor {
    View create(Context context);
}
