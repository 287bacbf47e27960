/*
 * Creates a MutableIntList that holds the given ints in order, with its capacity sized to the
 * argument count.
 */
package app.sync;

import androidx.collection.MutableIntList;
import androidx.collection.internal.RuntimeHelpersKt;

import kotlin.collections.ArraysKt;

public abstract class IntListFactory {
    /**
     * A shared list with zero initial capacity.
     */
    public static final MutableIntList EMPTY = new MutableIntList(0);

    public static final MutableIntList of(int... values) {
        MutableIntList list = new MutableIntList(values.length);
        int insertAt = list._size;
        if (insertAt < 0) {
            RuntimeHelpersKt.throwIndexOutOfBoundsException("");
            throw null;
        }
        // With no values, the new empty list is returned as is.
        if (values.length == 0) {
            return list;
        }
        list.ensureCapacity(values.length + insertAt);
        int[] content = list.content;
        int currentSize = list._size;
        // move any elements after the insert position out of the way
        if (insertAt != currentSize) {
            ArraysKt.copyInto(content, content, values.length + insertAt, insertAt, currentSize);
        }
        // The values are copied starting at insertAt. Since the list is new, insertAt and
        // currentSize are both 0, so of(4, 7) gives content [4, 7] and _size 2.
        ArraysKt.copyInto(values, content, insertAt, 0, values.length);
        list._size += values.length;
        return list;
    }
}
