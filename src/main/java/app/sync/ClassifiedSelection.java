package app.sync;

import android.view.textclassifier.TextClassification;

/**
 * The classification of the text over a range (a packed TextRange).
 */
public final class ClassifiedSelection {
    public final CharSequence text;
    public final long range;
    public final TextClassification classification;

    public ClassifiedSelection(CharSequence text, long range, TextClassification classification) {
        this.text = text;
        this.range = range;
        this.classification = classification;
    }
}
