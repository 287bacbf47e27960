package app.sync;

import java.time.LocalDate;
import java.util.Locale;

/**
 * The window that sync and import work on, and the number format of their status texts.
 */
public final class SyncUtils {
    /** Health Connect lets an app read 30 days back from its first permission grant. */
    public static final int WINDOW_DAYS = 30;

    private SyncUtils() {
    }

    /** The last 30 days in DayRanges.ZONE: from the start of the day 29 days ago to the end of today. */
    public static ImportWindow currentRange() {
        LocalDate today = LocalDate.now(DayRanges.ZONE);
        long start = today.minusDays(WINDOW_DAYS - 1).atStartOfDay(DayRanges.ZONE).toInstant().toEpochMilli();
        long end = today.plusDays(1L).atStartOfDay(DayRanges.ZONE).toInstant().toEpochMilli();
        return new ImportWindow(start, end, "the last " + WINDOW_DAYS + " days");
    }

    /** Groups thousands: 12345 gives "12,345". */
    public static String formatCount(int count) {
        return String.format(Locale.US, "%,d", count);
    }
}
