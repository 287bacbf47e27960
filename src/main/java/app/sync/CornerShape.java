/*
 * Holds four corner sizes in start/end order. cornerRadii turns them into pixels against the
 * shorter side of the size it is given. equals, hashCode and toString all go by those four values,
 * with toString in RoundedCornerShape form.
 */
package app.sync;

/** A rectangle with rounded corners, each its own corner size. */
public final class CornerShape implements ShapeSpec {
    public final CornerValues topStart;
    public final CornerValues topEnd;
    public final CornerValues bottomEnd;
    public final CornerValues bottomStart;

    public CornerShape(CornerValues topStart, CornerValues topEnd, CornerValues bottomEnd, CornerValues bottomStart) {
        this.topStart = topStart;
        this.topEnd = topEnd;
        this.bottomEnd = bottomEnd;
        this.bottomStart = bottomStart;
    }

    /** All four corners rounded by radiusDp. */
    public static CornerShape rounded(float radiusDp) {
        // One CornerValues instance is shared by all four corners.
        CornerValues c = new CornerValues(radiusDp, false);
        return new CornerShape(c, c, c, c);
    }

    /** A copy with the given corners; a set mask bit (1, 2, 4, 8 in corner order) keeps the shape's own corner. */
    public static CornerShape copy(CornerShape shape, CornerValues topStart, CornerValues topEnd, CornerValues bottomEnd, CornerValues bottomStart, int mask) {
        // For example, mask 3 keeps the shape's top corners and takes the given bottomEnd and
        // bottomStart.
        return new CornerShape((mask & 1) != 0 ? shape.topStart : topStart, (mask & 2) != 0 ? shape.topEnd : topEnd,
                (mask & 4) != 0 ? shape.bottomEnd : bottomEnd, (mask & 8) != 0 ? shape.bottomStart : bottomStart);
    }

    @Override
    public float[] cornerRadii(float widthPx, float heightPx, float density) {
        // Percent corners are measured against the shorter side, so 50 percent of a 100 by 40 px
        // shape gives 20 px.
        float side = Math.min(widthPx, heightPx);
        // The array order is topStart, topEnd, bottomEnd, bottomStart. Nothing is clamped here, so
        // radii larger than the shape pass through unchanged.
        return new float[] {this.topStart.toPx(side, density), this.topEnd.toPx(side, density),
                this.bottomEnd.toPx(side, density), this.bottomStart.toPx(side, density)};
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerShape)) {
            return false;
        }
        CornerShape s = (CornerShape) o;
        return s.topStart.equals(this.topStart) && s.topEnd.equals(this.topEnd) && s.bottomEnd.equals(this.bottomEnd) && s.bottomStart.equals(this.bottomStart);
    }

    @Override
    public int hashCode() {
        // Combines the corners in field order with a 31 multiplier, over the same fields equals
        // compares.
        return ((this.topStart.hashCode() * 31 + this.topEnd.hashCode()) * 31 + this.bottomEnd.hashCode()) * 31 + this.bottomStart.hashCode();
    }

    @Override
    public String toString() {
        return "RoundedCornerShape(topStart = " + this.topStart + ", topEnd = " + this.topEnd + ", bottomEnd = " + this.bottomEnd + ", bottomStart = " + this.bottomStart + ')';
    }
}
