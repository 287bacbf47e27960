package app.sync;

/**
 * A text field's value: its annotated text and the selection (a packed TextRange).
 */
public final class TextFieldContent {
    public final AnnotatedText annotated;
    public final long selection;

    public TextFieldContent(AnnotatedText annotated, long selection) {
        this.annotated = annotated;
        this.selection = selection;
    }
}
