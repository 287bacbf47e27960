package app.sync;

/**
 * Base of wrappers that add nothing to what they wrap.
 */
public abstract class WrapperBase {
}
