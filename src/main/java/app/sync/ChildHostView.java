package app.sync;

import android.content.Context;
import android.view.View;

/** A child view that hosts drawing for its container (such as a ripple). */
public final class ChildHostView extends View {
    public ChildHostView(Context context) {
        super(context);
    }
}
