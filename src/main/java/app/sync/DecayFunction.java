package app.sync;

/** Where a value ends after decaying: from value f with velocity f2 within bound f3. */
public interface DecayFunction {
    float decay(float f, float f2, float f3);
}
