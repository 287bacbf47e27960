/*
 * An immutable value describing a selection handle: which handle, a packed position, an anchor
 * code and visibility. equals, hashCode and toString are all based on these values.
 */
package app.sync;

public final class SelectionHandleInfo {
    public final SelectionHandle handle;
    public final long position;
    public final int anchor;
    public final boolean visible;

    public SelectionHandleInfo(SelectionHandle handle, long position, int anchor, boolean visible) {
        this.handle = handle;
        this.position = position;
        this.anchor = anchor;
        this.visible = visible;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // The handle is compared by identity. The position goes through OffsetValues.isEqual
            // instead of plain ==.
            return (obj instanceof SelectionHandleInfo) && this.handle == ((SelectionHandleInfo) obj).handle && OffsetValues.isEqual(this.position, ((SelectionHandleInfo) obj).position) && this.anchor == ((SelectionHandleInfo) obj).anchor && this.visible == ((SelectionHandleInfo) obj).visible;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are folded with a multiplier of 31 in this order: handle, position, anchor
        // ordinal, then visible.
        return Boolean.hashCode(this.visible) + ((SharedUtils.ordinalOf(this.anchor) + SharedUtils.mixLongHash(this.handle.hashCode() * 31, 31, this.position)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SelectionHandleInfo(handle=").append(this.handle).append(", position=")
                .append(OffsetValues.format(this.position)).append(", anchor=");
        int anchor = this.anchor;
        // Anchor codes 1, 2 and 3 print as Left, Middle and Right. Any other code prints as null.
        sb.append(anchor != 1 ? anchor != 2 ? anchor != 3 ? "null" : "Right" : "Middle" : "Left");
        sb.append(", visible=");
        sb.append(this.visible);
        sb.append(')');
        return sb.toString();
    }
}
