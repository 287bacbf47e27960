package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Click handler of one theme option: kind 0 is the option's row, kind 1 its radio button. Both
 * hand the option's key to onSelect.
 */
public final class ThemeOptionAction implements Function0 {
    public final Function1 onSelect;
    public final String key;
    public final byte kind;

    public ThemeOptionAction(Function1 onSelect, String key, byte kind) {
        this.onSelect = onSelect;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        this.onSelect.invoke(this.key);
        return Unit.INSTANCE;
    }
}
