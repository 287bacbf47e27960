package app.sync;

import android.view.View;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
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
        InteractionFlags flags = new InteractionFlags(view::invalidate);
        UiNode.addForeground(view, this.indication.overlay(flags));
        view.setClipToOutline(true);
        if (this.interactionSource != null) {
            // The source's presses and hovers set the flags (FlowEffectAction kind 2), which redraw the view when one changes.
            FlowEffectAction collect = new FlowEffectAction((byte) 2, new Ref.IntRef(), new Ref.IntRef(), new Ref.IntRef(), flags);
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()), EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, (s, c) -> this.interactionSource.collect(collect, c));
        }
    }
}
