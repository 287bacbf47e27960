package app.sync;

import androidx.lifecycle.LifecycleOwner;

/**
 * An owner whose lifecycle is kept in a StateRegistry that the owner's events are handed to.
 */
public interface RegistryOwner extends LifecycleOwner {
    StateRegistry registry();
}
