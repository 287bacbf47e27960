package app.sync;

import androidx.collection.MutableScatterSet;

import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The body of one frame of SyncJob's loop: takes the invalidated compositions, composes each once,
 * then applies their new views and their late (after-apply) effects.
 */
public final class FrameWork implements Function1<Object, Object> {
    public final Recomposer owner;
    public final MutableScatterSet<Object> changedSet;
    public final MutableScatterSet<Object> pendingSet;
    public final ArrayList<Object> toRecompose;
    public final ArrayList<Object> toInsert;
    public final MutableScatterSet<Object> lateApplySet;
    public final ArrayList<Object> toApply;
    public final MutableScatterSet<Object> composedSet;
    public final Set<Object> changedView;

    public FrameWork(Recomposer owner, MutableScatterSet<Object> changedSet, MutableScatterSet<Object> pendingSet, ArrayList<Object> toRecompose, ArrayList<Object> toInsert, MutableScatterSet<Object> lateApplySet, ArrayList<Object> toApply, MutableScatterSet<Object> composedSet, Set<Object> changedView) {
        this.owner = owner;
        this.changedSet = changedSet;
        this.pendingSet = pendingSet;
        this.toRecompose = toRecompose;
        this.toInsert = toInsert;
        this.lateApplySet = lateApplySet;
        this.toApply = toApply;
        this.composedSet = composedSet;
        this.changedView = changedView;
    }

    @Override
    public Object invoke(Object frameTimeNanos) {
        try {
            // Invalidations made while composing land in the next frame.
            SyncJob.takePendingChanges(toRecompose, owner);
            for (Object change : toRecompose) {
                Composition entry = ((ContentReference) change).entry;
                if (composedSet.add(entry)) {
                    entry.recompose();
                    toApply.add(entry);
                }
            }
            toRecompose.clear();
            for (Object entry : toApply) {
                ((Composition) entry).applyChanges();
                if (((Composition) entry).hasLateEffects()) {
                    lateApplySet.add(entry);
                }
            }
            toApply.clear();
            // Late effects run after every entry has its views, and the sets are emptied for the next frame.
            SyncJob.clearState(owner, toRecompose, toInsert, toApply, pendingSet, lateApplySet, composedSet, changedSet);
        } catch (RuntimeException error) {
            SyncJob.clearState(owner, toRecompose, toInsert, toApply, pendingSet, lateApplySet, composedSet, changedSet);
            throw error;
        }
        return Unit.INSTANCE;
    }
}
