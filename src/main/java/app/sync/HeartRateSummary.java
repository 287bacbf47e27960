package app.sync;

import java.util.List;

/**
 * The ring card's data: the two-day range, its 30-minute buckets (HeartRateBucket) and the resting rate.
 */
public final class HeartRateSummary {
    public final DayRange range;
    public final List buckets;
    public final RestingRate resting;

    public HeartRateSummary(DayRange range, List buckets, RestingRate resting) {
        this.range = range;
        this.buckets = buckets;
        this.resting = resting;
    }
}
