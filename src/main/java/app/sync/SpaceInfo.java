package app.sync;

/** What an operation reports remembered values to. */
public interface SpaceInfo {
}
