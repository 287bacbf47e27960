/*
 * A subtype of SourceBase that adds no members of its own.
 */
package app.sync;

public interface ReadableSource extends SourceBase {
}
