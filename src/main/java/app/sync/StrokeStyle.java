package app.sync;

/** Stroke drawing style: outlines of the given width in pixels instead of fills. */
public final class StrokeStyle {
    public final float width;

    public StrokeStyle(float width) {
        this.width = width;
    }
}
