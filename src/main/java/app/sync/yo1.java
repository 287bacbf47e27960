package app.sync;

/**
 * Handles an ep1 between its hooks (see HeartRateBackupImporter's last kind).
 */
public interface yo1 {
    void a(ep1 work);
}
