package app.sync;

/** A reference to a composition that must be composed again. */
public final class ContentReference {
    public final Composition entry;

    public ContentReference(Composition entry) {
        this.entry = entry;
    }
}
