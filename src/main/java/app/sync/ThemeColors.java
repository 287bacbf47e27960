package app.sync;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

/**
 * The app's palette (packed color longs), read by every screen through ThemeLocals.current. The
 * appearance setting picks it by key: "system", "light", "dark", "amoled" or "wallpaper".
 */
public final class ThemeColors {
    public final boolean dark;
    public final long background;
    public final long surface;
    public final long cardColor;
    public final long accent;
    public final long secondaryAccent;
    public final long gradientStart;
    public final long textColor;
    public final long mutedTextColor;

    public ThemeColors(boolean dark, long background, long surface, long cardColor, long accent, long secondaryAccent, long gradientStart, long textColor, long mutedTextColor) {
        this.dark = dark;
        this.background = background;
        this.surface = surface;
        this.cardColor = cardColor;
        this.accent = accent;
        this.secondaryAccent = secondaryAccent;
        this.gradientStart = gradientStart;
        this.textColor = textColor;
        this.mutedTextColor = mutedTextColor;
    }

    public static ThemeColors light(long accent) {
        return new ThemeColors(false, Colors.color(0xFFF6F3F7L), Colors.color(0xFFEDE7EEL), Colors.color(0xFFFFFFFFL), accent, Colors.color(0xFF6750A4L), Colors.color(0xFFFF8A65L), Colors.color(0xFF1C1B1FL), Colors.color(0xFF625B71L));
    }

    public static ThemeColors dark(long accent, long background, long cardColor) {
        return new ThemeColors(true, background, Colors.color(0xFF2B2930L), cardColor, accent, Colors.color(0xFFD0BCFFL), Colors.color(0xFFFF8A65L), Colors.color(0xFFE6E1E5L), Colors.color(0xFFCAC4D0L));
    }

    /**
     * The palette for a stored key. "system" and unknown keys follow the device's night mode;
     * "wallpaper" takes the accent from the wallpaper colors on API 31 and newer and otherwise
     * follows the system palette too.
     */
    public static ThemeColors forKey(String key, Context context) {
        boolean systemDark = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        long lightAccent = Colors.color(0xFFE53935L);
        long darkAccent = Colors.color(0xFFFF5252L);
        switch (key) {
            case "light":
                return light(lightAccent);
            case "dark":
                return dark(darkAccent, Colors.color(0xFF141218L), Colors.color(0xFF211F26L));
            case "amoled":
                return dark(darkAccent, Colors.color(0xFF000000L), Colors.color(0xFF0E0E10L));
            case "wallpaper":
                if (Build.VERSION.SDK_INT >= 31) {
                    int id = systemDark ? android.R.color.system_accent1_200 : android.R.color.system_accent1_600;
                    lightAccent = darkAccent = Colors.color(context.getColor(id));
                }
                break;
        }
        return systemDark ? dark(darkAccent, Colors.color(0xFF141218L), Colors.color(0xFF211F26L)) : light(lightAccent);
    }
}
