package app.sync;

/** Something that scrolls and can be flung; AnimationController flings a Monitor through it. */
public interface ScrollSource {
}
