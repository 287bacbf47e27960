package app.sync;

/**
 * A scroll in progress: scrollBy moves the content and returns the distance it took.
 */
public interface ScrollScope {
    float scrollBy(float pixels);
}
