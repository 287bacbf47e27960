package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * List items that need only the theme colors, chosen by kind (5: the lab's load error). The
 * three arguments are the item scope, the composer and the change flags.
 */
public final class SimpleItem implements Function3 {
    public final ThemeColors colors;
    public final byte kind;

    public SimpleItem(ThemeColors colors, byte kind) {
        this.colors = colors;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        UiComposer composer = (UiComposer) obj2;
        int flags = (Integer) obj3;
        if (!composer.shouldRun(flags & 1, (flags & 17) != 16)) {
            composer.skipGroup();
            return Unit.INSTANCE;
        }
        TypeScale type = (TypeScale) composer.readLocal(TypographyLocals.current);
        switch (this.kind) {
            case 5:
                UiKit.text(composer, "Could not load the statistics.", Paddings.symmetric(EmptyModifier.INSTANCE, 4.0f, 8.0f), Colors.color(this.colors.dark ? 0xFFFFB4ABL : 0xFFB3261EL), type.body, TextWeight.emphasized);
                break;
        }
        return Unit.INSTANCE;
    }
}
