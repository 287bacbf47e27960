package app.sync;

/** A composable block that can be (re)started with change flags. */
public interface ContentBlock {
    void compose(int changed, UiComposer composer);
}
