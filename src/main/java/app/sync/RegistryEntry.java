package app.sync;

/**
 * A provider's registration; unregister stops its value from being saved.
 */
public interface RegistryEntry {
    void unregister();
}
