package app.sync;

/** Lays out a chip's slots (leading icon, label, trailing icon) in a row, centred vertically. */
public final class ChipLayoutPolicy extends LayoutPolicy {
    public ChipLayoutPolicy() {
        super(LayoutPolicy.ROW, 0.0f, Alignments.centerVertically);
    }
}
