/*
 * Runs as a suspend lambda against the vitals table. Mode 0 reads heart-rate rows with values from
 * 30 to 230 in six queries: overall count, average and high or normal shares; count and average
 * for the previous and current windows from DayRange; the lowest and highest reading with their
 * times; and the date span. It packs them into HeartRateStats. Any other mode deletes every row of
 * vitals. invoke builds a fresh instance through create and runs invokeSuspend on it at once, and
 * no path suspends.
 */
package app.sync;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/* Mode 0 computes heart-rate statistics, any other mode deletes all vitals. */
public final class VitalsStatsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The mode selects the work. create keeps 0 and maps every other value to 1.
     */
    public final byte mode;
    public final VitalsDatabase database;

    public VitalsStatsLoader(VitalsDatabase vitalsDatabase, Continuation continuation, byte mode) {
        // Arity 2 covers the scope and the continuation that invoke receives.
        super(2, continuation);
        this.mode = mode;
        this.database = vitalsDatabase;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (this.mode) {
            case 0:
                // Mode 0 hands back the stats from invokeSuspend. Other modes discard the returned
                // value and give Unit.
                return ((VitalsStatsLoader) create(scope, continuation)).invokeSuspend(unit);
            default:
                ((VitalsStatsLoader) create(scope, continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a new instance bound to the given continuation and the same database.
        switch (this.mode) {
            case 0:
                return new VitalsStatsLoader(this.database, continuation, (byte) 0);
            default:
                return new VitalsStatsLoader(this.database, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0: {
                ResultKt.throwOnFailure(result);
                Integer zero = 0;
                SQLiteDatabase readableDatabase = this.database.getReadableDatabase();
                // period supplies start, currentStart, end and labels. The previous window is
                // start to currentStart and the current window is currentStart to end, both
                // half-open.
                DayRange period = this.database.findHeartRateDayRange();
                long currentStart = period.currentStart;

                // A value of 100 or more counts as high, and 50 to 99.999 counts as normal.
                // Readings from 30 to 49.999 fall in neither, so the two percentages need not sum
                // to 100. COALESCE turns the sums into 0 instead of NULL when no rows match, while
                // AVG stays NULL.
                Cursor cursor = readableDatabase.rawQuery("SELECT\n    COUNT(*),\n    AVG(value),\n    COALESCE(SUM(CASE WHEN value >= 100 THEN 1 ELSE 0 END), 0),\n    COALESCE(SUM(CASE WHEN value BETWEEN 50 AND 99.999 THEN 1 ELSE 0 END), 0)\nFROM vitals\nWHERE type = 'heart_rate' AND value BETWEEN 30 AND 230",
                        null);
                List list;
                try {
                    // An aggregate query returns one row. The else branch is only a fallback with
                    // count 0 and no average.
                    if (cursor.moveToFirst()) {
                        list = CollectionsKt.listOf(cursor.getInt(0),
                                cursor.isNull(1) ? null : Double.valueOf(cursor.getDouble(1)), cursor.getInt(2),
                                cursor.getInt(3));
                    } else {
                        list = CollectionsKt.listOf(new Integer[]{zero, null, zero, zero});
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(cursor, th);
                    throw th;
                }
                cursor.close();
                int count = (Integer) list.get(0);
                Double average = (Double) list.get(1);
                int highCount = (Integer) list.get(2);
                int normalCount = (Integer) list.get(3);
                Double highPercent;
                Double normalPercent;
                // For example, count 200, highCount 30 and normalCount 150 give 15.0 and 75.0.
                // With no readings both stay null, so there is no division by zero.
                if (count > 0) {
                    double total = count;
                    highPercent = highCount * 100.0 / total;
                    normalPercent = normalCount * 100.0 / total;
                } else {
                    highPercent = null;
                    normalPercent = null;
                }

                // The bounds are bound as string parameters. A reading at exactly currentStart
                // goes to the current window, not this one.
                Cursor previousCursor = readableDatabase.rawQuery("SELECT COUNT(*), AVG(value)\nFROM vitals\nWHERE type = 'heart_rate' AND value BETWEEN 30 AND 230\n  AND time >= ? AND time < ?",
                        new String[]{String.valueOf(period.start), String.valueOf(currentStart)});
                Pair previous;
                try {
                    if (previousCursor.moveToFirst()) {
                        Integer periodCount = previousCursor.getInt(0);
                        Double periodAverage = previousCursor.isNull(1) ? null : Double.valueOf(previousCursor.getDouble(1));
                        previous = new Pair(periodCount, periodAverage);
                    } else {
                        previous = new Pair(zero, null);
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(previousCursor, th);
                    throw th;
                }
                previousCursor.close();

                // The end is exclusive, so a reading at exactly period.end is left out of the
                // current window.
                Cursor currentCursor = readableDatabase.rawQuery("SELECT COUNT(*), AVG(value)\nFROM vitals\nWHERE type = 'heart_rate' AND value BETWEEN 30 AND 230\n  AND time >= ? AND time < ?",
                        new String[]{String.valueOf(currentStart), String.valueOf(period.end)});
                Pair current;
                try {
                    if (currentCursor.moveToFirst()) {
                        Integer periodCount = currentCursor.getInt(0);
                        Double periodAverage = currentCursor.isNull(1) ? null : Double.valueOf(currentCursor.getDouble(1));
                        current = new Pair(periodCount, periodAverage);
                    } else {
                        current = new Pair(zero, null);
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(currentCursor, th);
                    throw th;
                }
                currentCursor.close();

                // The lowest value wins, and a tie goes to the most recent reading because time
                // sorts descending.
                Cursor lowestCursor = readableDatabase.rawQuery("SELECT value, time\nFROM vitals\nWHERE type = 'heart_rate' AND value BETWEEN 30 AND 230\nORDER BY value ASC, time DESC\nLIMIT 1",
                        null);
                ValuePair lowest;
                try {
                    if (lowestCursor.moveToFirst()) {
                        Double value = lowestCursor.getDouble(0);
                        Long time = lowestCursor.getLong(1);
                        lowest = new ValuePair(value, time);
                    } else {
                        // With no heart-rate readings there is no lowest reading, so it is null.
                        lowest = null;
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(lowestCursor, th);
                    throw th;
                }
                lowestCursor.close();

                // The highest value wins, and a tie also goes to the most recent reading.
                Cursor highestCursor = readableDatabase.rawQuery("SELECT value, time\nFROM vitals\nWHERE type = 'heart_rate' AND value BETWEEN 30 AND 230\nORDER BY value DESC, time DESC\nLIMIT 1",
                        null);
                ValuePair highest;
                try {
                    if (highestCursor.moveToFirst()) {
                        Double value = highestCursor.getDouble(0);
                        Long time = highestCursor.getLong(1);
                        highest = new ValuePair(value, time);
                    } else {
                        highest = null;
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(highestCursor, th);
                    throw th;
                }
                highestCursor.close();

                // The label spans the dates of the first and last reading in DayRanges.ZONE. It
                // shows one date when both fall on the same day, and the period's own label when
                // there are no readings.
                Cursor rangeCursor = readableDatabase.rawQuery("SELECT MIN(time), MAX(time) FROM vitals WHERE type = 'heart_rate' AND value BETWEEN 30 AND 230",
                        null);
                String rangeLabel;
                try {
                    // MIN and MAX return one row even on an empty table, but with NULLs. The null
                    // checks send that case to the period label.
                    if (rangeCursor.moveToFirst() && !rangeCursor.isNull(0) && !rangeCursor.isNull(1)) {
                        // Locale.US fixes the month abbreviations whatever the device locale, and
                        // DayRanges.ZONE decides which calendar day each instant falls on.
                        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)
                                .withZone(DayRanges.ZONE);
                        rangeLabel = formatter.format(Instant.ofEpochMilli(rangeCursor.getLong(0)));
                        String lastLabel = formatter.format(Instant.ofEpochMilli(rangeCursor.getLong(1)));
                        // Equal labels mean the first and last readings fall on the same day in
                        // that zone, so only one date is shown.
                        if (!Intrinsics.areEqual(rangeLabel, lastLabel)) {
                            rangeLabel = rangeLabel + " \u2013 " + lastLabel;
                        }
                    } else {
                        rangeLabel = period.rangeLabel;
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(rangeCursor, th);
                    throw th;
                }
                rangeCursor.close();

                // The argument order is overall, previous and current counts, then overall,
                // previous and current averages, then the lowest and highest readings, the two
                // percentages and the three labels.
                return new HeartRateStats(count, ((Number) previous.getFirst()).intValue(), ((Number) current.getFirst()).intValue(),
                        average, (Double) previous.getSecond(), (Double) current.getSecond(), lowest, highest, highPercent,
                        normalPercent, rangeLabel, period.previousLabel, period.currentLabel);
            }
            default: {
                ResultKt.throwOnFailure(result);
                // A null where clause deletes every row of vitals, not only heart-rate rows.
                this.database.getWritableDatabase().delete("vitals", null, null);
                return Unit.INSTANCE;
            }
        }
    }
}
