package app.sync;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/** The empty alignment-lines map of a layout that reports none. */
public final class EmptyLines extends AbstractMap {
    public static final EmptyLines INSTANCE = new EmptyLines();

    @Override
    public Set entrySet() {
        return Collections.emptySet();
    }
}
