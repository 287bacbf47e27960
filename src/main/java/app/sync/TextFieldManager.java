package app.sync;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The state of one text field that its selection jobs work on: the value, whether it can be
 * edited, the handles shown, the clipboard and classifier it uses, and its undo snapshots.
 */
public final class TextFieldManager {
    public TextFieldContent value;
    public boolean editable = true;
    public SelectionHandleState handleState = SelectionHandleState.None;
    /** A TextClassifierWrapper, or null when the field classifies nothing. */
    public Object classificationProvider;
    /** A SystemClipboard, or null when the field can't paste. */
    public Object clipboard;
    public final TextUndoManager undoManager = new TextUndoManager();
    /** True while a selection handle is being dragged. */
    public final MutableStateFlow<Boolean> dragging = StateFlowKt.MutableStateFlow(false);

    public TextFieldManager(TextFieldContent value) {
        this.value = value;
    }

    public static TextFieldContent createValue(AnnotatedText text, long selection) {
        return new TextFieldContent(text, selection);
    }

    public TextFieldContent currentValue() {
        return value;
    }

    public boolean isEditable() {
        return editable;
    }

    /** Suspends until no handle is being dragged. */
    public Object settleSelection(Object completion) {
        Function2<Boolean, Continuation<? super Boolean>, Object> idle = (isDragging, c) -> !isDragging;
        return FlowKt.first(dragging, idle, (Continuation) completion);
    }

    /** The text and its selection range, or null when the field has no value. */
    public Pair<String, TextRange> selectedTextWithRange() {
        return value == null ? null : new Pair<>(value.annotated.text, new TextRange(value.selection));
    }

    public void onValueChange(TextFieldContent newValue) {
        undoManager.snapshotIfNeeded(newValue);
        value = newValue;
    }

    public void updateHandleState(SelectionHandleState state) {
        handleState = state;
    }
}
