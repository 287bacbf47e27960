// Stand-in for Compose UI on Android (not served): the Box measure policy.
package app.sync;

public final class BoxPolicies {
    private BoxPolicies() {
    }

    public static BoxPolicy of(Alignment align, boolean propagateMinConstraints) {
        return new BoxPolicy(0f, align);
    }
}
