package app.sync;

/**
 * The input of a Converter.
 */
public interface SourceValue {
}
