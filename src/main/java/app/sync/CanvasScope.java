package app.sync;

/** A draw scope: the draw context, the density and the layout direction (0 left to right, 1 right to left). */
public final class CanvasScope {
    public final DrawContext context;
    public final float density;
    public final int layoutDirection;

    public CanvasScope(android.graphics.Canvas canvas, float width, float height, float density, int layoutDirection) {
        this.context = new DrawContext(new DrawCanvas(canvas), PackedSize.of(width, height));
        this.density = density;
        this.layoutDirection = layoutDirection;
    }

    /** The current draw size, packed. */
    public long size() {
        return this.context.sizeBits();
    }
}
