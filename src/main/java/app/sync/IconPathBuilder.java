package app.sync;

import java.util.ArrayList;

/**
 * Collects the commands of one vector path in order. Each command is kept as a node with its
 * letter (upper case absolute, lower case relative, as in SVG path data) and its arguments.
 */
public final class IconPathBuilder {
    public final ArrayList nodes = new ArrayList();

    public IconPathBuilder() {
    }

    /** One path command, for example 'c' with six relative control and end points. */
    public static final class Node {
        public final char command;
        public final float[] args;

        public Node(char command, float[] args) {
            this.command = command;
            this.args = args;
        }
    }

    private void add(char command, float... args) {
        this.nodes.add(new Node(command, args));
    }

    public final void moveTo(float x, float y) {
        add('M', x, y);
    }

    public final void lineTo(float x, float y) {
        add('L', x, y);
    }

    public final void lineToRelative(float dx, float dy) {
        add('l', dx, dy);
    }

    public final void horizontalLineToRelative(float dx) {
        add('h', dx);
    }

    public final void verticalLineTo(float y) {
        add('V', y);
    }

    public final void verticalLineToRelative(float dy) {
        add('v', dy);
    }

    public final void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        add('C', x1, y1, x2, y2, x3, y3);
    }

    public final void curveToRelative(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
        add('c', dx1, dy1, dx2, dy2, dx3, dy3);
    }

    public final void reflectiveCurveTo(float x2, float y2, float x3, float y3) {
        add('S', x2, y2, x3, y3);
    }

    public final void reflectiveCurveToRelative(float dx2, float dy2, float dx3, float dy3) {
        add('s', dx2, dy2, dx3, dy3);
    }

    public final void close() {
        add('Z');
    }
}
