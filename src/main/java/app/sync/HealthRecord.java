package app.sync;

/**
 * A record of the Health Connect client's data types (see BodyWaterMassRecord).
 */
public interface HealthRecord {
}
