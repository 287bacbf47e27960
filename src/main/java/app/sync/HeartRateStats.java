package app.sync;

/**
 * The lab statistics: all readings from 30 to 230 bpm, the previous ("first") and current ("second")
 * period, shares of high and normal readings, the lowest and highest readings and the labels.
 */
public final class HeartRateStats {
    public final int count;
    public final int firstCount;
    public final int secondCount;
    public final Double average;
    public final Double firstAverage;
    public final Double secondAverage;
    public final ValuePair lowest;
    public final ValuePair highest;
    public final Double highPercent;
    public final Double normalPercent;
    public final String rangeLabel;
    public final String firstLabel;
    public final String secondLabel;

    public HeartRateStats(int count, int firstCount, int secondCount, Double average, Double firstAverage, Double secondAverage,
            ValuePair lowest, ValuePair highest, Double highPercent, Double normalPercent, String rangeLabel,
            String firstLabel, String secondLabel) {
        this.count = count;
        this.firstCount = firstCount;
        this.secondCount = secondCount;
        this.average = average;
        this.firstAverage = firstAverage;
        this.secondAverage = secondAverage;
        this.lowest = lowest;
        this.highest = highest;
        this.highPercent = highPercent;
        this.normalPercent = normalPercent;
        this.rangeLabel = rangeLabel;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }
}
