package app.sync;

import kotlin.jvm.functions.Function0;

/** Default of a composition local; kind 10 gives the default indication, a 12% black pressed overlay. */
public final class DefaultProvider implements Function0 {
    public final byte kind;

    public DefaultProvider(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new IndicationSpec(0x1F000000);
    }
}
