/*
 * Three states for a toggle: on, off, or indeterminate.
 */
package app.sync;

public enum OnOffState {
    On,
    Off,
    Indeterminate
}
