/*
 * Small helpers for combining hashes, building a ClassCastException, and releasing resources.
 * closeResource checks the runtime type in order: AutoCloseable, ExecutorService, TypedArray,
 * MediaMetadataRetriever, then MediaDrm. It closes, shuts down, recycles or releases the resource
 * to match. An argument that matches none of the checks, such as null, ends in
 * IllegalArgumentException.
 */
package app.sync;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class ResourceUtils {
    /**
     * Computes (hash(value) + hash) * multiplier. For example, value = true, hash = 0,
     * multiplier = 31 gives 1231 * 31 = 38161.
     */
    public static int hashCombine(int hash, int multiplier, boolean value) {
        return (Boolean.hashCode(value) + hash) * multiplier;
    }

    /**
     * Uses the same combination as hashCombine, with the style's own hashCode in place of the
     * boolean hash.
     */
    public static int hashCombineObject(TextStyleSpec textAppearance, int hash, int multiplier) {
        return (textAppearance.hashCode() + hash) * multiplier;
    }

    /**
     * getClass is called only for its null check, so a null obj throws NullPointerException. The
     * exception is returned, not thrown.
     */
    public static ClassCastException typeMismatch(Object obj) {
        obj.getClass();
        return new ClassCastException();
    }

    public static void closeResource(AutoCloseable autoCloseable) throws Exception {
        boolean terminated;
        if (autoCloseable instanceof AutoCloseable) {
            autoCloseable.close();
            return;
        }
        if (autoCloseable instanceof ExecutorService) {
            ExecutorService executorService = (ExecutorService) autoCloseable;
            // The common ForkJoinPool is left running; only other executors are shut down.
            if (executorService != ForkJoinPool.commonPool()) {
                if (!executorService.isTerminated()) {
                    terminated = false;
                } else {
                    terminated = true;
                }
                if (!terminated) {
                    executorService.shutdown();
                    boolean interrupted = false;
                    // Waits in one-day slices until termination. The first interrupt triggers
                    // shutdownNow, and later interrupts keep waiting. After waiting ends, the
                    // thread's interrupt flag is set again so callers still see the interrupt.
                    while (!terminated) {
                        try {
                            terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException unused) {
                            if (!interrupted) {
                                executorService.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        if (autoCloseable instanceof TypedArray) {
            ((TypedArray) autoCloseable).recycle();
            return;
        }
        if (autoCloseable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) autoCloseable).release();
        } else {
            if (autoCloseable instanceof MediaDrm) {
                ((MediaDrm) autoCloseable).release();
                return;
            }
            throw new IllegalArgumentException();
        }
    }
}
