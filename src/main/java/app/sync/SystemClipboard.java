package app.sync;

import android.content.ClipboardManager;
import android.content.Context;

/**
 * The system clipboard of a context.
 */
public final class SystemClipboard {
    public final Platform platform;

    public SystemClipboard(Context context) {
        this.platform = new Platform(context);
    }

    /** The platform side: the context's clipboard manager. */
    public static final class Platform {
        public final Context context;

        public Platform(Context context) {
            this.context = context;
        }

        public ClipboardManager clipboardManager() {
            return context.getSystemService(ClipboardManager.class);
        }
    }
}
