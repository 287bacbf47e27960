package app.sync;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

/**
 * The lifecycle of one owner: the state its events have reached and the observers told of each
 * event.
 */
public class StateRegistry extends Lifecycle {
    public final LifecycleOwner owner;
    public Lifecycle.State state = Lifecycle.State.INITIALIZED;
    public final ArrayList<LifecycleEventObserver> observers = new ArrayList<>();

    public StateRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        LifecycleEventObserver added = (LifecycleEventObserver) observer;
        if (observers.contains(added)) {
            return;
        }
        observers.add(added);
        // A late observer hears the events that led to the current state, one by one.
        Lifecycle.State reached = Lifecycle.State.INITIALIZED;
        while (reached.compareTo(state) < 0) {
            Lifecycle.Event event = Lifecycle.Event.upFrom(reached);
            added.onStateChanged(owner, event);
            reached = event.getTargetState();
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public Lifecycle.State getCurrentState() {
        return state;
    }

    public void handleLifecycleEvent(Lifecycle.Event event) {
        state = event.getTargetState();
        for (LifecycleEventObserver observer : new ArrayList<>(observers)) {
            observer.onStateChanged(owner, event);
        }
    }
}
