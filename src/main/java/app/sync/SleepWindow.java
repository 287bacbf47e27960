/*
 * An immutable value for a sleep interval. It stores minute values and epoch-millisecond bounds
 * for the start and end, two preformatted labels and a duration in minutes. equals, hashCode and
 * toString work field by field.
 */
package app.sync;

public final class SleepWindow {
    public final int startMinutes;
    public final int endMinutes;
    public final long startMillis;
    public final long endMillis;
    public final String timeOnlyLabel;
    public final String fullDateLabel;
    /**
     * The duration is stored as given and is never derived from the bounds, so whoever builds the
     * object decides how it relates to them.
     */
    public final int durationMinutes;

    public SleepWindow(int startMinutes, int endMinutes, long startMillis, long endMillis, String timeOnlyLabel, String fullDateLabel, int durationMinutes) {
        this.startMinutes = startMinutes;
        this.endMinutes = endMinutes;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.timeOnlyLabel = timeOnlyLabel;
        this.fullDateLabel = fullDateLabel;
        this.durationMinutes = durationMinutes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // The numbers are compared directly and the two labels with String.equals. Every one
            // of the seven fields must match.
            return (obj instanceof SleepWindow) && this.startMinutes == ((SleepWindow) obj).startMinutes && this.endMinutes == ((SleepWindow) obj).endMinutes && this.startMillis == ((SleepWindow) obj).startMillis && this.endMillis == ((SleepWindow) obj).endMillis && this.timeOnlyLabel.equals(((SleepWindow) obj).timeOnlyLabel) && this.fullDateLabel.equals(((SleepWindow) obj).fullDateLabel) && this.durationMinutes == ((SleepWindow) obj).durationMinutes;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with a multiplier of 31: startMinutes, endMinutes,
        // startMillis, endMillis, timeOnlyLabel, fullDateLabel, durationMinutes. Objects that are
        // equal under equals therefore hash equal.
        return Integer.hashCode(this.durationMinutes) + ((this.fullDateLabel.hashCode() + ((this.timeOnlyLabel.hashCode() + SharedUtils.mixLongHash(SharedUtils.mixLongHash(SharedUtils.mixIntHash(this.endMinutes, Integer.hashCode(this.startMinutes) * 31, 31), 31, this.startMillis), 31, this.endMillis)) * 31)) * 31);
    }

    @Override
    public String toString() {
        return "SleepWindow(startMinutes=" + this.startMinutes + ", endMinutes=" + this.endMinutes + ", startMillis=" + this.startMillis + ", endMillis=" + this.endMillis + ", timeOnlyLabel=" + this.timeOnlyLabel + ", fullDateLabel=" + this.fullDateLabel + ", durationMinutes=" + this.durationMinutes + ")";
    }
}
