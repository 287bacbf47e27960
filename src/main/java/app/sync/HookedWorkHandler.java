package app.sync;

/**
 * Handles a HookedWork between its hooks (see HeartRateBackupImporter's last kind).
 */
public interface HookedWorkHandler {
    void handle(HookedWork work);
}
