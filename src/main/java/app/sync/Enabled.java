/*
 * Declares one query that reports whether something is currently enabled.
 */
package app.sync;

public interface Enabled {
    boolean isEnabled();
}
