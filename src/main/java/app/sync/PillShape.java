package app.sync;

/** The fully rounded shape: every corner half of the shorter side. */
public final class PillShape {
    public static final CornerShape INSTANCE;

    static {
        CornerValues half = new CornerValues(50.0f, true);
        INSTANCE = new CornerShape(half, half, half, half);
    }

    private PillShape() {
    }
}
