package app.sync;

/** Tags a child with an id its parent's layout can find it by. */
public final class LayoutIdSpec implements ModifierPart {
    public final Object layoutId;

    public LayoutIdSpec(Object layoutId) {
        this.layoutId = layoutId;
    }

    public static UiModifier layoutId(UiModifier modifier, Object layoutId) {
        return modifier.then(new LayoutIdSpec(layoutId));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LayoutIdSpec && ((LayoutIdSpec) o).layoutId.equals(this.layoutId);
    }

    @Override
    public int hashCode() {
        return this.layoutId.hashCode();
    }
}
