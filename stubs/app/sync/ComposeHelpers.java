// Stand-in for Compose UI on Android (not served): rememberComposableLambda, Button, OutlinedButton, clip, background.
package app.sync;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ComposeHelpers {
    private ComposeHelpers() {
    }

    public static ComposableBlock rememberLambda(int key, Object lambda, UiComposer composer) {
        return new ComposableBlock(key, true, lambda);
    }

    public static UiModifier clip(UiModifier modifier, Object shape) {
        return modifier.then(new ValueModifier("clip", shape));
    }

    public static UiModifier background(UiModifier modifier, long color, Object shape) {
        return modifier.then(new BackgroundSpec(color, shape, null));
    }

    public static void filledButton(Function0 onClick, UiModifier modifier, boolean enabled, Object shape, ButtonPalette colors, Object elevation, Stroke border, PaddingSpec padding, Function3 content, UiComposer composer, int changed, int defaults) {
        // elevation is ignored, so no shadow is drawn, unlike Compose's Button.
        button(onClick, modifier, (defaults & 4) != 0 || enabled, shape, colors, border, padding, content, composer);
    }

    public static void outlinedButton(Function0 onClick, UiModifier modifier, boolean enabled, Object shape, ButtonPalette colors, Stroke border, PaddingSpec padding, Function3 content, UiComposer composer, int changed, int defaults) {
        // Only the enabled default bit is honoured, so a defaulted (null) palette falls back to
        // the filled accent colours and a null border draws none, while Compose's OutlinedButton
        // defaults to a transparent container and an outline.
        button(onClick, modifier, (defaults & 4) != 0 || enabled, shape, colors, border, padding, content, composer);
    }

    /** A clickable centred row (at least 40dp tall) holding the label content, in the palette's colours. */
    private static void button(Function0 onClick, UiModifier modifier, boolean enabled, Object shape, ButtonPalette colors, Stroke border, PaddingSpec padding, Function3 content, UiComposer composer) {
        ButtonPalette palette = colors != null ? colors : ButtonStyles.colors((ThemeColors) composer.readLocal(ThemeLocals.current));
        composer.startNode();
        composer.createNode(UiNodeOps.constructor);
        NodeUpdater.set(new RowPolicy(0f, Alignments.centerVertically), UiNodeOps.setMeasurePolicy, composer);
        UiModifier base = modifier != null ? modifier : EmptyModifier.INSTANCE;
        UiModifier chain = ComposeUtils.clickable(base.then(new SizeBounds(58f, 40f, Float.NaN, Float.NaN, true))
                .then(new BackgroundSpec(enabled ? palette.container : palette.disabledContainer, shape, border)), enabled, null, onClick, 0)
                .then(padding != null ? padding : ButtonStyles.defaultPadding);
        NodeUpdater.set(chain, UiNodeOps.setModifier, composer);
        composer.startProviding(TextViews.contentColor, enabled ? palette.content : palette.disabledContent);
        content.invoke(RowLayoutScope.INSTANCE, composer, 0);
        composer.endGroup(false);
        composer.endGroup(true);
    }
}
