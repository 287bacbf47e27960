// Stand-in for Compose UI on Android (not served): the theme's colour local.
package app.sync;

public final class ThemeLocals {
    private ThemeLocals() {
    }

    public static final LocalKey current = new LocalKey((kotlin.jvm.functions.Function0<ThemeColors>) () -> ThemeColors.light(Colors.color(0xFFE53935L)), (byte) 1);
}
