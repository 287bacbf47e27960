package app.sync;

/**
 * The handles of a text selection.
 */
public enum SelectionHandle {
    Cursor,
    SelectionStart,
    SelectionEnd
}
