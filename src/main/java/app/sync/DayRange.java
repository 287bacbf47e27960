package app.sync;

/**
 * Two consecutive days: the previous day [start, currentStart) and the current day [currentStart, end),
 * with a label for each and one for the whole span. Times are epoch milliseconds.
 */
public final class DayRange {
    public final long start;
    public final long currentStart;
    public final long end;
    public final String previousLabel;
    public final String currentLabel;
    public final String rangeLabel;

    public DayRange(long start, long currentStart, long end, String previousLabel, String currentLabel, String rangeLabel) {
        this.start = start;
        this.currentStart = currentStart;
        this.end = end;
        this.previousLabel = previousLabel;
        this.currentLabel = currentLabel;
        this.rangeLabel = rangeLabel;
    }
}
