// Stand-in for the Compose runtime on Android (not served): Composer.Empty, the marker of a slot with nothing remembered.
package app.sync;

public final class SlotMarkers {
    private SlotMarkers() {
    }

    public static final ConstantValue EMPTY = new ConstantValue("Empty");
}
