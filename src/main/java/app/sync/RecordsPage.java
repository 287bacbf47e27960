package app.sync;

import java.util.List;

/**
 * One page of heart-rate rows (VitalSample, newest first) and the count of all heart-rate rows.
 */
public final class RecordsPage {
    public final int totalCount;
    public final List records;

    public RecordsPage(int totalCount, List records) {
        this.totalCount = totalCount;
        this.records = records;
    }
}
