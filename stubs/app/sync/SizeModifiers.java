// Stand-in for Compose UI on Android (not served): the size modifiers (size, width, height, layoutId).
package app.sync;

public final class SizeModifiers {
    private SizeModifiers() {
    }

    public static UiModifier size(UiModifier modifier, float size) {
        return LayoutModifiers.squareSize(modifier, size);
    }

    public static UiModifier width(UiModifier modifier, float width) {
        return LayoutModifiers.width(modifier, width);
    }

    public static UiModifier verticalSpace(UiModifier modifier, float height) {
        return LayoutModifiers.height(modifier, height);
    }

    public static UiModifier layoutId(UiModifier modifier, Object id) {
        return modifier.then(new ValueModifier("layoutId", id));
    }
}
