package app.sync;

/** How content enters; plus combines two (the added one's parts win). */
public final class EnterSpec {
    public final TransitionOptions options;

    public EnterSpec(TransitionOptions options) {
        this.options = options;
    }

    public EnterSpec plus(EnterSpec other) {
        return new EnterSpec(this.options.plus(other.options));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EnterSpec && ((EnterSpec) o).options.equals(this.options);
    }

    @Override
    public int hashCode() {
        return this.options.hashCode();
    }
}
