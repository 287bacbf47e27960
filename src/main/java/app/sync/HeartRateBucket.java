package app.sync;

/**
 * Readings of one 30-minute bucket starting at start (epoch milliseconds).
 */
public final class HeartRateBucket {
    public final long start;
    public final double average;
    public final double min;
    public final double max;
    public final int count;

    public HeartRateBucket(long start, double average, double min, double max, int count) {
        this.start = start;
        this.average = average;
        this.min = min;
        this.max = max;
        this.count = count;
    }
}
