/*
 * Holds a shared local key for the indication and chains an IndicationElement onto a modifier only
 * when an indication is given.
 */
package app.sync;

import kotlinx.coroutines.flow.MutableSharedFlow;

public abstract class ConditionalModifiers {
    public static final LocalKey localIndication;

    static {
        localIndication = new LocalKey(new DefaultProvider((byte) 10), (byte) 0);
    }

    public static final UiModifier indicationIfPresent(UiModifier modifier, MutableSharedFlow interactionState, IndicationSpec indication) {
        // A null indication returns the modifier unchanged, and no element is added.
        if (indication == null) {
            return modifier;
        }
        return modifier.then(new IndicationElement(interactionState, indication));
    }
}
