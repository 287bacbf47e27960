package app.sync;

/** Packed size arithmetic. */
public final class PackedSizes {
    private PackedSizes() {
    }

    /** The size times a packed scale factor (x scale high, y scale low). */
    public static long scaleSize(long size, long scale) {
        return PackedSize.of(PackedSize.width(size) * PackedSize.width(scale), PackedSize.height(size) * PackedSize.height(scale));
    }
}
