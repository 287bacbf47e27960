package app.sync;

// Stand-in for Compose UI on Android (not served): Composer.Empty, the marker of a slot with nothing remembered.

public final class SlotMarkers {
    private SlotMarkers() {
    }

    public static final ConstantValue EMPTY = new ConstantValue("Empty");
}
