package app.sync;

public final class FrictionCurve implements DecayFunction {
    @Override
    public final float decay(float value, float velocity, float bound) {
        // speed is |velocity| up to float rounding. For value = 10, velocity = 2, bound = 5, friction
        // is 1.5 and the result is 8.5.
        float speed = Math.abs(velocity + value - value);
        float friction = 0.3f * bound - 0.0f * speed;
        return value - (speed <= bound && bound - friction < speed ? bound - speed : friction);
    }
}
