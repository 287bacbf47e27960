/*
 * A ViewGroup that takes no space and does no layout. It measures to 0 by 0, ignores layout
 * requests and positions nothing. Construction adds one ChildHostView, records it in both lists
 * and sets visibleCount to 1.
 */
package app.sync;

import android.content.Context;
import android.view.ViewGroup;

import com.santhoshveer.sanhrfit.R;

import java.util.ArrayList;

public final class HiddenChildContainer extends ViewGroup {
    public final byte type;
    public final ArrayList children;
    public final ArrayList childViews;
    public final ViewTracker placeholder;
    public int visibleCount;

    public HiddenChildContainer(Context context) {
        super(context);
        this.type = (byte) 5;
        this.children = new ArrayList();
        this.childViews = new ArrayList();
        this.placeholder = new ViewTracker((byte) 23);
        // Children are not clipped to this zero-sized bounds.
        setClipChildren(false);
        ChildHostView childView = new ChildHostView(context);
        addView(childView);
        this.children.add(childView);
        this.childViews.add(childView);
        this.visibleCount = 1;
        // Tags the view with hide_in_inspector_tag set to TRUE.
        setTag(R.id.hide_in_inspector_tag, Boolean.TRUE);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    public final void requestLayout() {
    }
}
