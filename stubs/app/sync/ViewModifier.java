package app.sync;

// Stand-in for Compose UI on Android (not served): modifier elements acting on the view they modify.

import android.view.View;

/** A modifier element that changes its view (size, padding, weight, click, background). */
public interface ViewModifier extends ModifierPart {
    void applyTo(View view, NodeParams params);

    /** Applies every ViewModifier element of the chain, outermost first; other elements are kept as values. */
    static void applyAll(View view, UiModifier modifier) {
        if (!(view.getLayoutParams() instanceof NodeParams)) {
            view.setLayoutParams(new NodeParams());
        }
        NodeParams params = (NodeParams) view.getLayoutParams();
        modifier.foldIn(null, (acc, element) -> {
            if (element instanceof ViewModifier) {
                ((ViewModifier) element).applyTo(view, params);
            }
            return acc;
        });
    }
}
