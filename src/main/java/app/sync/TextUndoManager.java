package app.sync;

import java.util.ArrayList;

/**
 * Undo snapshots of a text field: a change is kept as a snapshot when it is the first one or when
 * a snapshot was asked for.
 */
public final class TextUndoManager {
    public final ArrayList<TextFieldContent> snapshots = new ArrayList<>();
    public boolean forceNextSnapshot;

    public void snapshotIfNeeded(TextFieldContent value) {
        if (forceNextSnapshot || snapshots.isEmpty()) {
            snapshots.add(value);
            forceNextSnapshot = false;
        }
    }
}
