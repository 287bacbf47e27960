/*
 * Describes one enter or exit transition as an immutable value; plus merges two of them part by
 * part, and equals compares all five fields.
 */
package app.sync;

import kotlin.jvm.internal.Intrinsics;

/** What an enter or exit transition does: fade (to or from fadeAlpha, NaN for none), size change toward an alignment, and retain. */
public final class TransitionOptions {
    /**
     * Float.NaN means no fade; the fade builders set 0 here.
     */
    public final float fadeAlpha;
    public final AnimSpec fadeSpec;
    public final Object sizeAlignment;
    public final AnimSpec sizeSpec;
    public final boolean retain;

    public TransitionOptions(float fadeAlpha, AnimSpec fadeSpec, Object sizeAlignment, AnimSpec sizeSpec, boolean retain) {
        this.fadeAlpha = fadeAlpha;
        this.fadeSpec = fadeSpec;
        this.sizeAlignment = sizeAlignment;
        this.sizeSpec = sizeSpec;
        this.retain = retain;
    }

    /** The other's parts win where it has them. */
    public TransitionOptions plus(TransitionOptions other) {
        // The fade part (fadeAlpha with fadeSpec) and the size part (sizeAlignment with sizeSpec)
        // are each taken whole from one side, so specs never mix; retain is true if either side
        // retains. For example, fadeIn(s, 0).plus(expandIn(t, a)) keeps alpha 0 with s and takes a
        // with t.
        boolean fade = !Float.isNaN(other.fadeAlpha);
        boolean size = other.sizeAlignment != null;
        return new TransitionOptions(fade ? other.fadeAlpha : this.fadeAlpha, fade ? other.fadeSpec : this.fadeSpec,
                size ? other.sizeAlignment : this.sizeAlignment, size ? other.sizeSpec : this.sizeSpec, this.retain || other.retain);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransitionOptions)) {
            return false;
        }
        TransitionOptions t = (TransitionOptions) o;
        // Float.compare treats two NaN fade alphas as equal, so two options without a fade can
        // match.
        return Float.compare(t.fadeAlpha, this.fadeAlpha) == 0 && Intrinsics.areEqual(t.fadeSpec, this.fadeSpec)
                && Intrinsics.areEqual(t.sizeAlignment, this.sizeAlignment) && Intrinsics.areEqual(t.sizeSpec, this.sizeSpec) && t.retain == this.retain;
    }

    @Override
    public int hashCode() {
        return ((Float.hashCode(this.fadeAlpha) * 31 + (this.fadeSpec == null ? 0 : this.fadeSpec.hashCode())) * 31
                + (this.sizeAlignment == null ? 0 : this.sizeAlignment.hashCode())) * 31 + Boolean.hashCode(this.retain);
    }
}
