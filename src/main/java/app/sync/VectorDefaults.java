package app.sync;

/** Defaults of vector paths. */
public final class VectorDefaults {
    /** Non-zero winding, the fill rule of the material icons. */
    public static final int DEFAULT_FILL = 0;

    private VectorDefaults() {
    }
}
