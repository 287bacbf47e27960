// Stand-in for Compose UI on Android (not served): the layout node, a ViewGroup laid out by its measure policy.
package app.sync;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Lays its children out as a column, a row or a box, as its LayoutPolicy says. */
public final class NodeView extends ViewGroup {
    public LayoutPolicy policy = new LayoutPolicy(LayoutPolicy.BOX, 0f, Alignments.topStart);
    public LocalsMap locals = LocalsMap.EMPTY;
    public int keyHash = View.NO_ID;

    public NodeView(Context context) {
        super(context);
    }

    /** Policies that are not column/row/box (such as a chip's) lay out as a vertically centred row. */
    public void setPolicy(Object policy) {
        this.policy = policy instanceof LayoutPolicy ? (LayoutPolicy) policy : new RowPolicy(0f, Alignments.centerVertically);
        requestLayout();
    }

    private int px(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new NodeParams();
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof NodeParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new NodeParams();
    }

    private static NodeParams params(View child) {
        return (NodeParams) child.getLayoutParams();
    }

    /** Spec for one axis of a child: fixed size, fill, or at most what is available (unbounded when avail < 0). */
    private int axisSpec(float sizeDp, boolean fill, float maxDp, int avail, int forced) {
        if (forced >= 0) {
            return MeasureSpec.makeMeasureSpec(forced, MeasureSpec.EXACTLY);
        }
        if (!Float.isNaN(sizeDp)) {
            int size = px(sizeDp);
            return MeasureSpec.makeMeasureSpec(avail >= 0 ? Math.min(size, avail) : size, MeasureSpec.EXACTLY);
        }
        int limit = avail;
        if (!Float.isNaN(maxDp)) {
            limit = limit >= 0 ? Math.min(limit, px(maxDp)) : px(maxDp);
        }
        if (limit < 0) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        return MeasureSpec.makeMeasureSpec(limit, fill ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    private void measureOne(View child, int availW, int availH, int forcedW, int forcedH) {
        NodeParams p = params(child);
        child.measure(axisSpec(p.widthDp, p.fillWidth, p.maxWidthDp, availW, forcedW), axisSpec(p.heightDp, p.fillHeight, p.maxHeightDp, availH, forcedH));
        int minW = Float.isNaN(p.minWidthDp) ? 0 : px(p.minWidthDp);
        int minH = Float.isNaN(p.minHeightDp) ? 0 : px(p.minHeightDp);
        if (child.getMeasuredWidth() < minW || child.getMeasuredHeight() < minH) {
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(minW, child.getMeasuredWidth()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(minH, child.getMeasuredHeight()), MeasureSpec.EXACTLY));
        }
    }

    private static int avail(int spec, int padding) {
        return MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED ? -1 : Math.max(0, MeasureSpec.getSize(spec) - padding);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int padW = getPaddingLeft() + getPaddingRight();
        int padH = getPaddingTop() + getPaddingBottom();
        int availW = avail(widthSpec, padW);
        int availH = avail(heightSpec, padH);
        boolean column = policy.kind == LayoutPolicy.COLUMN;
        boolean box = policy.kind == LayoutPolicy.BOX;
        int availMain = column ? availH : availW;
        int spacing = px(policy.spacingDp);
        int used = 0;
        int cross = 0;
        int shown = 0;
        float totalWeight = 0f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            shown++;
            if (!box && params(child).weight > 0f && availMain >= 0) {
                totalWeight += params(child).weight;
                continue;
            }
            int left = availMain < 0 ? -1 : Math.max(0, availMain - used);
            if (box) {
                measureOne(child, availW, availH, -1, -1);
            } else if (column) {
                measureOne(child, availW, left, -1, -1);
            } else {
                measureOne(child, left, availH, -1, -1);
            }
            used += column ? child.getMeasuredHeight() : child.getMeasuredWidth();
            cross = Math.max(cross, column ? child.getMeasuredWidth() : child.getMeasuredHeight());
        }
        if (!box && shown > 1) {
            used += spacing * (shown - 1);
        }
        if (totalWeight > 0f) {
            int remaining = Math.max(0, availMain - used);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE || params(child).weight <= 0f) {
                    continue;
                }
                int share = Math.round(remaining * params(child).weight / totalWeight);
                if (column) {
                    measureOne(child, availW, share, -1, share);
                } else {
                    measureOne(child, share, availH, share, -1);
                }
                used += share;
                cross = Math.max(cross, column ? child.getMeasuredWidth() : child.getMeasuredHeight());
            }
        }
        int contentW;
        int contentH;
        if (box) {
            contentW = 0;
            contentH = 0;
            for (int i = 0; i < getChildCount(); i++) {
                contentW = Math.max(contentW, getChildAt(i).getMeasuredWidth());
                contentH = Math.max(contentH, getChildAt(i).getMeasuredHeight());
            }
        } else {
            contentW = column ? cross : used;
            contentH = column ? used : cross;
        }
        setMeasuredDimension(resolveSize(Math.max(contentW + padW, getSuggestedMinimumWidth()), widthSpec),
                resolveSize(Math.max(contentH + padH, getSuggestedMinimumHeight()), heightSpec));
        // Fill children on the cross axis take the final size.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            NodeParams p = params(child);
            int innerW = getMeasuredWidth() - padW;
            int innerH = getMeasuredHeight() - padH;
            if (p.fillWidth && (column || box) && child.getMeasuredWidth() != innerW && Float.isNaN(p.widthDp)) {
                measureOne(child, innerW, column ? child.getMeasuredHeight() : innerH, innerW, column ? child.getMeasuredHeight() : -1);
            }
            if (p.fillHeight && (!column || box) && child.getMeasuredHeight() != innerH && Float.isNaN(p.heightDp)) {
                measureOne(child, column ? innerW : child.getMeasuredWidth(), innerH, column ? -1 : child.getMeasuredWidth(), innerH);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int innerW = r - l - getPaddingLeft() - getPaddingRight();
        int innerH = b - t - getPaddingTop() - getPaddingBottom();
        int spacing = px(policy.spacingDp);
        // Children of a row are placed from the left padding rightwards whatever the layout
        // direction, unlike Compose's Row, whose default Start arrangement begins at the right
        // edge in a right-to-left layout.
        int position = policy.kind == LayoutPolicy.COLUMN ? getPaddingTop() : getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x;
            int y;
            // Only a column child's own horizontalAlign is used; row and box children all take the
            // policy's alignment, whereas Compose also lets a Row child set its own vertical
            // alignment and a Box child its own alignment through their scopes.
            if (policy.kind == LayoutPolicy.COLUMN) {
                HorizontalAlign own = params(child).horizontalAlign;
                x = getPaddingLeft() + Alignment.offset(own != null ? own.horizontalBias : policy.align.horizontalBias, innerW, w);
                y = position;
                position += h + spacing;
            } else if (policy.kind == LayoutPolicy.ROW) {
                x = position;
                y = getPaddingTop() + Alignment.offset(policy.align.verticalBias, innerH, h);
                position += w + spacing;
            } else {
                x = getPaddingLeft() + Alignment.offset(policy.align.horizontalBias, innerW, w);
                y = getPaddingTop() + Alignment.offset(policy.align.verticalBias, innerH, h);
            }
            child.layout(x, y, x + w, y + h);
        }
    }
}
