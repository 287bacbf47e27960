package app.sync;

/** Something that scrolls and can be flung; AnimationController flings a ScrollingLogic through it. */
public interface ScrollSource {
}
