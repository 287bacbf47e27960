package app.sync;

/** A measured child: its size, and where it was placed (with an optional placement layer). */
public class PlacedChild {
    public final int width;
    public final int height;
    public int x;
    public int y;

    public PlacedChild(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void placeAt(int x, int y, ItemContent layer) {
        this.x = x;
        this.y = y;
        if (layer != null) {
            layer.applyTo(this);
        }
    }
}
