package app.sync;

/**
 * The style of a run of text. Colours and text units use 0 for unspecified, the other fields
 * null; fontFamily and localeList are kept as given.
 */
public final class StyleSpec {
    public final long color;
    public final long fontSize;
    public final TextWeight fontWeight;
    public final FontStyleValue fontStyle;
    public final FontSynthesisValue fontSynthesis;
    public final Object fontFamily;
    public final String fontFeatureSettings;
    public final long letterSpacing;
    public final BaselineShiftValue baselineShift;
    public final GeometricTransform textGeometricTransform;
    public final Object localeList;
    public final long background;
    public final Decoration textDecoration;
    public final ShadowSpec shadow;

    /** defaultsMask marks the parameters left at their defaults (none are beyond these here). */
    public StyleSpec(long color, long fontSize, TextWeight fontWeight, FontStyleValue fontStyle,
            FontSynthesisValue fontSynthesis, Object fontFamily, String fontFeatureSettings, long letterSpacing,
            BaselineShiftValue baselineShift, GeometricTransform textGeometricTransform, Object localeList,
            long background, Decoration textDecoration, ShadowSpec shadow, int defaultsMask) {
        this.color = color;
        this.fontSize = fontSize;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.fontSynthesis = fontSynthesis;
        this.fontFamily = fontFamily;
        this.fontFeatureSettings = fontFeatureSettings;
        this.letterSpacing = letterSpacing;
        this.baselineShift = baselineShift;
        this.textGeometricTransform = textGeometricTransform;
        this.localeList = localeList;
        this.background = background;
        this.textDecoration = textDecoration;
        this.shadow = shadow;
    }
}
