// Stand-in for Compose UI on Android (not served): ButtonDefaults.
package app.sync;

public final class ButtonStyles {
    private ButtonStyles() {
    }

    public static final PaddingSpec defaultPadding = new PaddingSpec(24f, 8f, 24f, 8f);

    /** Filled button colours from the theme: accent container, white text. */
    public static ButtonPalette colors(ThemeColors theme) {
        return new ButtonPalette(theme.accent, Colors.color(0xFFFFFFFFL), Colors.withAlpha(0.12f, theme.textColor), Colors.withAlpha(0.38f, theme.textColor));
    }

    /** Outlined button colours: a faint start-colour container and end-colour text. */
    public static ButtonPalette outlinedColors(long start, long end, UiComposer composer, int changed) {
        return new ButtonPalette(Colors.withAlpha(0.12f, start), end, 0L, Colors.withAlpha(0.38f, end));
    }
}
