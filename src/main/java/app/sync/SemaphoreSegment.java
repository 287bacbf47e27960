/*
 * One segment of a linked chain of semaphore slots, holding segmentSize atomic slots. When the
 * waiter in a slot is cancelled, that slot is overwritten with CANCELLED and the base segment is
 * told that a slot was cleaned.
 */
package app.sync;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

public final class SemaphoreSegment extends ConcurrentSegment {
    /**
     * The slot count is fixed at creation and matches what getSize reports.
     */
    public final AtomicReferenceArray slots = new AtomicReferenceArray(SemaphoreConfig.segmentSize);

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
    }

    @Override
    public int getSize$kotlinx_coroutines_core() {
        return SemaphoreConfig.segmentSize;
    }

    @Override
    public void onCancellation(int index, CoroutineContext coroutineContext) {
        // The marker is stored first and the cleanup notice follows.
        this.slots.set(index, SemaphoreConfig.CANCELLED);
        onSlotCleaned();
    }

    @Override
    public String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + ']';
    }
}
