/*
 * SQLite store for vital-sign samples held in a single vitals table, where each row has a unique
 * record key. insertVitals writes samples in batches and relies on that unique key to drop
 * duplicates. The read side counts heart-rate rows, picks which day range to show, and streams
 * every heart-rate row out as a JSON array. onConfigure tunes each connection before use, and
 * onCreate and onUpgrade both end with the same two indexes, each led by type.
 */
package app.sync;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedWriter;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

import kotlin.io.CloseableKt;

public final class VitalsDatabase extends SQLiteOpenHelper {
    public static final Guard LOCK = new Guard((byte) 10);
    /**
     * Volatile, so an instance written by one thread is visible to other threads.
     */
    public static volatile VitalsDatabase instance;


    public VitalsDatabase(Context context, String dbPath, SQLiteDatabase.CursorFactory factory, int dbVersion) {
        super(context, dbPath, factory, dbVersion);
    }

    /**
     * Returns today's range if it has heart-rate data; otherwise a two-day range ending with the day of the
     * latest heart-rate sample, or today's range when there is none.
     */
    public final DayRange findHeartRateDayRange() {
        DayRange today = DayRanges.today();
        // The range is half-open, with start inclusive and end exclusive, so a sample exactly at
        // end belongs to the next day; LIMIT 1 stops at the first match.
        Cursor todayCursor = getReadableDatabase().rawQuery("SELECT 1 FROM vitals WHERE type = 'heart_rate' AND time >= ? AND time < ? LIMIT 1", new String[]{String.valueOf(today.start), String.valueOf(today.end)});
        boolean exists;
        try {
            exists = todayCursor.moveToFirst();
        } catch (Throwable th) {
            // closeFinally closes the cursor and keeps the original exception, adding any failure
            // from close as a suppressed exception.
            CloseableKt.closeFinally(todayCursor, th);
            throw th;
        }
        CloseableKt.closeFinally(todayCursor, null);
        if (exists) {
            return today;
        }
        // MAX over no rows still returns one row holding NULL, which is why the isNull check
        // follows.
        Cursor latest = getReadableDatabase().rawQuery("SELECT MAX(time) FROM vitals WHERE type = 'heart_rate'", null);
        Long latestMillisUtc;
        try {
            latestMillisUtc = latest.moveToFirst() && !latest.isNull(0) ? Long.valueOf(latest.getLong(0)) : null;
        } catch (Throwable th) {
            CloseableKt.closeFinally(latest, th);
            throw th;
        }
        CloseableKt.closeFinally(latest, null);
        if (latestMillisUtc != null) {
            ZoneId zone = DayRanges.ZONE;
            // Turns the latest timestamp into a calendar day in DayRanges.ZONE and then takes
            // midnights in that zone. The day before is included, so the range spans two days.
            LocalDate day = Instant.ofEpochMilli(latestMillisUtc.longValue()).atZone(zone).toLocalDate();
            LocalDate previousDay = day.minusDays(1L);
            long previousStart = previousDay.atStartOfDay(zone).toInstant().toEpochMilli();
            long dayStart = day.atStartOfDay(zone).toInstant().toEpochMilli();
            // Boundaries come from atStartOfDay rather than from adding fixed milliseconds, so a
            // day on which the clock offset changes keeps its real length.
            long dayEnd = day.plusDays(1L).atStartOfDay(zone).toInstant().toEpochMilli();
            // Locale.US fixes the language of the month abbreviation. Each label is a two-digit
            // day followed by the abbreviated month, and the combined label joins the two with an
            // en dash.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd MMM", Locale.US);
            String previousLabel = previousDay.format(formatter);
            String dayLabel = day.format(formatter);
            return new DayRange(previousStart, dayStart, dayEnd, previousLabel, dayLabel,
                    new StringBuilder(previousLabel).append(" \u2013 ").append(dayLabel).toString());
        }
        // There are no heart-rate rows at all, so the method falls back to today's range.
        return today;
    }

    public final int countHeartRates() {
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM vitals WHERE type = 'heart_rate'", null);
        int count;
        try {
            // COUNT(*) yields one row even for an empty table; the 0 branch covers a cursor with
            // no row.
            count = c.moveToFirst() ? c.getInt(0) : 0;
        } catch (Throwable th) {
            CloseableKt.closeFinally(c, th);
            throw th;
        }
        CloseableKt.closeFinally(c, null);
        return count;
    }

