package app.sync;

/**
 * The result of a Converter.
 */
public interface ResultValue {
}
