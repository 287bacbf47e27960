// Stand-in for Compose UI on Android (not served): ButtonColors.
package app.sync;

public final class ButtonPalette {
    public final long container;
    public final long content;
    public final long disabledContainer;
    public final long disabledContent;

    public ButtonPalette(long container, long content, long disabledContainer, long disabledContent) {
        this.container = container;
        this.content = content;
        this.disabledContainer = disabledContainer;
        this.disabledContent = disabledContent;
    }

    /**
     * Ignores this palette, unlike Compose's ButtonColors.copy, where an unspecified (0) colour
     * keeps the current colour.
     */
    public ButtonPalette copy(long container, long content, long disabledContainer, long disabledContent) {
        return new ButtonPalette(container, content, disabledContainer, disabledContent);
    }
}
