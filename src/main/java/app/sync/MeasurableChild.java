package app.sync;

/** Something that can be measured under constraints and asked for its intrinsic sizes. */
public interface MeasurableChild {
    PlacedChild measure(long constraints);

    int minIntrinsicWidth(int height);

    int maxIntrinsicWidth(int height);

    int minIntrinsicHeight(int width);

    int maxIntrinsicHeight(int width);
}
