package app.sync;

// Stand-in for Compose UI on Android (not served): State: a value whose readers recompose when it changes.

public interface ObservableValue {
    Object getValue();
}
