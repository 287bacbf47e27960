/*
 * Declares a single conversion from a SourceValue to a ResultValue.
 */
package app.sync;

public interface Converter {
    ResultValue convert(SourceValue value);
}
