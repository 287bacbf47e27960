package app.sync;

import java.util.Locale;

/**
 * Formats minutes of the day (0 to 1439, wrapping past midnight) as 24-hour "HH:mm", and spans of
 * minutes as "7h 30m".
 */
public final class TimeFormat {
    private TimeFormat() {
    }

    public static String format(int minutes) {
        int m = Math.floorMod(minutes, 1440);
        return String.format(Locale.US, "%02d:%02d", m / 60, m % 60);
    }

    public static String duration(int minutes) {
        return (minutes / 60) + "h " + (minutes % 60) + "m";
    }
}
