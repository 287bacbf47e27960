// Stand-in for Compose UI on Android (not served): Modifier.padding overloads and PaddingValues factories.
package app.sync;

public final class Paddings {
    private Paddings() {
    }

    public static UiModifier padding(UiModifier modifier, float horizontal, float vertical) {
        return modifier.then(new PaddingSpec(horizontal, vertical, horizontal, vertical));
    }

    /** mask bit 1 leaves horizontal at 0, bit 2 vertical. */
    public static UiModifier paddingDefaults(UiModifier modifier, float horizontal, float vertical, int mask) {
        return padding(modifier, (mask & 1) != 0 ? 0f : horizontal, (mask & 2) != 0 ? 0f : vertical);
    }

    public static UiModifier all(UiModifier modifier, float padding) {
        return padding(modifier, padding, padding);
    }

    public static UiModifier symmetric(UiModifier modifier, float horizontal, float vertical) {
        return padding(modifier, horizontal, vertical);
    }

    public static UiModifier paddingSpec(UiModifier modifier, PaddingSpec padding) {
        return modifier.then(padding);
    }

    /** mask bit 2 leaves vertical at 0. */
    public static PaddingSpec contentPadding(float horizontal, int mask) {
        return new PaddingSpec(horizontal, 0f, horizontal, 0f);
    }
}
