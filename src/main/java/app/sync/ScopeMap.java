package app.sync;

import androidx.collection.MutableScatterMap;

/** Nested content states indexed both ways (container to content and back). */
public final class ScopeMap {
    public final MutableScatterMap<Object, Object> forward = new MutableScatterMap<>();
    public final MutableScatterMap<Object, Object> reverse = new MutableScatterMap<>();
}
