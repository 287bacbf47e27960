package app.sync;

/**
 * Elements read by position.
 */
public interface IndexedSource {
    int size();

    Object elementAt(int index);
}
