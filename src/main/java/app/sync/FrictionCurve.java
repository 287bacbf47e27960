package app.sync;

public final class FrictionCurve implements DecayFunction {
    @Override
    public final float decay(float f, float f2, float f3) {
        // abs is |f2| up to float rounding. For f = 10, f2 = 2, f3 = 5, f4 is 1.5 and the result
        // is 8.5.
        float abs = Math.abs(f2 + f - f);
        float f4 = 0.3f * f3 - 0.0f * abs;
        return f - (abs <= f3 && f3 - f4 < abs ? f3 - abs : f4);
    }
}
