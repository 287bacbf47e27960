package app.sync;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.functions.Function2;

/**
 * One composition: its content (invoked with the composer and change flags), the host view its
 * output goes into, and the remembered slots kept from pass to pass. recompose builds fresh views
 * off screen; applyChanges swaps them into the host; applyLate runs the effects recorded meanwhile.
 */
public final class Composition {
    public final Recomposer owner;
    public final ViewGroup host;
    public final Function2 content;
    HashMap<String, Object> slots = new HashMap<>();
    private ViewGroup pendingRoot;
    private ArrayList<Runnable> pendingEffects = new ArrayList<>();
    private final ArrayList<Runnable> lateEffects = new ArrayList<>();

    public Composition(Recomposer owner, ViewGroup host, Function2 content) {
        this.owner = owner;
        this.host = host;
        this.content = content;
        owner.register(this);
    }

    /** Composes the content into fresh views, keeping remembered values by their slot paths. */
    public void recompose() {
        NodeView root = new NodeView(host.getContext());
        root.setPolicy(ColumnPolicies.FILL_COLUMN);
        UiComposer composer = new UiComposer(this, root, slots);
        composer.compose(content);
        this.slots = composer.newSlots;
        this.pendingRoot = root;
        this.pendingEffects = composer.effects;
    }

    public void applyChanges() {
        if (pendingRoot != null) {
            host.removeAllViews();
            host.addView(pendingRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pendingRoot = null;
            lateEffects.addAll(pendingEffects);
            pendingEffects = new ArrayList<>();
        }
    }

    public boolean hasLateEffects() {
        return !lateEffects.isEmpty();
    }

    public void applyLate() {
        ArrayList<Runnable> effects = new ArrayList<>(lateEffects);
        lateEffects.clear();
        for (Runnable effect : effects) {
            effect.run();
        }
    }

    /** Drops the output of a failed pass; the host keeps the last applied views. */
    public void abandon() {
        pendingRoot = null;
        pendingEffects = new ArrayList<>();
        lateEffects.clear();
    }

    /** The first composition runs at once (as setContent does), later ones on SyncJob's frames. */
    public void composeNow() {
        recompose();
        applyChanges();
        applyLate();
    }
}
