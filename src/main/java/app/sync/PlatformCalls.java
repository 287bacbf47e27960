/*
 * Stores a string set under a key through apply, which updates memory at once and writes to disk
 * in the background without reporting failure.
 */
package app.sync;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * Writes to the platform's preferences.
 */
public abstract class PlatformCalls {
    public static void set(SharedPreferences preferences, String key, Set<String> values) {
        preferences.edit().putStringSet(key, values).apply();
    }
}
