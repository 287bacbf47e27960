package app.sync;

/**
 * Helpers shared by several classes.
 */
public final class ResultUtils {
    private ResultUtils() {
    }

    /**
     * Change flags for a restarted group: each parameter known as different becomes same (the
     * restart passes the values of the last call); static and uncertain parameters stay as they are.
     */
    public static int updateChangedFlags(int flags) {
        int lowBits = flags & 0x12492492;
        int highBits = flags & 0x24924924;
        return (flags & ~(0x12492492 | 0x24924924)) | (lowBits | (highBits >> 1)) | ((lowBits << 1) & highBits);
    }
}
