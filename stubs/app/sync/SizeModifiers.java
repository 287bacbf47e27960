package app.sync;

// Stand-in for Compose UI on Android (not served): the size modifiers (fillMaxWidth, size, width, height, layoutId).

public final class SizeModifiers {
    private SizeModifiers() {
    }

    public static final FillSpec FILL_WIDTH = new FillSpec(2);
    public static final FillSpec FILL_SIZE = new FillSpec(3);

    public static UiModifier size(UiModifier modifier, float size) {
        return modifier.then(new SizeSpec(size, size));
    }

    public static UiModifier width(UiModifier modifier, float width) {
        return modifier.then(new SizeBounds(width, Float.NaN, width, Float.NaN, true));
    }

    public static UiModifier verticalSpace(UiModifier modifier, float height) {
        return modifier.then(new SizeBounds(Float.NaN, height, Float.NaN, height, true));
    }

    public static UiModifier layoutId(UiModifier modifier, Object id) {
        return modifier.then(new ValueModifier("layoutId", id));
    }
}
