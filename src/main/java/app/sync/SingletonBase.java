package app.sync;

/**
 * Base of classes kept as a single shared instance.
 */
public abstract class SingletonBase {
}
