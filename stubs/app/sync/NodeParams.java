// Stand-in for Compose UI on Android (not served): the layout constraints that size modifiers put on a node.
package app.sync;

import android.view.ViewGroup;

/** Sizes in dp (NaN: not set); fill takes the parent's full width/height; weight shares the rest of a row or column. */
public final class NodeParams extends ViewGroup.MarginLayoutParams {
    public float widthDp = Float.NaN;
    public float heightDp = Float.NaN;
    public float minWidthDp = Float.NaN;
    public float minHeightDp = Float.NaN;
    public float maxWidthDp = Float.NaN;
    public float maxHeightDp = Float.NaN;
    public boolean fillWidth;
    public boolean fillHeight;
    public float weight;
    /** The child's own alignment across a column (null: the column's). */
    public HorizontalAlign horizontalAlign;

    public NodeParams() {
        super(WRAP_CONTENT, WRAP_CONTENT);
    }
}
