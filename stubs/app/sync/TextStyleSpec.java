// Stand-in for Compose UI on Android (not served): TextStyle (size in packed sp, weight, colour; 0/null unspecified).
package app.sync;

public final class TextStyleSpec {
    public final long fontSize;
    public final TextWeight weight;
    public final long color;

    public TextStyleSpec(long fontSize, TextWeight weight, long color) {
        this.fontSize = fontSize;
        this.weight = weight;
        this.color = color;
    }
}
