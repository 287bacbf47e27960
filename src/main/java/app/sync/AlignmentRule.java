package app.sync;

/**
 * Places content of a size inside a space (both packed as int width high, int height low) and
 * returns the packed int offset; layoutDirection 1 mirrors the horizontal bias.
 */
public interface AlignmentRule {
    long align(long size, long space, int layoutDirection);

    /** Bias alignment: -1 start/top, 0 centre, 1 end/bottom. */
    static AlignmentRule bias(float horizontal, float vertical) {
        return (size, space, layoutDirection) -> {
            float cx = ((int) (space >> 32) - (int) (size >> 32)) / 2.0f;
            float cy = ((int) space - (int) size) / 2.0f;
            float h = layoutDirection == 1 ? -horizontal : horizontal;
            return (long) Math.round(cx * (1 + h)) << 32 | Math.round(cy * (1 + vertical)) & 0xFFFFFFFFL;
        };
    }
}
