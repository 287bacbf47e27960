package app.sync;

/** How a source size is scaled into a destination size: scaleFor returns the packed x and y scale. */
public interface ContentScaler {
    long scaleFor(long srcSize, long dstSize);

    /** Keeps the aspect ratio and fits inside the destination. */
    ContentScaler FIT = (src, dst) -> {
        float s = Math.min(PackedSize.width(dst) / PackedSize.width(src), PackedSize.height(dst) / PackedSize.height(src));
        return PackedSize.of(s, s);
    };
}
