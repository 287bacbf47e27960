/*
 * Stands in for the Health Connect client library (androidx.health.connect:connect-client, not served here):
 * the client, its permission controller, its read request and response, its time range and record types.
 * Reads go through RequestTask variant 2 into the platform android.health.connect request and response
 * classes, answered by the service stand-in HealthConnectManager. Records are the platform HeartRateRecord.
 */
package app.sync

import android.content.Context
import android.health.connect.HealthConnectException
import android.health.connect.ReadRecordsRequest
import android.health.connect.ReadRecordsRequestUsingFilters
import android.health.connect.ReadRecordsResponse
import android.health.connect.TimeInstantRangeFilter
import android.health.connect.datatypes.HeartRateRecord
import android.health.connect.datatypes.Record
import android.os.OutcomeReceiver
import java.time.Instant
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Reads one page of records. */
interface RecordReader {
    suspend fun readRecords(request: RecordsQuery): RecordsResponse
}

/** The client: reads records and tells the granted permissions. */
class HealthClient(@JvmField val source: HealthRecordsSource, private val packageName: String) : RecordReader {
    companion object {
        /** A client on the service stand-in; its answers arrive on the calling thread. */
        @JvmStatic
        fun getOrCreate(context: Context): HealthClient =
            HealthClient(HealthRecordsSource(HealthConnectManager.fromSystemProperty(), Executor { it.run() }), context.packageName)
    }

    fun permissions(): Permissions = Permissions(source, packageName)

    override suspend fun readRecords(request: RecordsQuery): RecordsResponse {
        @Suppress("UNCHECKED_CAST")
        val response = (RequestTask(source, request, null, 2) as suspend () -> Any?)() as ReadRecordsResponse<*>
        val token = response.nextPageToken
        return RecordsResponse(response.records, if (token == -1L) null else token.toString())
    }
}

class Permissions(private val source: HealthRecordsSource, private val packageName: String) {
    fun grantedPermissions(): Set<String> = source.manager.getGrantedHealthPermissions(packageName).toSet()
}

object HealthPermissions {
    const val HEART_RATE = android.health.connect.HealthPermissions.READ_HEART_RATE
}

object RecordTypes {
    /** The record types the app reads. */
    @JvmField
    val all: List<Class<out Record>> = listOf(HeartRateRecord::class.java)
}

/** Records of recordType in timeRange, from the page that pageToken names (null: the first). */
class RecordsQuery(
    @JvmField val recordType: Class<out Record>,
    @JvmField val timeRange: TimeRange,
    @JvmField val pageToken: String?,
    @JvmField val pageSize: Int = 1000,
)

class RecordsResponse(@JvmField val records: List<Record>, @JvmField val pageToken: String?)

/** The half-open range [start, end). */
class TimeRange(@JvmField val start: Instant, @JvmField val end: Instant)

/** What the client's reads run on: the service and the executor its answers arrive on. */
class HealthRecordsSource(@JvmField val manager: HealthConnectManager, @JvmField val executor: Executor)

object RequestMapper {
    @JvmStatic
    fun toPlatformRequest(query: RecordsQuery): ReadRecordsRequest<*> {
        val builder = ReadRecordsRequestUsingFilters.Builder(query.recordType)
            .setTimeRangeFilter(
                TimeInstantRangeFilter.Builder().setStartTime(query.timeRange.start).setEndTime(query.timeRange.end).build()
            )
            .setPageSize(query.pageSize)
        val token = query.pageToken
        if (token != null) {
            builder.setPageToken(token.toLong())
        }
        return builder.build()
    }
}

/** The platform outcome receiver that resumes the waiting read. */
class ContinuationReceiver(private val waiter: Continuation<Any?>) :
    OutcomeReceiver<ReadRecordsResponse<*>, HealthConnectException> {
    override fun onResult(result: ReadRecordsResponse<*>) = waiter.resume(result)

    override fun onError(error: HealthConnectException) = waiter.resumeWithException(error)
}
