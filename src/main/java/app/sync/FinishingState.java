package app.sync;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of a Suspendable: its node list, the root cause once it is cancelled and whether it is
 * completing (waiting for its children before its final state is set).
 */
public final class FinishingState {
    public final NodeList list = new NodeList();
    public volatile Throwable rootCause;
    public volatile boolean completing;

    /** Completion handlers and child handles in the order they were added. */
    public static final class NodeList {
        private final ArrayList<Object> entries = new ArrayList<>();
        private int closedBits;

        /** Adds node unless the list was closed for permission; false when it was. */
        synchronized boolean add(CompletionNode node, int permission) {
            if ((closedBits & permission) != 0) {
                return false;
            }
            entries.add(node);
            return true;
        }

        /** Appends reason unless the list is already closed for bits; later adds that need its bits fail. */
        public synchronized void close(CloseReason reason, int bits) {
            if ((closedBits & bits) != 0) {
                return;
            }
            closedBits |= reason.forbiddenBits;
            entries.add(reason);
        }

        /** The first child handle after after (from the start when after is null), or null. */
        synchronized ChildJobHandle nextChild(ChildJobHandle after) {
            for (int i = after == null ? 0 : entries.indexOf(after) + 1; i < entries.size(); i++) {
                if (entries.get(i) instanceof ChildJobHandle) {
                    return (ChildJobHandle) entries.get(i);
                }
            }
            return null;
        }

        /** The nodes to run: all of them, or only those that run when cancelling starts. */
        synchronized List<CompletionNode> nodes(boolean onCancellingOnly) {
            ArrayList<CompletionNode> out = new ArrayList<>();
            for (Object entry : entries) {
                if (entry instanceof CompletionNode && (!onCancellingOnly || ((CompletionNode) entry).isOnCancelling())) {
                    out.add((CompletionNode) entry);
                }
            }
            return out;
        }
    }
}
