package app.sync;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * The zone that days are counted in, and the range of yesterday and today.
 */
public final class DayRanges {
    public static final ZoneId ZONE = ZoneId.systemDefault();

    private DayRanges() {
    }

    /** Yesterday and today in ZONE, labelled like VitalsDatabase's ranges ("dd MMM"). */
    public static DayRange today() {
        LocalDate day = LocalDate.now(ZONE);
        LocalDate previousDay = day.minusDays(1L);
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd MMM", Locale.US);
        String previousLabel = previousDay.format(formatter);
        String dayLabel = day.format(formatter);
        return new DayRange(previousDay.atStartOfDay(ZONE).toInstant().toEpochMilli(),
                day.atStartOfDay(ZONE).toInstant().toEpochMilli(),
                day.plusDays(1L).atStartOfDay(ZONE).toInstant().toEpochMilli(),
                previousLabel, dayLabel, previousLabel + " \u2013 " + dayLabel);
    }
}
