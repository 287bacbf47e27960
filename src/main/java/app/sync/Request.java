package app.sync;

/**
 * A request, used as a key.
 */
public interface Request {
}
