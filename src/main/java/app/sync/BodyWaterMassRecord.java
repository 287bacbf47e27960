package app.sync;

import java.time.Instant;
import java.time.ZoneOffset;

import android.health.connect.datatypes.Metadata;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Captures the body's water mass (e.g amount of water in body) at a point in time.
 */
public final class BodyWaterMassRecord implements HealthRecord {

    public final Instant time;
    public final ZoneOffset zoneOffset;
    public final MassValue mass;
    public final Metadata metadata;

    /**
     * @param mass        total body water mass.
     * @param metadata properties that are commonly used in health data.
     */
    public BodyWaterMassRecord(
            Instant time, ZoneOffset zoneOffset, MassValue mass, Metadata metadata) {
        // Fields are set before the range checks. A failing check throws from the constructor, so
        // no instance is returned. A null mass fails already at mass.unit.
        this.time = time;
        this.zoneOffset = zoneOffset;
        this.mass = mass;
        this.metadata = metadata;
        // the mass must not fall below the value kept for its unit nor exceed MAX_MASS
        Requirements.requireAtLeast(mass, (MassValue) MapsKt.getValue(MassValue.BY_UNIT, mass.unit), "mass");
        Requirements.requireAtMost(mass, MAX_MASS, "mass");
    }

    /**
     * This is set once in the static block, before any constructor can run, so the upper-bound
     * check never sees null.
     */
    public static final MassValue MAX_MASS;

    static {
        MAX_MASS = MassValue.kilograms(1000.0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BodyWaterMassRecord)) return false;

        BodyWaterMassRecord that = (BodyWaterMassRecord) o;
        // zoneOffset may be null and is compared null-safely. time and metadata are dereferenced
        // directly, so they must be non-null.
        return mass.equals(that.mass)
                && time.equals(that.time)
                && Intrinsics.areEqual(zoneOffset, that.zoneOffset)
                && metadata.equals(that.metadata);
    }

    @Override
    public final int hashCode() {
        int result = mass.hashCode() * 31;
        result = Format.hashWith(time, result, 31);
        // A null zoneOffset hashes as 0, which matches the null-safe comparison in equals.
        result = (result + (zoneOffset != null ? zoneOffset.hashCode() : 0)) * 31;
        return metadata.hashCode() + result;
    }

    @Override
    public final String toString() {
        return Format.appendClose(new StringBuilder("BodyWaterMassRecord(time=")
                .append(time)
                .append(", zoneOffset=")
                .append(zoneOffset)
                .append(", mass=")
                .append(mass)
                .append(", metadata="), metadata, ')');
    }
}
