package app.sync;

public abstract class SemaphoreConfig {
    /**
     * Both values are read once from the named system properties when the class initialises.
     */
    public static final int maxSpinCycles = SystemProps.intProp(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
    public static final MarkerSymbol PERMIT = new MarkerSymbol("PERMIT", (byte) 2);
    public static final MarkerSymbol TAKEN = new MarkerSymbol("TAKEN", (byte) 2);
    public static final MarkerSymbol BROKEN = new MarkerSymbol("BROKEN", (byte) 2);
    public static final MarkerSymbol CANCELLED = new MarkerSymbol("CANCELLED", (byte) 2);
    public static final int segmentSize = SystemProps.intProp(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
}
