package app.sync;

/** How content exits; plus combines two (the added one's parts win). */
public final class ExitSpec {
    public final TransitionOptions options;

    public ExitSpec(TransitionOptions options) {
        this.options = options;
    }

    public ExitSpec plus(ExitSpec other) {
        return new ExitSpec(this.options.plus(other.options));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExitSpec && ((ExitSpec) o).options.equals(this.options);
    }

    @Override
    public int hashCode() {
        return this.options.hashCode();
    }
}
