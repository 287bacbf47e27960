package app.sync;

import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.List;

import o.PlatformInsetsAnimation;

/**
 * While insets animate, each frame's insets go through the handler as dispatched insets do, and
 * the running animations are kept wrapped in PlatformInsetsAnimation.
 */
public final class InsetsAnimationRelay extends WindowInsetsAnimation.Callback {
    public final WindowInsetsHandler handler;
    public final ArrayList<InsetsAnimationBase> running = new ArrayList<>();

    public InsetsAnimationRelay(WindowInsetsHandler handler) {
        super(DISPATCH_MODE_CONTINUE_ON_SUBTREE);
        this.handler = handler;
    }

    @Override
    public WindowInsets onProgress(WindowInsets insets, List<WindowInsetsAnimation> animations) {
        running.clear();
        for (WindowInsetsAnimation animation : animations) {
            running.add(new PlatformInsetsAnimation(animation));
        }
        return handler.onApplyWindowInsets(handler.view, insets);
    }

    @Override
    public void onEnd(WindowInsetsAnimation animation) {
        running.clear();
    }
}
