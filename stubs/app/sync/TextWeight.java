// Stand-in for Compose UI on Android (not served): FontWeight.
package app.sync;

public final class TextWeight {
    public static final TextWeight normal = new TextWeight(400);
    public static final TextWeight forLabel = new TextWeight(600);
    public static final TextWeight heading = new TextWeight(600);
    public static final TextWeight emphasized = new TextWeight(600);
    public static final TextWeight forValue = new TextWeight(700);
    public final int weight;

    /**
     * Unlike Compose's FontWeight, takes weights outside 1..1000 without throwing.
     */
    public TextWeight(int weight) {
        this.weight = weight;
    }
}
