/*
 * Holds eight corner shapes, from extraSmall to extraExtraLarge, each taken from the matching
 * ShapeTokens constant. Every instance built by the no-argument constructor holds the same token
 * objects, so any two instances compare equal and share a hash code. equals, hashCode and toString
 * each cover all eight fields, so adding a shape means updating all three along with the
 * constructor.
 */
package app.sync;

import kotlin.jvm.internal.Intrinsics;

public final class ShapeScheme {
    public final CornerShape extraExtraLarge;
    public final CornerShape extraLarge;
    public final CornerShape extraLargeIncreased;
    public final CornerShape extraSmall;
    public final CornerShape large;
    public final CornerShape largeIncreased;
    public final CornerShape medium;
    public final CornerShape small;

    public ShapeScheme() {
        CornerShape extraSmallShape = ShapeTokens.EXTRA_SMALL;
        CornerShape smallShape = ShapeTokens.SMALL;
        CornerShape mediumShape = ShapeTokens.MEDIUM;
        CornerShape largeShape = ShapeTokens.LARGE;
        CornerShape extraLargeShape = ShapeTokens.EXTRA_LARGE;
        CornerShape largeIncreasedShape = ShapeTokens.LARGE_INCREASED;
        CornerShape extraLargeIncreasedShape = ShapeTokens.EXTRA_LARGE_INCREASED;
        CornerShape extraExtraLargeShape = ShapeTokens.EXTRA_EXTRA_LARGE;
        this.extraSmall = extraSmallShape;
        this.small = smallShape;
        this.medium = mediumShape;
        this.large = largeShape;
        this.extraLarge = extraLargeShape;
        this.largeIncreased = largeIncreasedShape;
        this.extraLargeIncreased = extraLargeIncreasedShape;
        this.extraExtraLarge = extraExtraLargeShape;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity short-circuits to true. Otherwise the other object must be a ShapeScheme with
        // every field equal pairwise through Intrinsics.areEqual, and anything else, including
        // null, gives false.
        if (this != obj) {
            boolean equal = false;
            if (obj instanceof ShapeScheme) {
                ShapeScheme shapeScheme = (ShapeScheme) obj;
                if (Intrinsics.areEqual(this.extraSmall, shapeScheme.extraSmall) && Intrinsics.areEqual(this.small, shapeScheme.small) && Intrinsics.areEqual(this.medium, shapeScheme.medium) && Intrinsics.areEqual(this.large, shapeScheme.large) && Intrinsics.areEqual(this.extraLarge, shapeScheme.extraLarge) && Intrinsics.areEqual(this.largeIncreased, shapeScheme.largeIncreased) && Intrinsics.areEqual(this.extraLargeIncreased, shapeScheme.extraLargeIncreased) && Intrinsics.areEqual(this.extraExtraLarge, shapeScheme.extraExtraLarge)) {
                    equal = true;
                }
            }
            return equal;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the field hashes in the order extraSmall, small, medium, large, extraLarge,
        // largeIncreased, extraLargeIncreased, extraExtraLarge. Each step multiplies the running
        // value by 31 and adds the next hash, so hashes h1 to h8 give
        // (((h1*31+h2)*31+h3)...)*31+h8, wrapping on int overflow.
        return this.extraExtraLarge.hashCode() + ((this.extraLargeIncreased.hashCode() + ((this.largeIncreased.hashCode() + ((this.extraLarge.hashCode() + ((this.large.hashCode() + ((this.medium.hashCode() + ((this.small.hashCode() + (this.extraSmall.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The printed order puts largeIncreased before extraLarge, which differs from the order
        // used by the hash.
        return "Shapes(extraSmall=" + this.extraSmall + ", small=" + this.small + ", medium=" + this.medium + ", large=" + this.large + ", largeIncreased=" + this.largeIncreased + ", extraLarge=" + this.extraLarge + ", extralargeIncreased=" + this.extraLargeIncreased + ", extraExtraLarge=" + this.extraExtraLarge + ")";
    }
}
