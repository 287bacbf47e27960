package app.sync;

/** The saved state of content moved between places; this app moves none, so none is ever made. */
public final class ContentState {
    private ContentState() {
    }
}
