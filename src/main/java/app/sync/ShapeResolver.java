/*
 * Maps a shape token to a shape taken from the ShapeScheme in shapeSchemeLocal. Some tokens return
 * a scheme shape as is. Others return a copy with some corners set to zero. Tokens 6 and 13 return
 * fixed shapes. Tokens with no case end in noWhenBranchMatched.
 */
package app.sync;

public abstract class ShapeResolver {
    public static final LocalKey shapeSchemeLocal = new LocalKey(new LocalDefaultFactory((byte) 29), (byte) 1);

    /**
     * The scheme is read from the composer on every call, so the result follows the nearest
     * provided scheme.
     */
    public static final ShapeSpec resolveShape(int token, UiComposer composer) {
        ShapeScheme shapeScheme = (ShapeScheme) composer.readLocal(shapeSchemeLocal);
        // Cases follow the ordinal of token. A value with no case reaches noWhenBranchMatched and
        // returns null.
        switch (SharedUtils.ordinalOf(token)) {
            case 0:
                return shapeScheme.extraExtraLarge;
            case 1:
                return shapeScheme.extraLarge;
            case 2:
                return shapeScheme.extraLargeIncreased;
            case 3:
                return applyDefaultStyle(shapeScheme.extraLarge);
            case 4:
                return shapeScheme.extraSmall;
            case 5:
                return applyDefaultStyle(shapeScheme.extraSmall);
            case 6:
                return PillShape.INSTANCE;
            case 7:
                return shapeScheme.large;
            case 8:
                // Copies large with zero in the first and fourth corner slots. The two null slots
                // keep their original corners.
                return CornerShape.copy(shapeScheme.large, CornerValues.zero, null, null, CornerValues.zero, 6);
            case 9:
                return shapeScheme.largeIncreased;
            case 10:
                // Copies large with zero in the second and third corner slots, the opposite pair
                // from case 8.
                return CornerShape.copy(shapeScheme.large, null, CornerValues.zero, CornerValues.zero, null, 9);
            case 11:
                return applyDefaultStyle(shapeScheme.large);
            case 12:
                return shapeScheme.medium;
            case 13:
                return ShapeTokens.RECTANGLE;
            case 14:
                return shapeScheme.small;
            default:
                Throws.noWhenBranchMatched();
                return null;
        }
    }

    public static CornerShape applyDefaultStyle(CornerShape shape) {
        // Keeps the first two corner slots and zeroes the last two. Tokens 3, 5 and 11 apply this
        // to extraLarge, extraSmall and large.
        return CornerShape.copy(shape, null, null, CornerValues.zero, CornerValues.zero, 3);
    }
}
