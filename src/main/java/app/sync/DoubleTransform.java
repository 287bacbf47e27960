package app.sync;

/** A function on doubles, such as a colour space's transfer curve. */
public interface DoubleTransform {
    double map(double d);
}