    public final int insertVitals(ArrayList samples) {
        // An empty list returns before a writable database is opened.
        if (samples.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = getWritableDatabase();
        // Compiled once and rebound for each sample. OR IGNORE skips any row whose record_key
        // already exists.
        SQLiteStatement stmt = db.compileStatement("INSERT OR IGNORE INTO vitals(type,value,unit,time,source,record_key) VALUES(?,?,?,?,?,?)");
        int inserted = 0;
        // One non-exclusive transaction wraps the whole batch. Either all inserts commit together
        // or, if any step throws, endTransaction rolls back all of them.
        db.beginTransactionNonExclusive();
        try {
            Iterator it = samples.iterator();
            while (it.hasNext()) {
                // Each element must be a VitalSample. bindString throws on a null string, so a
                // null type, unit, source or record key aborts the whole batch.
                VitalSample sample = (VitalSample) it.next();
                stmt.clearBindings();
                stmt.bindString(1, sample.type);
                stmt.bindDouble(2, sample.value);
                stmt.bindString(3, sample.unit);
                stmt.bindLong(4, sample.time);
                stmt.bindString(5, sample.source);
                stmt.bindString(6, sample.recordKey);
                // executeInsert returns -1 for a row skipped by OR IGNORE, so duplicates are not
                // counted. For example, 5 samples with 2 already stored return 3.
                if (stmt.executeInsert() != -1) {
                    inserted++;
                }
            }
            // Marked successful only after every sample has been inserted, so the returned count
            // matches what commits.
            db.setTransactionSuccessful();
            return inserted;
        } finally {
            db.endTransaction();
            // Closed after the transaction ends, on success and on failure.
            stmt.close();
        }
    }

    public final void exportHeartRates(BufferedWriter writer) {
        try {
            // The output is one JSON array; when there are no rows it is [].
            writer.write("[");
            // Ascending time order makes the export chronological.
            Cursor c = getReadableDatabase().rawQuery("SELECT type, value, unit, time, source, record_key FROM vitals WHERE type = 'heart_rate' ORDER BY time ASC", null);
            try {
                boolean first = true;
                while (c.moveToNext()) {
                    // A comma goes before every object after the first, so no trailing comma is
                    // ever written.
                    if (!first) {
                        writer.write(",");
                    }
                    JSONObject json = new JSONObject();
                    json.put("type", c.getString(0));
                    json.put("value", c.getDouble(1));
                    json.put("unit", c.getString(2));
                    json.put("time", c.getLong(3));
                    json.put("source", c.getString(4));
                    // The record_key column is exported under the name key.
                    json.put("key", c.getString(5));
                    writer.write(json.toString());
                    first = false;
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(c, th);
                throw th;
            }
            c.close();
            writer.write("]");
            // The writer is flushed but left open.
            writer.flush();
        } catch (Throwable th) {
            // Any failure, including an IOException from the writer or a JSONException from put,
            // propagates unwrapped.
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public final void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // Runs for each connection before onCreate, onUpgrade or onOpen. NORMAL syncs less often
        // than FULL, temporary tables stay in memory, and a negative cache_size is measured in
        // KiB, so -4000 caps the page cache near 4000 KiB.
        db.execSQL("PRAGMA synchronous=NORMAL");
        db.execSQL("PRAGMA temp_store=MEMORY");
        db.execSQL("PRAGMA cache_size=-4000");
        // These PRAGMAs return a row, so they run as queries; any failure is ignored.
        try {
            // Asks for up to 268435456 bytes (256 MiB) of memory-mapped I/O.
            Cursor mmapCursor = db.rawQuery("PRAGMA mmap_size=268435456", null);
            try {
                mmapCursor.moveToFirst();
            } catch (Throwable th) {
                CloseableKt.closeFinally(mmapCursor, th);
                throw th;
            }
            CloseableKt.closeFinally(mmapCursor, null);
        } catch (Throwable th) {
        }
        try {
            // Waits up to 5000 ms for a lock held by another connection before failing with a busy
            // error.
            Cursor busyCursor = db.rawQuery("PRAGMA busy_timeout=5000", null);
            try {
                busyCursor.moveToFirst();
            } catch (Throwable th2) {
                CloseableKt.closeFinally(busyCursor, th2);
                throw th2;
            }
            CloseableKt.closeFinally(busyCursor, null);
        } catch (Throwable th3) {
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // The UNIQUE constraint on record_key is what lets insertVitals skip duplicates.
        db.execSQL("CREATE TABLE vitals (\n    _id INTEGER PRIMARY KEY AUTOINCREMENT,\n    type TEXT NOT NULL,\n    value REAL NOT NULL,\n    unit TEXT NOT NULL,\n    time INTEGER NOT NULL,\n    source TEXT NOT NULL,\n    record_key TEXT NOT NULL UNIQUE\n)");
        // Column order matches the heart-rate queries, which filter on type and then on time;
        // value is included as the last column.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vitals_type_time_value ON vitals(type, time DESC, value)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vitals_type_value ON vitals(type, value)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            // Databases older than version 2 keep only their heart-rate rows.
            db.delete("vitals", "type != ?", new String[]{"heart_rate"});
        }
        // Drops an older index and recreates the current ones; IF NOT EXISTS lets this run again
        // without error.
        db.execSQL("DROP INDEX IF EXISTS idx_vitals_type_time");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vitals_type_time_value ON vitals(type, time DESC, value)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vitals_type_value ON vitals(type, value)");
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Erasure turns the cast to T into a no-op at run time, so a checked exception leaves
        // unchanged. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
