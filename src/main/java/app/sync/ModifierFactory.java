/*
 * Appends a WeightSpec built from a validated, capped weight to a modifier.
 */
package app.sync;

public final class ModifierFactory {
    public static final ModifierFactory INSTANCE = new ModifierFactory();

    public static UiModifier weight(ModifierFactory modifierFactory, UiModifier modifier, float weight) {
        float capped;
        // Zero, negative and NaN weights go to Requirements.fail. Infinity is capped at
        // Float.MAX_VALUE.
        if (!(weight > 0.0d)) {
            Requirements.fail("invalid weight; must be greater than zero");
        }
        if (weight <= Float.MAX_VALUE) {
            capped = weight;
        } else {
            capped = Float.MAX_VALUE;
        }
        return modifier.then(new WeightSpec(capped, true));
    }
}
