package app.sync;

import kotlin.coroutines.Continuation;

/**
 * Text helpers of the selection jobs.
 */
public abstract class Extensions {
    /** Up to maxChars of the text just before the selection. */
    public static AnnotatedText textBeforeSelection(TextFieldContent value, int maxChars) {
        int end = TextRange.min(value.selection);
        return value.annotated.subSequence(Math.max(0, end - maxChars), end);
    }

    /** Up to maxChars of the text just after the selection. */
    public static AnnotatedText textAfterSelection(TextFieldContent value, int maxChars) {
        int start = TextRange.max(value.selection);
        int length = value.annotated.length();
        return value.annotated.subSequence(start, Math.min(length, start + maxChars));
    }

    /** Runs animation on the frame clock, updating state and handing it to onFrame each frame. */
    public static Object animate(AnimationRunState state, TargetAnimation animation, long startTimeNanos,
            FrameCallback onFrame, Object completion) {
        return SpringAnimationKt.runAnimation(state, animation, startTimeNanos, onFrame, (Continuation) completion);
    }
}
