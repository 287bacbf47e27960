package app.sync;

/**
 * The recent positions of a pointer along one axis (TrackSampler keeps one per axis); velocity is
 * their least-squares slope over the last 100 ms, in units per second.
 */
public final class AxisSampler {
    private static final int SIZE = 20;
    private static final long HORIZON_MILLIS = 100L;

    private final float[] positions = new float[SIZE];
    private final long[] times = new long[SIZE];
    private int count;
    private int next;

    public void addPoint(float position, long timeMillis) {
        positions[next] = position;
        times[next] = timeMillis;
        next = (next + 1) % SIZE;
        if (count < SIZE) count++;
    }

    public float velocity() {
        if (count < 2) return 0.0F;
        long newest = times[(next + SIZE - 1) % SIZE];
        double n = 0, st = 0, sx = 0, stt = 0, stx = 0;
        for (int k = 0; k < count; k++) {
            int i = (next + SIZE - 1 - k) % SIZE;
            double t = times[i] - newest;
            if (-t > HORIZON_MILLIS) break;
            n++;
            st += t;
            sx += positions[i];
            stt += t * t;
            stx += t * positions[i];
        }
        double denominator = n * stt - st * st;
        return n < 2 || denominator == 0 ? 0.0F : (float) ((n * stx - st * sx) / denominator * 1000.0D);
    }
}
