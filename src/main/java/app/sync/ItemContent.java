package app.sync;

/** A placement layer: adjusts a child when it is placed (its view's alpha, scale or offset). */
public interface ItemContent {
    void applyTo(PlacedChild placed);
}
