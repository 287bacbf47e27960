package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The window selector's click (kinds 6 and 7 are its narrow and wide call sites; both step back one
 * night). The state holds how many nights back the selected sleep window lies, 0 to 6, wrapping
 * from a week ago back to last night.
 */
public final class SleepWindowStepAction implements Function0 {
    public final MutableValueHolder state;

    public SleepWindowStepAction(MutableValueHolder state, byte kind) {
        this.state = state;
    }

    @Override
    public final Object invoke() {
        this.state.setValue(((Integer) this.state.getValue() + 1) % 7);
        return Unit.INSTANCE;
    }
}
