/*
 * Holds one filled path of a vector image: its name, an Android Path in viewport units and a
 * packed fill color.
 */
package app.sync;

import android.graphics.Path;

import kotlin.jvm.internal.Intrinsics;

/** A filled path of a vector image, in the image's viewport units. */
public final class VectorPath extends VectorElement {
    public final String name;
    public final Path path;
    public final long fillColor;

    public VectorPath(String name, Path path, long fillColor) {
        this.name = name;
        this.path = path;
        this.fillColor = fillColor;
    }

    @Override
    public boolean equals(Object o) {
        // The Path is compared by reference, so two paths built separately from the same commands
        // are unequal.
        return o instanceof VectorPath && Intrinsics.areEqual(((VectorPath) o).name, this.name) && ((VectorPath) o).path == this.path
                && ((VectorPath) o).fillColor == this.fillColor;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares.
        return (this.name.hashCode() * 31 + this.path.hashCode()) * 31 + Long.hashCode(this.fillColor);
    }
}
