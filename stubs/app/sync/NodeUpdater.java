// Stand-in for the Compose runtime on Android (not served): Updater (node property updates inside a node's group).
package app.sync;

public final class NodeUpdater {
    private NodeUpdater() {
    }

    public static void set(Object value, NodeSetter setter, UiComposer composer) {
        setter.apply(composer.currentNode(), value);
    }

    public static void update(UiComposer composer, NodeUpdate update) {
        update.apply(composer.currentNode());
    }

    public static void setKeyHash(int keyHash, UiComposer composer, NodeSetter setter, UiComposer updater, NodeUpdate apply) {
        set(keyHash, setter, composer);
        update(updater, apply);
    }

    public static void updateKeyHash(int keyHash, UiComposer composer, int value, NodeSetter setter) {
        set(value, setter, composer);
    }
}
