package app.sync;

/** The marker that closes a job's node list: adds needing any of forbiddenBits are refused after it. */
public final class CloseReason {
    public final int forbiddenBits;

    public CloseReason(int forbiddenBits) {
        this.forbiddenBits = forbiddenBits;
    }
}
