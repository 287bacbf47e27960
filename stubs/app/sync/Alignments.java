// Stand-in for Compose UI on Android (not served): the Alignment constants.
package app.sync;

public final class Alignments {
    private Alignments() {
    }

    public static final VerticalAlign top = new VerticalAlign(-1f);
    public static final VerticalAlign centerVertically = new VerticalAlign(0f);
    public static final HorizontalAlign start = new HorizontalAlign(-1f);
    public static final HorizontalAlign centerHorizontally = new HorizontalAlign(0f);
    public static final HorizontalAlign end = new HorizontalAlign(1f);
    public static final Alignment topStart = new Alignment(-1f, -1f);
    public static final Alignment boxCenter = new Alignment(0f, 0f);
    public static final Alignment leading = new Alignment(-1f, 0f);
    public static final Alignment trailing = new Alignment(1f, 0f);
}
