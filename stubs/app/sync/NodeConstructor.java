// Stand-in for Compose UI on Android (not served): a layout node factory.
package app.sync;

import android.content.Context;
import android.view.View;

public interface NodeConstructor {
    View create(Context context);
}
