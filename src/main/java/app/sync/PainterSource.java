package app.sync;

/** Something drawable into a given size: its intrinsic size (packed, or UNSPECIFIED) and drawTo. */
public abstract class PainterSource {
    /** The packed size of a painter without an intrinsic size. */
    public static final long UNSPECIFIED = 9205357640488583168L;

    public abstract long intrinsicSize();

    public abstract void drawTo(ContentDrawer drawer, long size, float alpha, ColorFilterSpec colorFilter);
}
