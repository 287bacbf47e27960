package app.sync;

// Stand-in for Compose UI on Android (not served): the typography local.

public final class TypographyLocals {
    private TypographyLocals() {
    }

    public static final LocalKey current = new LocalKey(TypeScale.DEFAULT, (byte) 1);
}
