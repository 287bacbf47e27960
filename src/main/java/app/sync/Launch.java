package app.sync;

/**
 * Helpers shared by several classes.
 */
public final class Launch {
    private Launch() {
    }

    /**
     * The spring of a motion-scheme token (1 default effects, 2 default spatial, 3 fast effects,
     * 4 fast spatial, 5 slow effects, 6 slow spatial).
     */
    public static AnimSpec motionSpec(int token, UiComposer composer) {
        switch (token) {
            case 1:
                return new AnimSpec(1.0f, 1600.0f);
            case 2:
                return new AnimSpec(0.9f, 700.0f);
            case 3:
                return new AnimSpec(1.0f, 3800.0f);
            case 4:
                return new AnimSpec(0.9f, 1400.0f);
            case 5:
                return new AnimSpec(1.0f, 800.0f);
            default:
                return new AnimSpec(0.9f, 300.0f);
        }
    }
}
