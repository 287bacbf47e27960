package app.sync;

/** Chip measurements. */
public final class ChipTokens {
    /** 8dp before and after the label. */
    public static final PaddingSpec labelPadding = new PaddingSpec(8.0f, 0.0f, 8.0f, 0.0f);

    private ChipTokens() {
    }
}
