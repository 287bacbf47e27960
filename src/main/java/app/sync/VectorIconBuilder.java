package app.sync;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Builds a VectorIcon from paths added in drawing order. The last argument of the constructor is
 * the defaults mask: bit 5 leaves the tint unspecified and bit 6 uses the src-in blend mode.
 */
public final class VectorIconBuilder {
    /** The blend mode that tints an icon's own shape (src-in). */
    public static final int BLEND_SRC_IN = 5;

    public final String name;
    public final float defaultWidth;
    public final float defaultHeight;
    public final float viewportWidth;
    public final float viewportHeight;
    public final long tintColor;
    public final int tintBlendMode;
    public final boolean autoMirror;
    public final ArrayList children = new ArrayList();

    public VectorIconBuilder(String name, float defaultWidth, float defaultHeight, float viewportWidth, float viewportHeight, long tintColor, int tintBlendMode, boolean autoMirror, int mask) {
        this.name = name;
        this.defaultWidth = defaultWidth;
        this.defaultHeight = defaultHeight;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.tintColor = (mask & 32) != 0 ? ColorConstants.Unspecified : tintColor;
        this.tintBlendMode = (mask & 64) != 0 ? BLEND_SRC_IN : tintBlendMode;
        this.autoMirror = autoMirror;
    }

    /** Adds a path filled with the brush, with the default fill rule and full opacity. */
    public static void addPath(VectorIconBuilder builder, ArrayList nodes, SolidBrush fill) {
        builder.children.add(new VectorPath("", nodes, VectorDefaults.DEFAULT_FILL, fill, 1.0f));
    }

    public final VectorIcon build() {
        VectorGroup root = new VectorGroup("", 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f, Collections.emptyList(), this.children);
        return new VectorIcon(this.name, this.defaultWidth, this.defaultHeight, this.viewportWidth, this.viewportHeight, root, this.tintColor, this.tintBlendMode, this.autoMirror);
    }
}
