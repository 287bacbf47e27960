// Stand-in for Compose UI on Android (not served): Modifier.clickable.
package app.sync;

import android.view.MotionEvent;
import android.view.View;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ClickSpec implements ViewModifier {
    public final boolean enabled;
    public final Function0 onClick;
    /** The control's interaction source: its presses (down, up, cancel) and hovers. */
    public final MutableSharedFlow<Interaction> source = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);

    public ClickSpec(boolean enabled, Function0 onClick) {
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public void applyTo(View view, NodeParams params) {
        // No ripple or other press indication is drawn here, while Compose's clickable draws the
        // theme's indication by default.
        view.setOnClickListener(v -> onClick.invoke());
        view.setClickable(enabled);
        view.setEnabled(enabled);
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined());
        MutableStateFlow<PressInteraction> held = StateFlowKt.MutableStateFlow(null);
        view.setOnHoverListener(new HoverTarget(source, scope));
        // A down presses (FlowPump kind 2), an up releases the held press (StateCollector), a cancel cancels it (ChannelDrain);
        // the view's own click handling goes on as before.
        view.setOnTouchListener((v, e) -> {
            PressInteraction press = held.getValue();
            long at = ((long) Float.floatToRawIntBits(e.getX()) << 32) | (Float.floatToRawIntBits(e.getY()) & 0xFFFFFFFFL);
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, (s, c) -> new FlowPump(2, null, null, source, held, at, null, null).run(c));
            } else if (action == MotionEvent.ACTION_UP && press != null) {
                held.setValue(null);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, (s, c) -> new StateCollector(source, press, 0).collect(c));
            } else if (action == MotionEvent.ACTION_CANCEL) {
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, (s, c) -> new ChannelDrain(new PendingPress(source, held)).run(c));
            }
            return false;
        });
    }
}
