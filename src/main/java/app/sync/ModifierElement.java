/*
 * Describes a transition node by eight captured values. create builds a TransitionNode from them,
 * and update writes the same eight values onto an existing node, so a reused node gets every field
 * that create passes to a fresh one. equals and hashCode both read all eight fields.
 */
package app.sync;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

final class ModifierElement extends NodeElementBase {

	public final AnimationTransition source;
	public final Function0 isEnabled;
	public final LayerBlock layerBlock;
	public final TransitionAnimation start;
	public final TransitionAnimation end;
	public final TransitionAnimation middle;
	public final EnterSpec enter;
	public final ExitSpec exit;

	@Override
	public final boolean equals(final Object o) {
		// Any other type, including null, yields false.
		if (o instanceof ModifierElement) {
			final ModifierElement other = (ModifierElement) o;
			// source and isEnabled are compared by identity and the rest by value. A new lambda
			// instance for isEnabled therefore makes the element unequal.
			if (other.source == this.source && Intrinsics.areEqual(other.start, this.start) && Intrinsics.areEqual(other.end, this.end) && Intrinsics.areEqual(other.middle, this.middle) && other.enter.equals(this.enter) && Intrinsics.areEqual(other.exit, this.exit) && other.isEnabled == this.isEnabled && Intrinsics.areEqual(other.layerBlock, this.layerBlock)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final UiNode create() {
		return new TransitionNode(this.source, this.start, this.end, this.middle, this.enter, this.exit, this.isEnabled, this.layerBlock);
	}

	@Override
	public final int hashCode() {
		final int sourceHash;
		// Each field is folded in with the usual multiply-by-31 chain. start, end and middle may
		// be null and contribute 0, while source, enter, exit, isEnabled and layerBlock must be
		// non-null.
		sourceHash = this.source.hashCode() * 31;
		final TransitionAnimation start = this.start;
		// Example: with start, end and middle all null, the running value before enter is
		// source.hashCode() multiplied by 31 four times.
		final int withStart = (sourceHash + (start != null ? start.hashCode() : 0)) * 31;
		final TransitionAnimation end = this.end;
		final int withEnd = (withStart + (end != null ? end.hashCode() : 0)) * 31;
		final TransitionAnimation middle = this.middle;
		final int withMiddle = (withEnd + (middle != null ? middle.hashCode() : 0)) * 31;
		// enter and exit add the hash of their options rather than of the spec objects themselves.
		final int withEnter = (this.enter.options.hashCode() + withMiddle) * 31;
		final int withExit = (this.exit.options.hashCode() + withEnter) * 31;
		final int withIsEnabled = (this.isEnabled.hashCode() + withExit) * 31;
		// The last field is added without a further multiply, which closes the chain.
		return this.layerBlock.hashCode() + withIsEnabled;
	}

	@Override
	public final void update(final UiNode elementNode) {
		// The node must be a TransitionNode, as create returns; any other node type throws
		// ClassCastException at this cast.
		final TransitionNode node = (TransitionNode) elementNode;
		node.source = this.source;
		node.start = this.start;
		node.end = this.end;
		node.middle = this.middle;
		node.enter = this.enter;
		node.exit = this.exit;
		node.isEnabled = this.isEnabled;
		node.layerBlock = this.layerBlock;
	}

	public ModifierElement(final AnimationTransition source, final TransitionAnimation start, final TransitionAnimation end, final TransitionAnimation middle, final EnterSpec enter, final ExitSpec exit, final Function0 isEnabled, final LayerBlock layerBlock) {
		super();
		this.source = source;
		this.start = start;
		this.end = end;
		this.middle = middle;
		this.enter = enter;
		this.exit = exit;
		this.isEnabled = isEnabled;
		this.layerBlock = layerBlock;
	}
}
