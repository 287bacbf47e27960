package app.sync;

/**
 * Maps a value type index to the preference key its values are stored under.
 */
public abstract class TypeIndex {
    public static String preferenceKey(int type) {
        return "saved_type_" + type;
    }
}
