// Stand-in for the Compose runtime on Android (not served): a named constant object (slot markers, plain arrangements).
package app.sync;

public class ConstantValue {
    public final String name;

    public ConstantValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
