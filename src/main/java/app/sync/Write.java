/*
 * Runs one of six coroutine bodies chosen by the kind byte: relaunching a chained job kept in an
 * atomic slot, reading one page of heart-rate rows with their total, summarising heart rate into
 * half-hour buckets plus a resting-rate estimate, attaching a lifecycle observer, and passing a
 * plain or restore-failure message to a callback. The coroutine machinery calls create to get a
 * fresh instance with the same kind, and invoke then runs its invokeSuspend with Unit. What source
 * and arg hold depends on kind, and each branch casts them to the types it expects.
 */
package app.sync;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import androidx.lifecycle.Lifecycle;

import com.santhoshveer.sanhrfit.MainActivity;

public final class Write extends SuspendLambda implements Function2<Object, Object, Object> {

    // selects which block this instance runs
    public final byte kind;
    /**
     * For kinds 0 and 3 this is set to the coroutine scope in create; for the others it is the
     * database or callback given to the constructor.
     */
    public Object source;
    /**
     * Per-kind input: the holder, page index state, sleep window, observer entry, message text or
     * exception.
     */
    public final Object arg;

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        byte kind = this.kind;
        Object arg = this.arg;
        switch (kind) {
            case 0: {
                Write write = new Write((SyncHolder) arg, completion, (byte) 0);
                write.source = scope;
                return write;
            }
            case 1:  return new Write((VitalsDatabase) this.source, (IntState) arg, completion, (byte) 1);
            case 2:  return new Write((VitalsDatabase) this.source, (SleepWindow) arg, completion, (byte) 2);
            case 3: {
                Write write = new Write((ObserverEntry) arg, completion, (byte) 3);
                write.source = scope;
                return write;
            }
            case 4:  return new Write((ValueCallback) this.source, (String) arg, completion, (byte) 4);
            default: return new Write((ValueCallback) this.source, (Exception) arg, completion, (byte) 5);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (kind) {
            case 0:  return ((Write) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 1:  return ((Write) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 2:  return ((Write) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 3:  ((Write) create(coroutineScope, continuation)).invokeSuspend(unit); return unit;
            case 4:  ((Write) create(coroutineScope, continuation)).invokeSuspend(unit); return unit;
            default: ((Write) create(coroutineScope, continuation)).invokeSuspend(unit); return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        byte kind = this.kind;

        Unit unit = Unit.INSTANCE;

        Object arg = this.arg;
        switch (kind) {
            case 0: {
                // Rethrows if the coroutine resumed with a failure; every branch starts this way.
                ResultKt.throwOnFailure(result);
                CoroutineScope scope = (CoroutineScope) this.source;
                SyncHolder holder = (SyncHolder) arg;
                // The previous job is taken out and the slot left empty before launching, so the
                // new task receives the job it follows and a concurrent getAndSet sees null.
                Job previous = (Job) holder.ref.getAndSet(null);
                AtomicReference ref = holder.ref;
                Job job = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChainedTask(previous, holder, null, (byte) 1));
                boolean installed = false;
                // The new job is stored only if the slot is still empty: a successful swap returns
                // true, a slot found empty again retries, and a slot another caller already filled
                // returns false.
                while (true) {
                    if (ref.compareAndSet(null, job)) {
                        installed = true;
                    } else if (ref.get() == null) {
                        continue;
                    }
                    return installed;
                }
            }

            case 1: {
                ResultKt.throwOnFailure(result);
                VitalsDatabase database = (VitalsDatabase) this.source;
                String[] args = new String[2];
                // Page index times page size gives the rows to skip; with a page size of 20, page
                // 3 skips 60 rows.
                int offset = ((IntState) arg).getValue() * MainActivity.PAGE_SIZE;
                ArrayList<VitalSample> list = new ArrayList<>(MainActivity.PAGE_SIZE);
                SQLiteDatabase readableDatabase = database.getReadableDatabase();
                args[0] = String.valueOf(MainActivity.PAGE_SIZE);
                args[1] = String.valueOf(offset);
                // Newest readings come first, with _id breaking ties at equal times so consecutive
                // pages neither overlap nor skip rows.
                Cursor cursor = readableDatabase.rawQuery("SELECT type, value, unit, time, source, record_key\nFROM vitals\nWHERE type = 'heart_rate'\nORDER BY time DESC, _id DESC\nLIMIT ? OFFSET ?",
                        args);
                try {
                    while (cursor.moveToNext()) {
                        list.add(new VitalSample(cursor.getString(0), cursor.getDouble(1), cursor.getString(2),
                                cursor.getLong(3), cursor.getString(4), cursor.getString(5)));
                    }
                } catch (Throwable e) {
                    // On a read failure the cursor is closed with the error attached and the error
                    // rethrown; on success it is closed just below.
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(cursor, e);
                    }
                }
                cursor.close();
                // The total is counted separately, so the page carries the full row count and not
                // just this page's size.
                int total = database.countHeartRates();
                return new RecordsPage(total, list);
            }

            case 2: {
                ResultKt.throwOnFailure(result);
                String[] args = new String[2];
                VitalsDatabase database = (VitalsDatabase) this.source;
                // The day range bounds the bucket query, with its start inclusive and its end
                // exclusive.
                DayRange range = database.findHeartRateDayRange();
                long start = range.start;
                long end = range.end;
                ArrayList<HeartRateBucket> buckets = new ArrayList<>();
                SQLiteDatabase readableDatabase = database.getReadableDatabase();
                // Readings outside 30 to 230 are dropped, and integer division by 1,800,000 groups
                // by half hour: times 5,400,000 and 5,500,000 both fall in bucket 3, which maps
                // back to 5,400,000.
                String sql = StringsKt.trimIndent("\n            SELECT\n                (time / 1800000) AS bucket,\n                AVG(value),\n                MIN(value),\n                MAX(value),\n                COUNT(*)\n            FROM vitals\n            WHERE type = 'heart_rate'\n              AND value BETWEEN 30 AND 230\n              AND time >= ?\n              AND time < ?\n            GROUP BY bucket\n            ORDER BY bucket ASC\n            ");
                args[0] = String.valueOf(start);
                args[1] = String.valueOf(end);
                Cursor cursor = readableDatabase.rawQuery(sql, args);
                try {
                    while (cursor.moveToNext()) {
                        // buckets are 30 minutes wide
                        buckets.add(new HeartRateBucket(cursor.getLong(0) * 1800000L, cursor.getDouble(1), cursor.getDouble(2),
                                cursor.getDouble(3), cursor.getInt(4)));
                    }
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(cursor, e);
                    }
                }
                cursor.close();
                String[] sleepArgs = new String[2];
                SleepWindow sleepWindow = (SleepWindow) arg;
                ArrayList<Double> values = new ArrayList<>();
                SQLiteDatabase readableDatabase1 = database.getReadableDatabase();
                sleepArgs[0] = String.valueOf(sleepWindow.startMillis);
                sleepArgs[1] = String.valueOf(sleepWindow.endMillis);
                // Only readings from 35 to 130 inside the sleep window count, sorted ascending so
                // the lowest values sit at the front for the resting-rate slice.
                Cursor valueCursor = readableDatabase1.rawQuery("SELECT value\nFROM vitals\nWHERE type = 'heart_rate'\n  AND value BETWEEN 35 AND 130\n  AND time >= ?\n  AND time < ?\nORDER BY value ASC",
                        sleepArgs);
                try {
                    while (valueCursor.moveToNext()) {
                        values.add(Double.valueOf(valueCursor.getDouble(0)));
                    }
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(valueCursor, e);
                    }
                }
                valueCursor.close();
                int size = values.size();
                RestingRate resting;
                // No readings gives a null rate with a count of 0.
                if (size == 0) {
                    resting = new RestingRate(null, 0);
                } else if (size < 4) {
                    // Under four readings, all of them are averaged and rounded to one decimal, so
                    // 57.26 becomes 57.3.
                    Double average = Math.round(CollectionsKt.averageOfDouble(values) * 10.0) / 10.0;
                    resting = new RestingRate(average, size);
                } else {
                    // average of the lowest 30%, skipping the lowest 5% once there are enough samples
                    int skip = 0;
                    if (size >= 10) {
                        skip = (int) (size * 0.05);
                    }
                    // The end index is at least one past skip, so the slice is never empty: with
                    // 20 values skip is 1 and the end 6, averaging the 2nd to 6th lowest, and with
                    // 5 values skip is 0 and the end 1, so only the lowest counts.
                    int max = Math.max(skip + 1, (int) (size * 0.3));
                    // The end is capped at size, and the stored count is every reading in the
                    // window, not just those averaged.
                    Double average = Math.round(CollectionsKt.averageOfDouble(values.subList(skip, max > size ? size : max)) * 10.0) / 10.0;
                    resting = new RestingRate(average, size);
                }
                return new HeartRateSummary(range, buckets, resting);
            }

            case 3: {
                ResultKt.throwOnFailure(result);
                CoroutineScope scope = (CoroutineScope) this.source;
                ObserverEntry entry = (ObserverEntry) arg;
                Lifecycle lifecycle = entry.lifecycle;
                // Lifecycle states order DESTROYED below INITIALIZED, so the observer is added
                // unless the lifecycle is already destroyed; in that case the scope's job, if
                // there is one, is cancelled instead.
                if (lifecycle.getCurrentState().compareTo(Lifecycle.State.INITIALIZED) >= 0) {
                    lifecycle.addObserver(entry);
                } else {
                    Job job = (Job) scope.getCoroutineContext().get(Job.Key);
                    if (job != null) {
                        job.cancel(null);
                    }
                }
                return unit;
            }

            case 4:
                ResultKt.throwOnFailure(result);
                ((ValueCallback) this.source).onValue((String) arg);
                return unit;

            default: {
                ResultKt.throwOnFailure(result);
                // An exception without a message falls back to a fixed text, so the callback gets
                // "Restore failed: " followed by non-null text.
                String message = ((Exception) arg).getLocalizedMessage();
                if (message == null) {
                    message = "invalid backup";
                }

                ((ValueCallback) this.source).onValue("Restore failed: ".concat(message));
                return unit;
            }
        }
    }

    /**
     * Constructor for kinds whose source is known up front; arity 2 matches invoke's scope and
     * completion arguments.
     */
    public Write(Object source, Object arg, Continuation completion, byte kind) {
        super(2, completion);

        this.kind = kind;
        this.source = source;
        this.arg = arg;
    }

    /**
     * Constructor for kinds 0 and 3, whose source is filled in by create from the scope.
     */
    public Write(Object arg, Continuation completion, byte kind) {
        super(2, completion);

        this.kind = kind;
        this.arg = arg;
    }
}
