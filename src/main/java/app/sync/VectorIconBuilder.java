package app.sync;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
        this.tintColor = (mask & 32) != 0 ? 0L : tintColor;
        this.tintBlendMode = (mask & 64) != 0 ? BLEND_SRC_IN : tintBlendMode;
        this.autoMirror = autoMirror;
    }

    /** Adds a path of IconPathBuilder nodes, filled with the brush's color. */
    public static void addPath(VectorIconBuilder builder, ArrayList nodes, SolidBrush fill) {
        builder.children.add(new VectorPath("", toPath(nodes), fill.color));
    }

    /**
     * Replays the commands on an android Path. Relative commands start from the current point; a
     * reflective curve mirrors the previous curve's second control point about the current point
     * (or starts at the current point when the previous command was no curve).
     */
    static Path toPath(List nodes) {
        Path path = new Path();
        float x = 0f, y = 0f, startX = 0f, startY = 0f, ctrlX = 0f, ctrlY = 0f;
        boolean afterCurve = false;
        for (Object item : nodes) {
            IconPathBuilder.Node node = (IconPathBuilder.Node) item;
            float[] a = node.args;
            boolean curve = false;
            switch (node.command) {
                case 'M':
                    path.moveTo(a[0], a[1]);
                    x = startX = a[0];
                    y = startY = a[1];
                    break;
                case 'L':
                    path.lineTo(a[0], a[1]);
                    x = a[0];
                    y = a[1];
                    break;
                case 'l':
                    x += a[0];
                    y += a[1];
                    path.lineTo(x, y);
                    break;
                case 'h':
                    x += a[0];
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = a[0];
                    path.lineTo(x, y);
                    break;
                case 'v':
                    y += a[0];
                    path.lineTo(x, y);
                    break;
                case 'C':
                case 'c':
                case 'S':
                case 's': {
                    boolean relative = Character.isLowerCase(node.command);
                    float ox = relative ? x : 0f, oy = relative ? y : 0f;
                    int i = 0;
                    float x1, y1;
                    if (a.length == 6) {
                        x1 = ox + a[0];
                        y1 = oy + a[1];
                        i = 2;
                    } else {
                        x1 = afterCurve ? 2 * x - ctrlX : x;
                        y1 = afterCurve ? 2 * y - ctrlY : y;
                    }
                    ctrlX = ox + a[i];
                    ctrlY = oy + a[i + 1];
                    x = ox + a[i + 2];
                    y = oy + a[i + 3];
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    curve = true;
                    break;
                }
                default:
                    path.close();
                    x = startX;
                    y = startY;
                    break;
            }
            afterCurve = curve;
        }
        return path;
    }

    public final VectorIcon build() {
        VectorGroup root = new VectorGroup("", 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f, Collections.emptyList(), this.children);
        return new VectorIcon(this.name, this.defaultWidth, this.defaultHeight, this.viewportWidth, this.viewportHeight, root, this.tintColor, this.tintBlendMode, this.autoMirror);
    }
}
