package app.sync;

/**
 * A piece of work for HeartRateBackupImporter's last kind: hook before runs before HookedWorkHandler
 * handles it, and hook after runs after, even when handling fails.
 */
public final class HookedWork {
    public interface Hook {
        void run();
    }

    public final Hook before;
    public final Hook after;

    public HookedWork(Hook before, Hook after) {
        this.before = before;
        this.after = after;
    }
}
