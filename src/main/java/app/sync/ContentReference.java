package app.sync;

/** A reference to a composition that must be composed again. */
public final class ContentReference {
    public final ComposedEntry entry;

    public ContentReference(ComposedEntry entry) {
        this.entry = entry;
    }
}
