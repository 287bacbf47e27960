// Stand-in for Compose UI on Android (not served): modifier elements acting on the view they modify.
package app.sync;

import android.view.View;
import android.view.ViewGroup;

/** A modifier element that changes its view (size, padding, weight, click, background). */
public interface ViewModifier extends ModifierPart {
    void applyTo(View view, NodeParams params);

    /** Applies every ViewModifier element of the chain, outermost first; other elements are kept as values. */
    static void applyAll(View view, UiModifier modifier) {
        ViewGroup.LayoutParams current = view.getLayoutParams();
        NodeParams params = current instanceof NodeParams ? (NodeParams) current : new NodeParams();
        modifier.foldIn(null, (acc, element) -> {
            if (element instanceof ViewModifier) {
                ((ViewModifier) element).applyTo(view, params);
            }
            return acc;
        });
        // Parents other than NodeView (scroll views, the activity's frame) read the plain width and height.
        float density = view.getResources().getDisplayMetrics().density;
        params.width = !Float.isNaN(params.widthDp) ? Math.round(params.widthDp * density) : params.fillWidth ? NodeParams.MATCH_PARENT : NodeParams.WRAP_CONTENT;
        params.height = !Float.isNaN(params.heightDp) ? Math.round(params.heightDp * density) : params.fillHeight ? NodeParams.MATCH_PARENT : NodeParams.WRAP_CONTENT;
        if (current == null || current instanceof NodeParams || view.getParent() instanceof NodeView) {
            view.setLayoutParams(params);
        } else {
            current.width = params.width;
            current.height = params.height;
            view.setLayoutParams(current);
        }
    }
}
