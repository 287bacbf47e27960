/*
 * Exposes a window of length bytes starting at offset inside a shared byte array. byteAt checks
 * the index against the window, while getByteUnchecked only shifts by offset.
 */
package app.sync;

public final class ByteArraySlice extends ByteArrayData {
    public final int offset;
    public final int length;

    public ByteArraySlice(byte[] bytes, int offset, int length) {
        super(bytes);
        // Rejects a window that does not fit inside bytes before any field is set.
        ByteArrayData.checkRange(offset, offset + length, bytes.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public byte byteAt(int i) {
        int length = this.length;
        // One sign test catches both i < 0 and i >= length. For example, with length 4 and i 4,
        // length - (i + 1) is -1, so the index is rejected.
        if (((length - (i + 1)) | i) < 0) {
            if (i < 0) {
                throw new ArrayIndexOutOfBoundsException(SharedUtils.concatInt("Index < 0: ", i));
            }
            throw new ArrayIndexOutOfBoundsException(SharedUtils.concatIntPair("Index > length: ", i, ", ", length));
        }
        return this.bytes[this.offset + i];
    }

    @Override
    public int getOffset() {
        return this.offset;
    }

    @Override
    public byte getByteUnchecked(int i) {
        // No bounds check is done here, so callers must already keep i within 0 to length - 1.
        return this.bytes[this.offset + i];
    }

    @Override
    public int size() {
        return this.length;
    }
}
