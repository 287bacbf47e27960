package app.sync;

import kotlin.jvm.functions.Function0;

/** Shared helpers. */
public final class Preconditions2 {
    private Preconditions2() {
    }

    /** The lab list's loading line (StatsItem kind 0, which reads the theme colors itself). */
    public static final ComposableBlock labLoadingItem = new ComposableBlock(-1136585236, false, new StatsItem(null, null, (byte) 0));

    /** Rebuilds the chain with every deferred element replaced by what its factory makes for composer (ComposeLambda kind 4). */
    public static UiModifier materialize(UiComposer composer, UiModifier modifier) {
        return (UiModifier) modifier.foldIn(EmptyModifier.INSTANCE, new ComposeLambda(composer, (byte) 4));
    }

    /**
     * The chain followed by a click handler and the default indication of its presses; mask bit 1 (enabled left to its
     * default) makes it enabled.
     */
    public static UiModifier clickable(UiModifier modifier, boolean enabled, Object interaction, Function0 onClick, int mask) {
        ClickSpec click = new ClickSpec((mask & 1) != 0 || enabled, onClick);
        return ConditionalModifiers.modifierIfPresent(modifier.then(click), click.source, (IndicationSpec) ConditionalModifiers.fallbackModifier.defaultValue());
    }
}
