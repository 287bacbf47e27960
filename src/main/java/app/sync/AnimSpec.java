/*
 * Holds a spring's damping ratio and stiffness as an immutable value, so two specs with the same
 * pair compare equal and can stand in for each other as keys.
 */
package app.sync;

/** A spring animation spec: damping ratio and stiffness. */
public final class AnimSpec {
    public final float dampingRatio;
    public final float stiffness;

    public AnimSpec(float dampingRatio, float stiffness) {
        this.dampingRatio = dampingRatio;
        this.stiffness = stiffness;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AnimSpec && ((AnimSpec) o).dampingRatio == this.dampingRatio && ((AnimSpec) o).stiffness == this.stiffness;
    }

    @Override
    public int hashCode() {
        // Mixes the two float hashes as 31 times the damping hash plus the stiffness hash.
        return Float.hashCode(this.dampingRatio) * 31 + Float.hashCode(this.stiffness);
    }
}
