package app.sync;

/** Where an entry handed out by an iterator writes a new value for its key. */
public interface EntryWriter {
    void writeValue(Object key, Object value);
}
