/*
 * Back-event state that holds the most recent tracked event and has value equality based on that
 * event alone.
 */
package app.sync;

import kotlin.jvm.internal.Intrinsics;

public final class InProgressEvent extends BackEventState {
    public final TrackedEvent latestEvent;

    public InProgressEvent(TrackedEvent latestEvent) {
        this.latestEvent = latestEvent;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || InProgressEvent.class != other.getClass()) return false;

        InProgressEvent that = (InProgressEvent) other;
        return Intrinsics.areEqual(this.latestEvent, that.latestEvent);
    }

    @Override
    public final int hashCode() {
        // Equal events give equal hashes, so the equals and hashCode contract holds; the fixed
        // offset only shifts the values.
        return this.latestEvent.hashCode() - 31;
    }

    @Override
    public final String toString() {
        // The direction shown is the constant -1, not a field.
        return "InProgress(latestEvent=" + latestEvent + ", direction=" + -1 + ')';
    }
}
