package app.sync;

/**
 * Two-argument lambda whose body is chosen by kind. Each case casts value to its own expected
 * type.
 */
public final class ComposeLambda extends LambdaBase implements SuspendFunction {

	public final byte kind;
	public final Object value;

	@Override
	public final Object invoke(final Object p1, final Object p2) {
		switch (this.kind) {
			case 0: {
				final Composer composer;
				composer = (Composer) p1;
				final int changed;
				changed = ((Number) p2).intValue();
				// Here the skip check masks the flags with 0x3, not the 0x11 used by the
				// three-argument lambdas.
				if (!composer.shouldExecute(changed & 0x1, (changed & 0x3) != 0x2)) {
					composer.skipToGroupEnd();
				} else {
					((ContentBlock) this.value).compose(0, composer);
				}
				return CoroutineUnit.INSTANCE;
			}
			case 1: {
				final Composer composer;
				composer = (Composer) p1;
				final int changed;
				changed = ((Number) p2).intValue();
				if (!composer.shouldExecute(changed & 0x1, (changed & 0x3) != 0x2)) {
					composer.skipToGroupEnd();
				} else {
					Object block;
					block = composer.rememberedValue();
					// The semantics block is remembered once and reused on every later
					// recomposition.
					if (block == RememberSentinel.EMPTY) {
						block = NodeLambda.EMPTY_BLOCK;
						composer.updateRememberedValue(block);
					}
					ComposeUtils.contentHost(SemanticsModifiers.semantics(EmptyModifier.INSTANCE, (SuspendFunction1) block), (SuspendFunction) ((MutableValueHolder) this.value).getValue(), composer, 0x0);
				}
				return CoroutineUnit.INSTANCE;
			}
			case 2: {
				final TransitionPhase current;
				current = (TransitionPhase) p1;
				final TransitionPhase target;
				target = (TransitionPhase) p2;
				final TransitionPhase postExit;
				postExit = TransitionPhase.PostExit;
				// True only when both the current and target phases are PostExit and the exit
				// options do not ask to retain.
				return current == postExit && target == postExit && !((ExitSpec) this.value).options.retain;
			}
			case 3: {
				final Composer composer;
				composer = (Composer) p1;
				((RestartableGroup) this.value).compose(ResultUtils.updateChangedFlags(1), composer);
				return CoroutineUnit.INSTANCE;
			}
			case 4: {
				final UiModifier modifier;
				modifier = (UiModifier) p1;
				UiModifier element;
				element = (ModifierPart) p2;
				final Composer composer;
				composer = (Composer) this.value;
				// Deferred elements are materialized by running their three-argument factory with
				// this composer. Other elements are chained unchanged.
				if (element instanceof DeferredModifier) {
					final SuspendFunction3 factory;
					factory = ((DeferredModifier) element).factory;
					ComposeUtils.checkArity(0x3, factory);
					element = Preconditions2.materializeComposed(composer, (UiModifier) factory.invoke(EmptyModifier.INSTANCE, composer, 0x0));
				}
				return modifier.then(element);
			}
			case 5: {
				final Composer composer;
				composer = (Composer) p1;
				((RestartableScope) this.value).compose(ResultUtils.updateChangedFlags(1), composer);
				return CoroutineUnit.INSTANCE;
			}
			default: {
				final Composer composer;
				composer = (Composer) p1;
				((RestartableItem) this.value).compose(ResultUtils.updateChangedFlags(1), composer);
				return CoroutineUnit.INSTANCE;
			}
		}
	}

	public ComposeLambda(final Object value, final byte kind) {
		this.kind = kind;
		this.value = value;
		super(2);
	}

	public ComposeLambda(final ContentBlock value, final int n, final byte kind) {
		this.kind = kind;
		this.value = value;
		super(2);
	}

}
