package app.sync;

import kotlin.jvm.functions.Function0;

/** Default value of a composition local; kind 29 gives the default shape scheme. */
public final class LocalDefaultFactory implements Function0 {
    public final byte kind;

    public LocalDefaultFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new ShapeScheme();
    }
}
