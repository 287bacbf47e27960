package app.sync;

/** How far to scroll an item (leading edge at offset, of the given size) to its place in a container of containerSize. */
public interface BringIntoViewSpec {
    float calculateScrollDistance(float offset, float size, float containerSize);
}
