package app.sync;

/** Small shared helpers. */
public final class Helpers {
    private Helpers() {
    }

    /** Ends a save-and-transform block: restores the canvas and the draw size saved before it. */
    public static void restore(DrawContext context, long previousSize) {
        context.canvas().restore();
        context.setSize(previousSize);
    }

    /** One step of a base-31 hash chain for a float: (hash + float's hash) * multiplier. */
    public static int mixFloat(float value, int hash, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }
}
