/*
 * Imports heart-rate readings from a user-chosen JSON backup into the activity's store, and the
 * same suspend block also covers two other jobs chosen by kind. For kind 0, the file is opened
 * through the content resolver and each array object is read field by field. Rows that pass the
 * filter are buffered and inserted in batches, and the summed insert results are passed with the
 * range to ImportSucceededStep on the main dispatcher. Any other exception goes to a Write step on
 * the main dispatcher with the same callback. Kind 1 waits for a job and then runs a block, and
 * any other kind runs a HookedWork through a handler between its optional hooks.
 */
package app.sync

import android.net.Uri
import android.util.JsonReader
import com.santhoshveer.sanhrfit.MainActivity
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class HeartRateBackupImporter private constructor(
    private val kind: Byte,
    private val activity: Any?,
    private val uri: Any?,
    private val report: Any?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * This public constructor always fixes kind 0, so invoke takes the import path.
     */
    constructor(activity: MainActivity, uri: Uri, report: ValueCallback) : this(0, activity, uri, report)

    /**
     * In this constructor activity stays null. Kind 1 expects a Job and a suspend block; any other kind
     * expects a HookedWork and a HookedWorkHandler.
     */
    constructor(first: Any?, second: Any?, kind: Byte) : this(kind, null, first, second)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            0 -> {
                val callback = report as ValueCallback
                val mainActivity = activity as MainActivity
                try {
                    // A null stream becomes an IllegalStateException, which the generic catch
                    // below reports through the failure step.
                    val stream =
                        mainActivity.contentResolver.openInputStream(uri as Uri)
                            ?: throw IllegalStateException("Could not read the selected backup file.")
                    val runningTally = Ref.IntRef()
                    val list = ArrayList<VitalSample>(500)
                    val range = SyncUtils.currentRange()
                    // The upper bound is exclusive and is the earlier of the range end and five
                    // minutes past now. For example, if the range ends tomorrow, a row stamped ten
                    // minutes ahead is dropped.
                    val endingAtTimestamp = Math.min(range.end, System.currentTimeMillis() + 300000L)
                    JsonReader(
                        InputStreamReader(stream, Charsets.UTF_8)).use { backup ->
                        backup.beginArray()
                        while (backup.hasNext()) {
                            backup.beginObject()
                            // These defaults make rows with a missing type, key or value fail the
                            // filter, because an empty type or blank key is rejected and NaN fails
                            // the finite check.
                            var type = ""
                            var key = ""
                            var value = Double.NaN
                            var time = -1L
                            var source = ""
                            // Fields may come in any order, and unknown names are skipped so extra
                            // fields do not break parsing.
                            while (backup.hasNext()) when (backup.nextName()) {
                                    "source" -> source = backup.nextString()
                                    "key" -> key = backup.nextString()
                                    "time" -> time = backup.nextLong()
                                    "type" -> type = backup.nextString()
                                    "value" -> value = backup.nextDouble()
                                    else -> backup.skipValue()
                                }
                            backup.endObject()
                            // Only finite heart rates from 30 to 230 bpm inside the accepted time range and with a
                            // non-blank key of at most 256 characters are kept; other rows are skipped.
                            if (type == "heart_rate" && Math.abs(value) <= Double.MAX_VALUE &&
                                30.0 <= value && value <= 230.0 &&
                                range.start <= time && time < endingAtTimestamp &&
                                !key.isBlank() && key.length <= 256
                            ) {
                                list.add(
                                    VitalSample(
                                        "heart_rate",
                                        value,
                                        "bpm",
                                        time,
                                        MainActivity.normalizeSource(source),
                                        key,
                                    )
                                )
                                // Rows are written in batches of 500.
                                if (list.size >= 500) {
                                    // insertVitals' result is added to the tally, and the batch is
                                    // cleared so memory stays bounded at 500 rows.
                                    runningTally.element += mainActivity.store.insertVitals(list)
                                    list.clear()
                                }
                            }
                        }
                        backup.endArray()
                    }
                    // This inserts the final partial batch, which the loop's 500-row check never
                    // reaches.
                    if (list.isNotEmpty()) {
                        runningTally.element += mainActivity.store.insertVitals(list)
                    }
                    withContext(
                        Dispatchers.Main,
                        ImportSucceededStep(callback, runningTally, range, null) as suspend CoroutineScope.() -> Unit,
                    )
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so it is not reported to the callback as a failed
                    // import.
                    throw e
                } catch (e: Exception) {
                    withContext(
                        Dispatchers.Main,
                        Write(callback, e, null, 5) as suspend CoroutineScope.() -> Unit,
                    )
                }
            }
            // join returns once the job completes, whether it finished or was cancelled, so the
            // block still runs after a cancelled job.
            1 -> {
                (uri as Job).join()
                (report as suspend (CoroutineScope) -> Unit)(scope)
            }
            else -> {
                val work = uri as HookedWork
                try {
                    // A null hook is skipped, and a throw from before means handle is never
                    // called.
                    work.before?.run()
                    (report as HookedWorkHandler).handle(work)
                } finally {
                    // This runs even when work.before?.run() or handle(work) throws.
                    work.after?.run()
                }
            }
        }
    }
}
