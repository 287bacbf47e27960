package app.sync;

// Stand-in for Compose UI on Android (not served): a named constant object (slot markers, plain arrangements).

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
