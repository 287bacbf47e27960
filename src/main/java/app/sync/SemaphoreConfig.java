/*
 * Constants for a segment-based semaphore: marker symbols for cell states and two tunables read
 * from system properties.
 */
package app.sync;

import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.SystemPropsKt;

public abstract class SemaphoreConfig {
    /**
     * Defaults to 100 when the property is unset, and the accepted range is 1 to
     * Integer.MAX_VALUE.
     */
    public static final int maxSpinCycles = SystemPropsKt.systemProp("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 1, Integer.MAX_VALUE);
    public static final Symbol PERMIT = new Symbol("PERMIT");
    public static final Symbol TAKEN = new Symbol("TAKEN");
    public static final Symbol BROKEN = new Symbol("BROKEN");
    public static final Symbol CANCELLED = new Symbol("CANCELLED");
    /**
     * Cells per segment default to 16, within the same range.
     */
    public static final int segmentSize = SystemPropsKt.systemProp("kotlinx.coroutines.semaphore.segmentSize", 16, 1, Integer.MAX_VALUE);
}
