package app.sync;

import android.content.SharedPreferences;

/**
 * Saves sets of values by type into preferences.
 */
public abstract class BaseSaver {
    public final SharedPreferences delegate;

    public BaseSaver() {
        this.delegate = null;
    }

    public BaseSaver(SaverSource source) {
        this.delegate = source.preferences();
    }

    public abstract void saveValue(int type, ValueSet values);
}
