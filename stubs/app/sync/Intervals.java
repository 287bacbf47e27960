// Stand-in for Compose UI on Android (not served): the interval list of a lazy list.
package app.sync;

import java.util.ArrayList;

public final class Intervals {
    final ArrayList<Integer> counts = new ArrayList<>();
    final ArrayList<IntervalContent> contents = new ArrayList<>();

    public void add(int count, IntervalContent content) {
        counts.add(count);
        contents.add(content);
    }
}
