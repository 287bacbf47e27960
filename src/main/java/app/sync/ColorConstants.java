package app.sync;

/** Named colors as packed color longs (see Colors.color). */
public final class ColorConstants {
    public static final long Black = Colors.color(0xFF000000L);

    private ColorConstants() {
    }
}
