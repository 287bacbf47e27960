/*
 * Immutable shadow description made of a color, an offset packed into a long and a blur radius,
 * with NONE meaning black, zero offset and no blur. Equality and hashing cover all three fields.
 */
package app.sync;

public final class Shadow {
    public static final Shadow NONE = new Shadow(ColorConstants.Black, 0L, 0.0f);
    public final long color;
    public final long offset;
    public final float blurRadius;

    public Shadow(long color, long offset, float blurRadius) {
        this.color = color;
        this.offset = offset;
        this.blurRadius = blurRadius;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Shadow)) {
            return false;
        }
        Shadow shadow = (Shadow) obj;
        // Blur radii are compared with float ==, so a NaN radius never matches.
        return ColorValues.areEqual(this.color, shadow.color) && OffsetMath.sameOffset(this.offset, shadow.offset) && this.blurRadius == shadow.blurRadius;
    }

    @Override
    public final int hashCode() {
        // The color hash is scaled by 31 and mixed with the offset before the blur hash is added.
        return SharedUtils.mixLongHash(Long.hashCode(this.color) * 31, 31, this.offset) + Float.hashCode(this.blurRadius);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Shadow(color=");
        // Appends the color and then the offset separator text.
        ColorValues.appendColor(this.color, builder, ", offset=");
        builder.append(OffsetMath.describe(this.offset));
        builder.append(", blurRadius=");
        return Format.appendClose(builder, this.blurRadius, ')');
    }
}
