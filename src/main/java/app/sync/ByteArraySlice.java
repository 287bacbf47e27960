package app.sync;

public final class ByteArraySlice extends ByteArrayData {
    public final int offset;
    public final int length;

    public ByteArraySlice(byte[] bArr, int i, int i2) {
        super(bArr);
        // Rejects a window that does not fit inside bArr before any field is set.
        ByteArrayData.checkRange(i, i + i2, bArr.length);
        this.offset = i;
        this.length = i2;
    }

    @Override
    public byte byteAt(int i) {
        int i2 = this.length;
        // One test covers both bounds: a negative i, or i >= length, makes the OR negative. For
        // example, length 4 and i 4 gives -1.
        if (((i2 - (i + 1)) | i) < 0) {
            if (i < 0) {
                throw new ArrayIndexOutOfBoundsException(SharedUtils.concatInt("Index < 0: ", i));
            }
            throw new ArrayIndexOutOfBoundsException(SharedUtils.concatIntPair("Index > length: ", i, ", ", i2));
        }
        int i3 = this.offset;
        return this.bytes[i3 + i];
    }

    @Override
    public int getOffset() {
        return this.offset;
    }

    @Override
    public byte getByteUnchecked(int i) {
        // No bounds check here, so callers must keep i within 0..length-1.
        return this.bytes[this.offset + i];
    }

    @Override
    public int size() {
        return this.length;
    }
}
