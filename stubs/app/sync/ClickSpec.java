// Stand-in for Compose UI on Android (not served): Modifier.clickable.
package app.sync;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ClickSpec implements ViewModifier {
    public final boolean enabled;
    public final Function0 onClick;

    public ClickSpec(boolean enabled, Function0 onClick) {
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public void applyTo(View view, NodeParams params) {
        view.setOnClickListener(v -> onClick.invoke());
        view.setClickable(enabled);
        view.setEnabled(enabled);
    }
}
