package app.sync;

/**
 * Both tracks get the same timestamp for each sample, so x and y stay aligned point by point.
 */
public final class TrackSampler {

    public final AxisSampler xTrack = new AxisSampler();

    public final AxisSampler yTrack = new AxisSampler();

    public long lastEventTime;

    public final void addSample(long eventTimeMillis, long packedCoordinates) {
        // The high 32 bits hold x and the low 32 bits hold y, both as float bits.
        float x = Float.intBitsToFloat((int) (packedCoordinates >> 32));
        xTrack.addPoint(x, eventTimeMillis);

        float y = Float.intBitsToFloat((int) (packedCoordinates & 0xFFFFFFFFL));
        yTrack.addPoint(y, eventTimeMillis);
    }
}
