// Stand-in for Compose UI on Android (not served): Color as a packed long (ARGB in the high 32 bits; 0 unspecified).
package app.sync;

public final class Colors {
    private Colors() {
    }

    public static long color(long argb) {
        return (argb & 0xffffffffL) << 32;
    }

    public static int toArgb(long color) {
        return (int) (color >>> 32);
    }

    public static long withAlpha(float alpha, long color) {
        int argb = toArgb(color);
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255f);
        return color((a << 24) | (argb & 0xffffff));
    }

    /** No colour given. */
    public static final long unspecified = 0L;
}
