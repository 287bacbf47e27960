/*
 * Stands in for the Health Connect service on the device, reached on a phone through the platform
 * android.health.connect.HealthConnectManager (whose constructor is not open to apps). It answers readRecords
 * the way the service does, from heart-rate records loaded from a JSON file named by the system property
 * "healthconnect.records":
 * {"grantedPermissions": ["android.permission.health.READ_HEART_RATE"], "pageSize": 1000,
 *  "records": [{"id": "r1", "packageName": "com.example.watch", "samples": [{"time": 1765000000000, "bpm": 72}]}]}
 * A sample's time is epoch milliseconds or an ISO-8601 instant. Without the property there are no records and
 * no permissions.
 */
package app.sync;

import android.health.connect.HealthConnectException;
import android.health.connect.ReadRecordsRequest;
import android.health.connect.ReadRecordsRequestUsingFilters;
import android.health.connect.ReadRecordsResponse;
import android.health.connect.TimeInstantRangeFilter;
import android.health.connect.datatypes.DataOrigin;
import android.health.connect.datatypes.HeartRateRecord;
import android.health.connect.datatypes.Metadata;
import android.os.OutcomeReceiver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HealthConnectManager {
    public static final String RECORDS_PROPERTY = "healthconnect.records";

    private final List<HeartRateRecord> records;
    private final List<String> grantedPermissions;
    private final int maxPageSize;

    public HealthConnectManager(List<HeartRateRecord> records, List<String> grantedPermissions, int maxPageSize) {
        this.records = records;
        this.grantedPermissions = grantedPermissions;
        this.maxPageSize = maxPageSize;
    }

    /** The service with the records of the file that RECORDS_PROPERTY names, or an empty one. */
    public static HealthConnectManager fromSystemProperty() {
        String path = System.getProperty(RECORDS_PROPERTY);
        if (path == null || path.isEmpty()) {
            return new HealthConnectManager(new ArrayList<>(), new ArrayList<>(), 5000);
        }
        try {
            return parse(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot load Health Connect records from " + path, e);
        }
    }

    public static HealthConnectManager parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        List<String> granted = new ArrayList<>();
        JSONArray permissions = root.optJSONArray("grantedPermissions");
        for (int i = 0; permissions != null && i < permissions.length(); i++) {
            granted.add(permissions.getString(i));
        }
        List<HeartRateRecord> records = new ArrayList<>();
        JSONArray items = root.optJSONArray("records");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONArray samplesJson = item.getJSONArray("samples");
            List<HeartRateRecord.HeartRateSample> samples = new ArrayList<>();
            Instant first = null;
            Instant last = null;
            for (int j = 0; j < samplesJson.length(); j++) {
                JSONObject sample = samplesJson.getJSONObject(j);
                Object time = sample.get("time");
                Instant at = time instanceof String ? Instant.parse((String) time) : Instant.ofEpochMilli(((Number) time).longValue());
                samples.add(new HeartRateRecord.HeartRateSample(sample.getLong("bpm"), at));
                first = first == null || at.isBefore(first) ? at : first;
                last = last == null || at.isAfter(last) ? at : last;
            }
            Metadata metadata = new Metadata.Builder()
                    .setId(item.getString("id"))
                    .setDataOrigin(new DataOrigin.Builder().setPackageName(item.getString("packageName")).build())
                    .build();
            records.add(new HeartRateRecord.Builder(metadata, first, last.plusSeconds(1L), samples).build());
        }
        records.sort(Comparator.comparing(HeartRateRecord::getStartTime));
        return new HealthConnectManager(records, granted, root.optInt("pageSize", 5000));
    }

    /** The platform's hidden getGrantedHealthPermissions: the permissions granted to the app. */
    public List<String> getGrantedHealthPermissions(String packageName) {
        return grantedPermissions;
    }

    /**
     * Answers like the platform manager: records of the requested type whose start lies in the request's
     * time range, oldest first, at most a page at a time; the next page token is the offset of the next
     * page, or -1 after the last one.
     */
    public void readRecords(ReadRecordsRequest<?> request, Executor executor,
            OutcomeReceiver<ReadRecordsResponse<?>, HealthConnectException> receiver) {
        if (!grantedPermissions.contains(android.health.connect.HealthPermissions.READ_HEART_RATE)) {
            executor.execute(() -> receiver.onError(new HealthConnectException(HealthConnectException.ERROR_SECURITY,
                    "Caller doesn't have " + android.health.connect.HealthPermissions.READ_HEART_RATE)));
            return;
        }
        ReadRecordsRequestUsingFilters<?> filters = (ReadRecordsRequestUsingFilters<?>) request;
        TimeInstantRangeFilter range = (TimeInstantRangeFilter) filters.getTimeRangeFilter();
        List<HeartRateRecord> matching = new ArrayList<>();
        for (HeartRateRecord record : records) {
            if (request.getRecordType().isInstance(record)
                    && (range == null || range.getStartTime() == null || !record.getStartTime().isBefore(range.getStartTime()))
                    && (range == null || range.getEndTime() == null || record.getStartTime().isBefore(range.getEndTime()))) {
                matching.add(record);
            }
        }
        int offset = filters.getPageToken() < 0 ? 0 : (int) filters.getPageToken();
        int end = Math.min(matching.size(), offset + Math.min(filters.getPageSize(), maxPageSize));
        List<HeartRateRecord> page = new ArrayList<>(matching.subList(Math.min(offset, end), end));
        ReadRecordsResponse<?> response = new ReadRecordsResponse<>(page, end < matching.size() ? end : -1L);
        executor.execute(() -> receiver.onResult(response));
    }
}
