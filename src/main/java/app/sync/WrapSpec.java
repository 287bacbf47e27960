package app.sync;

import android.view.View;

import kotlin.jvm.functions.Function2;

/**
 * Lets the content take its own size on one axis (kind 1 the height, otherwise the width) instead
 * of filling it; alignment (and alignmentFunction, its offset as a function) places it in any extra space.
 */
public final class WrapSpec implements ViewModifier {
    public final int kind;
    public final Function2 alignmentFunction;
    public final Alignment alignment;

    public WrapSpec(int kind, Function2 alignmentFunction, Alignment alignment) {
        this.kind = kind;
        this.alignmentFunction = alignmentFunction;
        this.alignment = alignment;
    }

    @Override
    public void applyTo(View view, NodeParams params) {
        if (this.kind == 1) {
            params.fillHeight = false;
            params.heightDp = Float.NaN;
        } else {
            params.fillWidth = false;
            params.widthDp = Float.NaN;
            // In a column the wrapped view is then placed by the alignment.
            if (this.alignment instanceof HorizontalAlign) {
                params.horizontalAlign = (HorizontalAlign) this.alignment;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WrapSpec && ((WrapSpec) o).kind == this.kind && ((WrapSpec) o).alignment.equals(this.alignment);
    }

    @Override
    public int hashCode() {
        return this.kind * 31 + this.alignment.hashCode();
    }
}
