/*
 * Groups the design scale's corner shapes as shared constants, each built by CornerShape.rounded
 * with one radius, from 4 up to 48, plus a radius of 0 for square corners.
 */
package app.sync;

/** The corner shapes of the design scale. */
public final class ShapeTokens {
    public static final CornerShape EXTRA_SMALL = CornerShape.rounded(4.0f);
    public static final CornerShape SMALL = CornerShape.rounded(8.0f);
    public static final CornerShape MEDIUM = CornerShape.rounded(12.0f);
    public static final CornerShape LARGE = CornerShape.rounded(16.0f);
    public static final CornerShape LARGE_INCREASED = CornerShape.rounded(20.0f);
    public static final CornerShape EXTRA_LARGE = CornerShape.rounded(28.0f);
    public static final CornerShape EXTRA_LARGE_INCREASED = CornerShape.rounded(32.0f);
    public static final CornerShape EXTRA_EXTRA_LARGE = CornerShape.rounded(48.0f);
    /** The shape with square corners. */
    public static final CornerShape RECTANGLE = CornerShape.rounded(0.0f);

    /**
     * There are no instances, so the class serves only as a holder for these constants.
     */
    private ShapeTokens() {
    }
}
