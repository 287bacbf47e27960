package app.sync;

/** Where an appearing or disappearing content is: before entering, shown, or after exiting. */
public enum TransitionPhase {
    PreEnter, Visible, PostExit
}
