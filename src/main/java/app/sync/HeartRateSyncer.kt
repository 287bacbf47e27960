/*
 * Reads heart-rate records for a time window page by page through the reader and turns their
 * samples into VitalSample values. It then trims and deduplicates the samples and counts the
 * record keys not already stored. Finally it rewrites the window's rows in the vitals table inside
 * one transaction. The returned pair holds the number of new keys and the number of unique
 * samples.
 */
package app.sync

import com.santhoshveer.sanhrfit.MainActivity
import java.time.Instant
import kotlinx.coroutines.yield
import android.health.connect.datatypes.HeartRateRecord

class HeartRateSyncer(
    private val startMillis: Long,
    private val endMillis: Long,
    private val reader: RecordReader,
    private val activity: MainActivity
) {
    suspend fun sync(): Pair<Int, Int> {
        val start = Instant.ofEpochMilli(startMillis)
        val requestedEnd = Instant.now()
        // End is the earlier of now and endMillis, so a window that reaches into the future stops
        // at the current time.
        val end = if (requestedEnd.toEpochMilli() >= endMillis) {
            Instant.ofEpochMilli(endMillis)
        } else {
            requestedEnd
        }

        val collected = mutableListOf<VitalSample>()
        RecordTypes.all.forEach { type ->
            var pageToken: String? = null
            var pagesRead = 0

            do {
                pagesRead += 1
                // Caps each record type at 400 page reads; the 401st iteration breaks before
                // sending any request.
                if (pagesRead > 400) break
                // Throws IllegalArgumentException when end is at or before start, for example when
                // startMillis is later than now.
                require(start.isBefore(end)) { "end time needs be after start time" }

                val request = RecordsQuery(type, TimeRange(start, end), pageToken)
                val response = reader.readRecords(request)

                // Only heart-rate records contribute samples; other record types yield nothing
                val mapped = response.records.flatMap { record ->
                    when (record) {
                        is HeartRateRecord -> {
                            val packageName = record.metadata.dataOrigin.packageName
                            val source = MainActivity.sourceName(packageName)
                            record.samples.asSequence().mapNotNull { RecordMapper(source, record)(it) }
                        }
                        else -> emptySequence()
                    }
                }

                collected.addAll(mapped)

                val previousToken = pageToken
                pageToken = response.pageToken
                // A non-empty token equal to the previous one would make the loop request the same
                // page forever, so it aborts instead.
                val isRepeated = pageToken != null && pageToken.isNotEmpty() && pageToken == previousToken
                if (isRepeated) {
                    throw IllegalStateException("Health Connect returned a repeated page token. Please retry sync.")
                }
                yield()
            } while (!pageToken.isNullOrEmpty())
        }

        // Keeps samples in the half-open range from startMillis to endMillis and, for duplicate
        // record keys, only the first one.
        val unique = collected
            .filter { it.time >= startMillis && it.time < endMillis }
            .distinctBy { it.recordKey }

        val db = activity.store
        val existing = mutableSetOf<String>()
        // This key lookup has only a lower time bound, so stored keys after endMillis also count
        // as existing.
        db.readableDatabase.rawQuery(
            "SELECT record_key FROM vitals WHERE type='heart_rate' AND time >= ?",
            arrayOf(startMillis.toString())
        ).use { cursor ->
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(0))
            }
        }
        // For example, 10 unique samples of which 4 keys are already stored gives added = 6.
        val added = unique.count { it.recordKey !in existing }

        val writable = activity.store.writableDatabase
        val statement = writable.compileStatement(
            "INSERT OR REPLACE INTO vitals(type,value,unit,time,source,record_key) VALUES(?,?,?,?,?,?)"
        )
        // The delete and inserts share one transaction, so any failure rolls back to the previous
        // rows. Only the window is replaced; older history stays.
        writable.beginTransactionNonExclusive()
        try {
            writable.delete("vitals", "type = ? AND time >= ? AND time < ?", arrayOf("heart_rate", startMillis.toString(), endMillis.toString()))
            unique.forEach { sample ->
                if (sample.time < startMillis || sample.time >= endMillis) return@forEach
                // The statement is reused for every sample, so the previous bindings are cleared
                // first.
                statement.clearBindings()
                statement.bindString(1, sample.type)
                statement.bindDouble(2, sample.value)
                statement.bindString(3, sample.unit)
                statement.bindLong(4, sample.time)
                statement.bindString(5, sample.source)
                statement.bindString(6, sample.recordKey)
                statement.executeInsert()
            }

            writable.setTransactionSuccessful()
        } finally {
            writable.endTransaction()
            statement.close()
        }
        return Pair(added, unique.size)
    }
}
