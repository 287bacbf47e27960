// Stand-in for Compose UI on Android (not served): the typography local.
package app.sync;

public final class TypographyLocals {
    private TypographyLocals() {
    }

    public static final LocalKey current = new LocalKey(TypeScale.DEFAULT, (byte) 1);
}
