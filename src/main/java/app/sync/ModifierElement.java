package app.sync;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * When adding a field, update equals, hashCode, create and update together. Otherwise a reused
 * node can keep stale values, or equal elements can hash differently.
 */
final class ModifierElement extends NodeElementBase {

	public final AnimationTransition source;
	public final Function0 onClick;
	public final LayerBlock config;
	public final TransitionAnimation start;
	public final TransitionAnimation end;
	public final TransitionAnimation middle;
	public final EnterSpec spec;
	public final ExitSpec state;

	@Override
	public final boolean equals(final Object o) {
		if (o instanceof ModifierElement) {
			final ModifierElement other;
			other = (ModifierElement) o;
			// source and onClick are compared by identity and the rest by value. A new lambda
			// instance for onClick therefore makes the element unequal.
			if (other.source == this.source && Intrinsics.areEqual(other.start, this.start) && Intrinsics.areEqual(other.end, this.end) && Intrinsics.areEqual(other.middle, this.middle) && other.spec.equals(this.spec) && Intrinsics.areEqual(other.state, this.state) && other.onClick == this.onClick && Intrinsics.areEqual(other.config, this.config)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final UiNode create() {
		final Function0 onClick;
		onClick = this.onClick;
		final LayerBlock config;
		config = this.config;
		final AnimationTransition source;
		source = this.source;
		final TransitionAnimation start;
		start = this.start;
		final TransitionAnimation end;
		end = this.end;
		final TransitionAnimation middle;
		middle = this.middle;
		final EnterSpec spec;
		spec = this.spec;
		final ExitSpec state;
		state = this.state;
		final TransitionNode node;
		node = new TransitionNode(source, start, end, middle, spec, state, onClick, config);
		return node;
	}

	@Override
	public final int hashCode() {
		final int sourceHash;
		// Each field is folded in with the usual multiply-by-31 chain. start, end and middle may
		// be null and contribute 0, while source, spec, state, onClick and config must be
		// non-null.
		sourceHash = this.source.hashCode() * 31;
		final TransitionAnimation start;
		start = this.start;
		final int withStart;
		withStart = (sourceHash + (start != null ? start.hashCode() : 0)) * 31;
		final TransitionAnimation end;
		end = this.end;
		final int withEnd;
		withEnd = (withStart + (end != null ? end.hashCode() : 0)) * 31;
		final TransitionAnimation middle;
		middle = this.middle;
		final int withMiddle;
		withMiddle = (withEnd + (middle != null ? middle.hashCode() : 0)) * 31;
		final int withSpec;
		withSpec = (this.spec.options.hashCode() + withMiddle) * 31;
		final int withState;
		withState = (this.state.options.hashCode() + withSpec) * 31;
		final int withOnClick;
		withOnClick = (this.onClick.hashCode() + withState) * 31;
		return this.config.hashCode() + withOnClick;
	}

	@Override
	public final void update(final UiNode elementNode) {
		final TransitionNode node;
		node = (TransitionNode) elementNode;
		// Copies exactly the fields create passes to the constructor, so a reused node ends up
		// matching a freshly created one.
		node.source = this.source;
		node.start = this.start;
		node.end = this.end;
		node.middle = this.middle;
		node.spec = this.spec;
		node.state = this.state;
		node.onClick = this.onClick;
		node.config = this.config;
	}

	public ModifierElement(final AnimationTransition source, final TransitionAnimation start, final TransitionAnimation end, final TransitionAnimation middle, final EnterSpec spec, final ExitSpec state, final Function0 onClick, final LayerBlock config) {
		super();
		this.source = source;
		this.start = start;
		this.end = end;
		this.middle = middle;
		this.spec = spec;
		this.state = state;
		this.onClick = onClick;
		this.config = config;
	}
}
