// Stand-in for Compose UI on Android (not served): Typography (the text styles the screens read).
package app.sync;

/**
 * Holds five text styles that screens read; DEFAULT fixes their sizes at 22, 14, 12, 12 and 16 sp.
 */
public final class TypeScale {
    public static final TypeScale DEFAULT = new TypeScale(
            new TextStyleSpec(TextUnits.sp(22), TextWeight.normal, 0L),
            new TextStyleSpec(TextUnits.sp(14), TextWeight.normal, 0L),
            new TextStyleSpec(TextUnits.sp(12), TextWeight.forLabel, 0L),
            new TextStyleSpec(TextUnits.sp(12), TextWeight.normal, 0L),
            new TextStyleSpec(TextUnits.sp(16), TextWeight.normal, 0L));
    public final TextStyleSpec title;
    public final TextStyleSpec body;
    public final TextStyleSpec labelStyle;
    public final TextStyleSpec captionStyle;
    public final TextStyleSpec valueStyle;

    public TypeScale(TextStyleSpec title, TextStyleSpec body, TextStyleSpec labelStyle, TextStyleSpec captionStyle, TextStyleSpec valueStyle) {
        this.title = title;
        this.body = body;
        this.labelStyle = labelStyle;
        this.captionStyle = captionStyle;
        this.valueStyle = valueStyle;
    }
}
