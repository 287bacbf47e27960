package app.sync;

/** The transform side of a draw context: moves its owner's canvas. */
public final class TransformHolder {
    public final DrawContext owner;

    public TransformHolder(DrawContext owner) {
        this.owner = owner;
    }

    public void translate(float dx, float dy) {
        this.owner.canvas().translate(dx, dy);
    }
}
