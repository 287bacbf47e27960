package app.sync;

/** The state of a draw pass: its canvas, the size being drawn and the transform acting on the canvas. */
public final class DrawContext {
    private final DrawCanvas canvas;
    private long size;
    public final TransformHolder transform;

    public DrawContext(DrawCanvas canvas, long size) {
        this.canvas = canvas;
        this.size = size;
        this.transform = new TransformHolder(this);
    }

    public DrawCanvas canvas() {
        return this.canvas;
    }

    public long sizeBits() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
