package app.sync;

/** What intrinsic measurement may read: the density (pixels per dp). */
public class IntrinsicScope {
    public final float density;

    public IntrinsicScope(float density) {
        this.density = density;
    }
}
