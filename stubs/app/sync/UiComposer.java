// Stand-in for the Compose runtime's Composer (not served for Android): builds plain Android views.
package app.sync;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import kotlin.jvm.functions.Function2;

/**
 * Every pass composes into fresh views, so inserting is always true and nothing is skipped.
 * Remembered values and changed() keep their values between passes by slot path: the keys of the
 * enclosing groups and nodes plus the slot's index in its group.
 */
public final class UiComposer {
    /** The composer of the pass running on this (main) thread; state reads register with its entry. */
    static UiComposer current;

    public boolean inserting = true;
    public long keyHash;
    public final Composition entry;
    final HashMap<String, Object> oldSlots;
    final HashMap<String, Object> newSlots = new HashMap<>();
    final ArrayList<Runnable> effects = new ArrayList<>();
    private final ArrayList<Frame> stack = new ArrayList<>();
    private String lastSlot;

    private static final class Frame {
        final String path;
        ViewGroup container;
        View node;
        final LocalsMap locals;
        int children;
        int slots;

        Frame(String path, ViewGroup container, LocalsMap locals) {
            this.path = path;
            this.container = container;
            this.locals = locals;
        }
    }

    public UiComposer(Composition entry, ViewGroup root, HashMap<String, Object> oldSlots) {
        this.entry = entry;
        this.oldSlots = oldSlots;
        stack.add(new Frame("", root, LocalsMap.EMPTY));
    }

    void compose(Function2 content) {
        UiComposer previous = current;
        current = this;
        try {
            content.invoke(this, 0);
        } finally {
            current = previous;
        }
    }

    public static Composition currentEntry() {
        return current != null ? current.entry : null;
    }

    private Frame top() {
        return stack.get(stack.size() - 1);
    }

    private void push(String segment, LocalsMap locals) {
        Frame parent = top();
        Frame frame = new Frame(parent.path + "/" + segment, parent.container, locals);
        stack.add(frame);
        keyHash = frame.path.hashCode();
    }

    public boolean shouldRun(int changedBit, boolean dirty) {
        // Views are rebuilt on every pass, so a group must always run.
        return true;
    }

    public void skipGroup() {
        // Never reached: shouldRun always answers true.
    }

    public void startGroup(int key) {
        push(key + ":" + top().children++, top().locals);
    }

    /** Same as startGroup here: the group's slots are replaced when its key changes. */
    public void startReplaceGroup(int key) {
        startGroup(key);
    }

    /** A group identified by key alone (list items), so its slots follow the key when items move. */
    public void startKeyedGroup(Object key) {
        push("k:" + key, top().locals);
    }

    /** Opens a group providing value for key to everything inside it. */
    public void startProviding(LocalKey key, Object value) {
        push("p:" + top().children++, top().locals.plus(key, value));
    }

    public void startNode() {
        push("n:" + top().children++, top().locals);
    }

    public void startReusableNode() {
        startNode();
    }

    public void createNode(NodeConstructor constructor) {
        Frame frame = top();
        View node = constructor.create(context());
        frame.container.addView(node);
        frame.node = node;
        if (node instanceof ViewGroup) {
            frame.container = (ViewGroup) node;
        }
    }

    public void useNode() {
        // Never reached: every pass inserts.
    }

    /** Closes the innermost node (node true) or group (node false). */
    public void endGroup(boolean node) {
        stack.remove(stack.size() - 1);
        keyHash = top().path.hashCode();
    }

    public Object rememberedValue() {
        Frame frame = top();
        String slot = frame.path + "#" + frame.slots++;
        lastSlot = slot;
        if (oldSlots.containsKey(slot)) {
            Object value = oldSlots.get(slot);
            newSlots.put(slot, value);
            return value;
        }
        return SlotMarkers.EMPTY;
    }

    public void updateRememberedValue(Object value) {
        newSlots.put(lastSlot, value);
    }

    public boolean changed(Object value) {
        Frame frame = top();
        String slot = frame.path + "#" + frame.slots++;
        boolean had = oldSlots.containsKey(slot);
        Object old = oldSlots.get(slot);
        newSlots.put(slot, value);
        return !had || !Objects.equals(old, value);
    }

    public LocalsMap currentLocals() {
        return top().locals;
    }

    public Object readLocal(LocalKey key) {
        return top().locals.get(key);
    }

    /** Runs effect once the views of this pass are on screen. */
    public void sideEffect(Runnable effect) {
        effects.add(effect);
    }

    public Context context() {
        return entry.host.getContext();
    }

    public float density() {
        return context().getResources().getDisplayMetrics().density;
    }

    /** The node of the innermost open node (target of the node setters). */
    public View currentNode() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).node != null) {
                return stack.get(i).node;
            }
        }
        return stack.get(0).container;
    }

    /** Adds a leaf view (text, spacer, icon, canvas) to the current node, with its modifier applied. */
    public void addView(View view, UiModifier modifier) {
        view.setLayoutParams(new NodeParams());
        if (modifier != null) {
            ViewModifier.applyAll(view, modifier);
        }
        top().container.addView(view);
    }
}
