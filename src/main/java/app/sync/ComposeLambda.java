/*
 * A two-argument function whose kind selects one of several small behaviours around a composer,
 * with value holding the object that branch needs. Kinds 0 and 1 run their content only when the
 * change flags and composer allow it. Kind 2 is a predicate over two transition phases, and kind 4
 * folds modifier parts into a chain. The remaining kinds always compose a content block with
 * updated flags.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.TypeIntrinsics;

public final class ComposeLambda extends Lambda implements Function2 {

	public final byte kind;
	public final Object value;

	@Override
	public final Object invoke(final Object p1, final Object p2) {
		switch (this.kind) {
			case 0: {
				final UiComposer composer = (UiComposer) p1;
				final int changed = ((Number) p2).intValue();
				// Example: changed = 2 calls shouldRun(0, false), and changed = 3 calls
				// shouldRun(1, true). A false result skips the whole group instead of composing.
				if (!composer.shouldRun(changed & 0x1, (changed & 0x3) != 0x2)) {
					composer.skipGroup();
				} else {
					((ContentBlock) this.value).compose(0, composer);
				}
				return Unit.INSTANCE;
			}
			case 1: {
				final UiComposer composer = (UiComposer) p1;
				final int changed = ((Number) p2).intValue();
				if (!composer.shouldRun(changed & 0x1, (changed & 0x3) != 0x2)) {
					composer.skipGroup();
				} else {
					// The semantics block is remembered once: the first pass finds the empty
					// marker and stores the shared constant, and later passes reuse the stored
					// value.
					Object block = composer.rememberedValue();
					if (block == SlotMarkers.EMPTY) {
						block = EmptySemanticsBlock.EMPTY_BLOCK;
						composer.updateRememberedValue(block);
					}
					ComposeUtils.contentHost(SemanticsElement.semantics(EmptyModifier.INSTANCE, (Function1) block), (Function2) ((MutableValueHolder) this.value).getValue(), composer, 0x0);
				}
				return Unit.INSTANCE;
			}
			case 2: {
				final TransitionPhase current = (TransitionPhase) p1;
				final TransitionPhase target = (TransitionPhase) p2;
				final TransitionPhase postExit = TransitionPhase.PostExit;
				// True only when both phases are PostExit and the exit options do not ask to
				// retain.
				return current == postExit && target == postExit && !((ExitSpec) this.value).options.retain;
			}
			case 3: {
				final UiComposer composer = (UiComposer) p1;
				((ContentBlock) this.value).compose(ResultUtils.updateChangedFlags(1), composer);
				return Unit.INSTANCE;
			}
			case 4: {
				final UiModifier modifier = (UiModifier) p1;
				UiModifier element = (ModifierPart) p2;
				final UiComposer composer = (UiComposer) this.value;
				// Deferred parts are built now from their three-argument factory and materialized
				// before being chained onto the accumulated modifier.
				if (element instanceof DeferredModifier) {
					final Function3 factory = ((DeferredModifier) element).factory;
					TypeIntrinsics.beforeCheckcastToFunctionOfArity(factory, 0x3);
					element = ComposeUtils.materialize(composer, (UiModifier) factory.invoke(EmptyModifier.INSTANCE, composer, 0x0));
				}
				return modifier.then(element);
			}
			case 5: {
				final UiComposer composer = (UiComposer) p1;
				((ContentBlock) this.value).compose(ResultUtils.updateChangedFlags(1), composer);
				return Unit.INSTANCE;
			}
			default: {
				final UiComposer composer = (UiComposer) p1;
				((ContentBlock) this.value).compose(ResultUtils.updateChangedFlags(1), composer);
				return Unit.INSTANCE;
			}
		}
	}

	public ComposeLambda(final Object value, final byte kind) {
		super(2);
		this.kind = kind;
		this.value = value;
	}

	public ComposeLambda(final ContentBlock value, final int n, final byte kind) {
		super(2);
		this.kind = kind;
		this.value = value;
	}

}
