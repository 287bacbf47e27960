package app.sync;

/**
 * The resting heart rate of a sleep window (null without readings) and how many readings it came from.
 */
public final class RestingRate {
    public final Double average;
    public final Integer count;

    public RestingRate(Double average, Integer count) {
        this.average = average;
        this.count = count;
    }
}
