package app.sync;

import android.health.connect.datatypes.HeartRateRecord;

/**
 * Maps one sample of a heart-rate record to a stored reading; readings outside 30 to 230 bpm give null.
 * The key joins the record's id and the sample's time, so a sample read again keeps its key.
 */
public final class RecordMapper {
    public final String source;
    public final HeartRateRecord record;

    public RecordMapper(String source, HeartRateRecord record) {
        this.source = source;
        this.record = record;
    }

    public VitalSample invoke(HeartRateRecord.HeartRateSample sample) {
        long bpm = sample.getBeatsPerMinute();
        if (bpm < 30 || bpm > 230) {
            return null;
        }
        long time = sample.getTime().toEpochMilli();
        return new VitalSample("heart_rate", bpm, "bpm", time, this.source, this.record.getMetadata().getId() + ":" + time);
    }
}
