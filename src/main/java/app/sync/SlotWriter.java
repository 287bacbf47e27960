package app.sync;

/** The slot table writer an operation works on; setValue makes sure the group at that index is started. */
public interface SlotWriter {
    void setValue(int groupIndex);
}
