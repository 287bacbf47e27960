package app.sync;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.CoroutineContext;

/**
 * A segment of a concurrent list of segments (kotlinx.coroutines' Segment): an id, a link to the
 * previous segment, and one count of cleaned slots and pointers. A segment whose slots are all
 * cleaned and that nothing points at any more is removed.
 */
public abstract class ConcurrentSegment {
    private static final int CLEANED_SHIFT = 16;

    public final long id;
    public volatile ConcurrentSegment prev;
    private final AtomicInteger cleanedAndPointers;

    public ConcurrentSegment(long id, ConcurrentSegment prev, int pointers) {
        this.id = id;
        this.prev = prev;
        this.cleanedAndPointers = new AtomicInteger(pointers);
    }

    /** The number of slots in this segment. */
    public abstract int getSize$kotlinx_coroutines_core();

    /** The waiter in slot index was cancelled. */
    public abstract void onCancellation(int index, CoroutineContext context);

    /** Counts one more cleaned slot. */
    public void onSlotCleaned() {
        cleanedAndPointers.addAndGet(1 << CLEANED_SHIFT);
    }

    /** True once every slot is cleaned and no pointer is left. */
    public boolean isRemoved() {
        return cleanedAndPointers.get() == getSize$kotlinx_coroutines_core() << CLEANED_SHIFT;
    }
}
