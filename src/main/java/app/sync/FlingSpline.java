package app.sync;

/**
 * The fling spline (Android's OverScroller): the share of a fling's distance covered at a share of
 * its duration, from a table of 100 samples.
 */
public final class FlingSpline {
    private static final int SAMPLES = 100;
    private static final float[] POSITIONS = new float[SAMPLES + 1];

    static {
        float p1 = 0.5F * CurveBase.INFLECTION;
        float p2 = 1.0F - (1.0F - CurveBase.INFLECTION);
        float xMin = 0.0F;
        for (int i = 0; i < SAMPLES; i++) {
            float alpha = (float) i / SAMPLES;
            float xMax = 1.0F;
            float x;
            float coef;
            while (true) {
                x = xMin + (xMax - xMin) / 2.0F;
                coef = 3.0F * x * (1.0F - x);
                float tx = coef * ((1.0F - x) * p1 + x * p2) + x * x * x;
                if (Math.abs(tx - alpha) < 1.0E-5F) break;
                if (tx > alpha) xMax = x; else xMin = x;
            }
            POSITIONS[i] = coef * ((1.0F - x) * 0.5F + x) + x * x * x;
        }
        POSITIONS[SAMPLES] = 1.0F;
    }

    /** Distance share (coefficient) and its slope (velocity) at time share ratio; 1 and 0 from the end on. */
    public static Point curveScalar(float ratio) {
        int index = (int) (SAMPLES * ratio);
        float coefficient = 1.0F;
        float velocity = 0.0F;
        if (index < SAMPLES) {
            float tInf = (float) index / SAMPLES;
            float tSup = (float) (index + 1) / SAMPLES;
            float dInf = POSITIONS[index];
            velocity = (POSITIONS[index + 1] - dInf) / (tSup - tInf);
            coefficient = dInf + (ratio - tInf) * velocity;
        }
        return new Point(coefficient, velocity);
    }

    public static final class Point {
        public final float coefficient;
        public final float velocity;

        Point(float coefficient, float velocity) {
            this.coefficient = coefficient;
            this.velocity = velocity;
        }
    }
}
