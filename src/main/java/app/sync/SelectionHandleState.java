package app.sync;

/**
 * Which selection handles a text field shows.
 */
public enum SelectionHandleState {
    None,
    Selection,
    Cursor
}
