// Stand-in for the Compose runtime on Android (not served): CompositionLocalProvider.
package app.sync;

import kotlin.jvm.functions.Function2;

public final class Locals {
    private Locals() {
    }

    /** Runs content (with the composer and flags 0) where key reads value. */
    public static void provide(UiComposer composer, LocalKey key, Object value, Function2 content) {
        composer.startProviding(key, value);
        content.invoke(composer, 0);
        composer.endGroup(false);
    }
}
