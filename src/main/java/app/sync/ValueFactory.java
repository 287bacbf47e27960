package app.sync;

import android.content.Context;
import android.view.textclassifier.TextClassificationContext;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;

import kotlin.jvm.functions.Function0;

/**
 * Makes default values: kind 7 gives the default saveable-state registry. create makes a text
 * classifier session for a context.
 */
public final class ValueFactory implements Function0 {
    public final byte kind;

    public ValueFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 7) {
            return Defaults.defaultRegistry;
        }
        throw new IllegalStateException("No default for kind " + kind);
    }

    /** A new classifier session of the context's text classification manager. */
    public static TextClassifier create(Object context, Object classificationContext) {
        TextClassificationManager manager = ((Context) context).getSystemService(TextClassificationManager.class);
        return manager.createTextClassificationSession((TextClassificationContext) classificationContext);
    }
}
