package app.sync;

import android.os.Looper;

public abstract class MainThread {

    // -1 when the main looper's thread can't be read
    public static final long mainThreadId;

    static {
        long id = -1L;
        try {
            // Read once at class load.
            Looper mainLooper = Looper.getMainLooper();
            id = mainLooper.getThread().getId();
        } catch (Exception ignored) {
        }
        mainThreadId = id;
    }
}
