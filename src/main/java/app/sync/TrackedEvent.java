/*
 * Holds one sample of a tracked back gesture as an immutable value; equals, hashCode and toString
 * all cover the same five fields in the same order, so two events built from identical arguments
 * compare equal and hash alike.
 */
package app.sync;

/**
 * One event of a tracked back gesture: where the touch is, how far the gesture has got, the edge
 * it started from and when.
 */
public final class TrackedEvent {
    public final float touchX;
    public final float touchY;
    public final float progress;
    /**
     * swipeEdge is kept as the raw int it was given; nothing here checks its range.
     */
    public final int swipeEdge;
    public final long frameTimeMillis;

    public TrackedEvent(float touchX, float touchY, float progress, int swipeEdge, long frameTimeMillis) {
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
        this.frameTimeMillis = frameTimeMillis;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TrackedEvent)) return false;
        TrackedEvent that = (TrackedEvent) other;
        return touchX == that.touchX && touchY == that.touchY && progress == that.progress
                && swipeEdge == that.swipeEdge && frameTimeMillis == that.frameTimeMillis;
    }

    @Override
    public int hashCode() {
        // Each field's hash is folded in with h = h * 31 + next, starting from touchX's.
        int h = Float.hashCode(touchX);
        h = h * 31 + Float.hashCode(touchY);
        h = h * 31 + Float.hashCode(progress);
        h = h * 31 + swipeEdge;
        return h * 31 + Long.hashCode(frameTimeMillis);
    }

    @Override
    public String toString() {
        return "TrackedEvent(touchX=" + touchX + ", touchY=" + touchY + ", progress=" + progress
                + ", swipeEdge=" + swipeEdge + ", frameTimeMillis=" + frameTimeMillis + ')';
    }
}
