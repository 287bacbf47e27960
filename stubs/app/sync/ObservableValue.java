// Stand-in for the Compose runtime on Android (not served): State: a value whose readers recompose when it changes.
package app.sync;

public interface ObservableValue {
    Object getValue();
}
