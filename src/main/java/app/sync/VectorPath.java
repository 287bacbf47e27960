package app.sync;

import java.util.List;

/** One filled path of a vector icon: its commands (IconPathBuilder nodes), fill rule and brush. */
public final class VectorPath extends VectorElement {
    public final String name;
    public final List pathData;
    public final int fillType;
    public final SolidBrush fill;
    public final float fillAlpha;

    public VectorPath(String name, List pathData, int fillType, SolidBrush fill, float fillAlpha) {
        this.name = name;
        this.pathData = pathData;
        this.fillType = fillType;
        this.fill = fill;
        this.fillAlpha = fillAlpha;
    }
}
