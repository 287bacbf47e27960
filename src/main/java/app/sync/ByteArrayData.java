package app.sync;

/**
 * Immutable bytes read through byteAt; subclasses choose the window of bytes they show.
 */
public abstract class ByteArrayData {
    public final byte[] bytes;

    public ByteArrayData(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Checks that start..end lies within 0..size and returns its length. */
    public static int checkRange(int start, int end, int size) {
        int length = end - start;
        if ((start | end | length | (size - end)) < 0) {
            if (start < 0) {
                throw new IndexOutOfBoundsException("Beginning index: " + start + " < 0");
            }
            if (end < start) {
                throw new IndexOutOfBoundsException("Beginning index larger than ending index: " + start + ", " + end);
            }
            throw new IndexOutOfBoundsException("End index: " + end + " >= " + size);
        }
        return length;
    }

    public abstract byte byteAt(int index);

    public abstract int getOffset();

    public abstract byte getByteUnchecked(int index);

    public abstract int size();
}
