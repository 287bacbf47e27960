package app.sync;

import java.util.LinkedHashMap;

/** Which host view serves which owner, kept both ways; variant 23 is a ripple container's map. */
public final class ViewTracker {
    public final byte kind;
    public final LinkedHashMap ownerToView = new LinkedHashMap();
    public final LinkedHashMap viewToOwner = new LinkedHashMap();

    public ViewTracker(byte kind) {
        this.kind = kind;
    }
}
