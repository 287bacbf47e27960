package app.sync;

/**
 * The span of time that sync reads and import accepts: [start, end) in epoch milliseconds, with a label
 * for the status text.
 */
public final class ImportWindow {
    public final long start;
    public final long end;
    public final String label;

    public ImportWindow(long start, long end, String label) {
        this.start = start;
        this.end = end;
        this.label = label;
    }
}
