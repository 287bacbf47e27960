package app.sync;

public final class ModifierFactory {
    public static final ModifierFactory INSTANCE = new ModifierFactory();

    public static UiModifier weight(ModifierFactory modifierFactory, UiModifier modifier, float f) {
        float f2;
        // Zero, negative and NaN weights fail, since NaN compares false. Positive infinity is then
        // capped to Float.MAX_VALUE.
        if (!(f > 0.0d)) {
            Requirements.fail("invalid weight; must be greater than zero");
        }
        if (f <= Float.MAX_VALUE) {
            f2 = f;
        } else {
            f2 = Float.MAX_VALUE;
        }
        return modifier.then(new WeightSpec(f2, true));
    }
}
