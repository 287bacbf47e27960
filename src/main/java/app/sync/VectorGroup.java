/*
 * Immutable vector group made of a named transform (pivot, scale, rotation and translation), a
 * clip path and a list of child elements. It has value equality over all of these and iterates
 * over its children.
 */
package app.sync;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class VectorGroup extends VectorElement implements Iterable, KMappedMarker {

    public final String name;

    public final float pivotX;

    public final float pivotY;

    public final float scaleX;

    public final float scaleY;

    public final float rotation;

    public final float translationX;

    public final float translationY;

    public final List clipPath;

    /**
     * Stores the ArrayList reference it is given. Equality and hashing read its contents, so
     * changing the list later changes both.
     */
    public final ArrayList children;

    public VectorGroup(String name, float pivotX, float pivotY, float scaleX, float scaleY, float rotation,
                       float translationX, float translationY, List clipPath, ArrayList children) {
        this.name = name;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
        this.translationX = translationX;
        this.translationY = translationY;
        this.clipPath = clipPath;
        this.children = children;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !(other instanceof VectorGroup)) {
            return false;
        }
        VectorGroup that = (VectorGroup) other;

        // Floats compare with ==, so 0.0 matches -0.0, and two distinct groups never match when
        // either has a NaN field. name and clipPath compare with the null-tolerant areEqual.
        return Intrinsics.areEqual(this.name, that.name)
                && this.pivotX == that.pivotX
                && this.pivotY == that.pivotY
                && this.scaleX == that.scaleX
                && this.scaleY == that.scaleY
                && this.rotation == that.rotation
                && this.translationX == that.translationX
                && this.translationY == that.translationY
                && Intrinsics.areEqual(this.clipPath, that.clipPath)
                && this.children.equals(that.children);
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier chain, mixing each float into the running hash in field
        // order; reordering the steps changes every hash value, but equal groups still hash alike.
        int hash = this.name.hashCode() * 31;
        hash = Helpers.mixFloat(this.pivotX, hash, 31);
        hash = Helpers.mixFloat(this.pivotY, hash, 31);
        hash = Helpers.mixFloat(this.scaleX, hash, 31);
        hash = Helpers.mixFloat(this.scaleY, hash, 31);
        hash = Helpers.mixFloat(this.rotation, hash, 31);
        hash = Helpers.mixFloat(this.translationX, hash, 31);
        hash = Helpers.mixFloat(this.translationY, hash, 31);
        // clipPath and children enter last, so groups that differ only in their children usually
        // still hash differently.
        hash = (this.clipPath.hashCode() + hash) * 31;
        return this.children.hashCode() + hash;
    }

    @Override
    public final Iterator iterator() {
        // Iteration is handed to a ChildIterator over this group.
        return new ChildIterator(this);
    }
}
