package app.sync;

/** A brush that fills with one color (a packed color long). */
public final class SolidBrush {
    public final long color;

    public SolidBrush(long color) {
        this.color = color;
    }
}
