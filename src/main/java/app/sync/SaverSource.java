package app.sync;

import android.content.SharedPreferences;

/**
 * Gives a saver the preferences it writes to.
 */
public interface SaverSource {
    SharedPreferences preferences();
}
