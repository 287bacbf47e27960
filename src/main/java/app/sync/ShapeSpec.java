package app.sync;

/** A shape of a surface or clip; cornerRadii gives its four corner radii in pixels for a size. */
public interface ShapeSpec {
    /** Radii of the top-start, top-end, bottom-end and bottom-start corners, in pixels. */
    float[] cornerRadii(float widthPx, float heightPx, float density);
}
