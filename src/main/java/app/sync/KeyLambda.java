package app.sync;

import kotlin.jvm.functions.Function1;

/**
 * A records row's list key: the sample's unique record key (kind 16 is the records table's).
 */
public final class KeyLambda implements Function1 {
    public KeyLambda(byte kind) {
    }

    @Override
    public final Object invoke(Object obj) {
        return ((VitalSample) obj).recordKey;
    }
}
