package app.sync;

/** How far to scroll an item (leading edge at offset, of the given size) to its place in a container of containerSize. */
public interface DecayFunction {
    float decay(float offset, float size, float containerSize);
}
