// Stand-in for Compose UI on Android (not served): modifier elements kept as values only (clip, layoutId, semantics).
package app.sync;

public final class ValueModifier implements ModifierPart {
    public final String name;
    public final Object value;

    public ValueModifier(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
