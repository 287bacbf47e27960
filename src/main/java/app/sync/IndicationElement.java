package app.sync;

import android.view.View;

import kotlinx.coroutines.flow.MutableSharedFlow;

/** Shows an indication on the modified view for the interactions of its source. */
public final class IndicationElement implements ViewModifier {
    public final MutableSharedFlow interactionSource;
    public final IndicationSpec indication;

    public IndicationElement(MutableSharedFlow interactionSource, IndicationSpec indication) {
        this.interactionSource = interactionSource;
        this.indication = indication;
    }

    @Override
    public void applyTo(View view, NodeParams params) {
        UiNode.addForeground(view, this.indication.overlay());
    }
}
