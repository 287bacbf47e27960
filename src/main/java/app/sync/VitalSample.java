package app.sync;

/**
 * One stored reading, a row of the vitals table: time in epoch milliseconds, recordKey unique.
 */
public final class VitalSample {
    public final String type;
    public final double value;
    public final String unit;
    public final long time;
    public final String source;
    public final String recordKey;

    public VitalSample(String type, double value, String unit, long time, String source, String recordKey) {
        this.type = type;
        this.value = value;
        this.unit = unit;
        this.time = time;
        this.source = source;
        this.recordKey = recordKey;
    }
}
