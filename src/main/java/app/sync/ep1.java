package app.sync;

/**
 * A piece of work for HeartRateBackupImporter's last kind: hook v runs before yo1 handles it, and hook w
 * after, even when handling fails.
 */
public final class ep1 {
    public interface Hook {
        void f();
    }

    public final Hook v;
    public final Hook w;

    public ep1(Hook v, Hook w) {
        this.v = v;
        this.w = w;
    }
}
