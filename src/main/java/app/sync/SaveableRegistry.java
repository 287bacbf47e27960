package app.sync;

import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Values restored from saved state, handed out once per key, and the providers whose values are
 * saved next.
 */
public interface SaveableRegistry {
    RegistryEntry register(String key, Function0 provider);

    boolean canSave(Object value);

    Map saveAll();

    Object consume(String key);
}
