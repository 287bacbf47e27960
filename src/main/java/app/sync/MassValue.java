/*
 * A mass stored as a value and a unit, converted to kilograms by the unit's factor. Ordering,
 * equality and hashing all go through that kilogram figure, so masses in different units can be
 * compared.
 */
package app.sync;

import java.util.LinkedHashMap;

/**
 * A mass in one of the client's units; masses compare and equal by their weight in kilograms.
 */
public final class MassValue implements Comparable<MassValue> {
    public enum Unit {
        GRAMS(0.001, "g"), KILOGRAMS(1.0, "kg"), MILLIGRAMS(0.000001, "mg"), MICROGRAMS(0.000000001, "mcg"),
        OUNCES(0.028349523125, "oz"), POUNDS(0.45359237, "lbs");

        public final double kilogramsPerUnit;
        public final String title;

        Unit(double kilogramsPerUnit, String title) {
            this.kilogramsPerUnit = kilogramsPerUnit;
            this.title = title;
        }
    }

    /** The smallest mass each unit allows: zero. */
    public static final LinkedHashMap BY_UNIT = new LinkedHashMap();

    static {
        // Filled in Unit.values() order, and the LinkedHashMap keeps that order when iterated.
        for (Unit unit : Unit.values()) {
            BY_UNIT.put(unit, new MassValue(0.0, unit));
        }
    }

    public final double value;
    public final Unit unit;

    public MassValue(double value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    public static MassValue kilograms(double value) {
        return new MassValue(value, Unit.KILOGRAMS);
    }

    public double inKilograms() {
        return value * unit.kilogramsPerUnit;
    }

    @Override
    public int compareTo(MassValue other) {
        // Masses in the same unit compare their raw values, which avoids conversion rounding.
        // Mixed units compare kilograms: 1 lbs (0.45359237 kg) sorts before 500 g (0.5 kg).
        return unit == other.unit ? Double.compare(value, other.value) : Double.compare(inKilograms(), other.inKilograms());
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the kilogram figures match exactly, whatever the units. Two conversions that
        // differ only by double rounding are not equal.
        return this == o || (o instanceof MassValue && inKilograms() == ((MassValue) o).inKilograms());
    }

    @Override
    public int hashCode() {
        // Hashes the same kilogram figure that equals uses, so equal masses hash alike.
        return Double.hashCode(inKilograms());
    }

    @Override
    public String toString() {
        return value + " " + unit.title;
    }
}
