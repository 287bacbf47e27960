package app.sync;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Composable helpers shared by several classes.
 */
public final class RuntimeHelpers {
    private RuntimeHelpers() {
    }

    /**
     * Shows content while visible, in a box with the modifier and an enter/exit transition element.
     * The transition is remembered; content hidden before it was ever shown is not composed, and
     * content that has exited is disposed unless its exit retains it.
     */
    public static void animatedVisibility(boolean visible, UiModifier modifier, EnterSpec enter, ExitSpec exit, String label,
                                          Function3 content, UiComposer composer, int changed) {
        composer.startGroup(-1);
        Object remembered = composer.rememberedValue();
        if (remembered == SlotMarkers.EMPTY) {
            remembered = new AnimationTransition(visible ? TransitionPhase.Visible : TransitionPhase.PreEnter);
            composer.updateRememberedValue(remembered);
        }
        AnimationTransition transition = (AnimationTransition) remembered;
        if (visible) {
            transition.animateTo(TransitionPhase.Visible);
        } else if (transition.targetState == TransitionPhase.Visible) {
            transition.animateTo(TransitionPhase.PostExit);
        }
        Function2 shouldDispose = new ComposeLambda(exit, (byte) 2);
        boolean shown = transition.currentState != TransitionPhase.PreEnter
                && !((Boolean) shouldDispose.invoke(transition.currentState, transition.targetState));
        if (shown) {
            TransitionAnimation size = enter.options.sizeAlignment != null || exit.options.sizeAlignment != null
                    ? new TransitionAnimation(transition, "Built-in shrink/expand") : null;
            Function0 enabled = () -> Boolean.TRUE;
            ModifierElement element = new ModifierElement(transition, size, null, null, enter, exit, enabled, new LayerBlock(enter, exit));
            ComposeUtils.contentHost(modifier.then(element), (c, flags) -> content.invoke(null, c, 0), composer, 0);
        }
        composer.endGroup(false);
    }
}
