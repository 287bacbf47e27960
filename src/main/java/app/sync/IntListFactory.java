package app.sync;

public abstract class IntListFactory {
    public static final GrowableIntList EMPTY = new GrowableIntList(0);

    /**
     * Appends all values at the list's current size. For example, of(4, 5, 6) yields a list of
     * size 3 holding 4, 5, 6.
     */
    public static final GrowableIntList of(int... values) {
        GrowableIntList list = new GrowableIntList(values.length);
        int insertAt = list.size;
        if (insertAt < 0) {
            Errors.throwIndexOutOfBounds("");
            throw null;
        }
        // Empty input returns the list before any capacity is reserved.
        if (values.length == 0) {
            return list;
        }
        list.ensureCapacity(values.length + insertAt);
        int[] content = list.content;
        int currentSize = list.size;
        // move any elements after the insert position out of the way
        if (insertAt != currentSize) {
            ArrayUtils.copyInto(content, content, values.length + insertAt, insertAt, currentSize);
        }
        ArrayUtils.copyIntoDefault(values, content, insertAt, 0, 12);
        // size grows only after the values are in place.
        list.size += values.length;
        return list;
    }
}
