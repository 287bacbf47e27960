/*
 * Builds the item list for a heart-rate records screen inside a ListScope. Each invoke adds, in
 * order: a resting-heart-rate card, an optional 48-hour chart, the recent-records header and an
 * optional column header. It then adds either a loading item, an empty-state item, or one row per
 * record followed by optional pagination. The choices read the current values of buckets, loading
 * and recordsState, so calling invoke again after they change yields a different item set. Single
 * items use fixed string keys, while record rows are keyed through a KeyMapper.
 */
package app.sync;

import com.santhoshveer.sanhrfit.MainActivity;

import java.time.format.DateTimeFormatter;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HealthRecordsContent implements Function1 {
    public final boolean syncing;
    public final boolean available;
    public final Function2 windowRows;
    public final Function0 onExport;
    public final MutableValueHolder summary;
    public final MutableValueHolder loading;
    public final Function0 onImport;
    public final int pageCount;
    public final IntState pageCounter;
    public final Function0 recordsHeaderLabel;
    public final MutableValueHolder recordsState;
    public final Function0 onSync;
    public final MutableValueHolder windowChoice;
    public final MutableValueHolder buckets;
    public final boolean showTable;
    public final SleepWindow sleepWindow;
    public final ThemeColors colors;
    public final DateTimeFormatter timeFormatter;
    public final IntState storedCount;

    /**
     * Only stores references. No holder is read until invoke runs, so state is sampled at
     * list-building time.
     */
    public HealthRecordsContent(SleepWindow sleepWindow, boolean available, boolean syncing, Function2 windowRows, Function0 onSync, Function0 onImport, Function0 onExport, MutableValueHolder windowChoice, IntState storedCount, MutableValueHolder summary, MutableValueHolder recordsState, MutableValueHolder buckets, Function0 recordsHeaderLabel, ThemeColors colors, MutableValueHolder loading, boolean showTable, DateTimeFormatter timeFormatter, int pageCount, IntState pageCounter) {
        this.sleepWindow = sleepWindow;
        this.available = available;
        this.syncing = syncing;
        this.windowRows = windowRows;
        this.onSync = onSync;
        this.onImport = onImport;
        this.onExport = onExport;
        this.windowChoice = windowChoice;
        this.storedCount = storedCount;
        this.summary = summary;
        this.recordsState = recordsState;
        this.buckets = buckets;
        this.recordsHeaderLabel = recordsHeaderLabel;
        this.colors = colors;
        this.loading = loading;
        this.showTable = showTable;
        this.timeFormatter = timeFormatter;
        this.pageCount = pageCount;
        this.pageCounter = pageCounter;
    }

    @Override
    public final Object invoke(Object obj) {
        ListScope listScope = (ListScope) obj;
        // The ring card receives the sync, import and export callbacks along with the state
        // holders, and it is always the first item added.
        RestingHeartRateCard ringCard = new RestingHeartRateCard(this.sleepWindow, this.available, this.syncing, this.windowRows, this.onSync, this.onImport, this.onExport, this.windowChoice, this.storedCount, this.summary, this.recordsState);
        ListScope.item(listScope, "rhr_ring_card", new ComposableBlock(-1737417702, true, ringCard));
        // The 48-hour chart item is added only when the list held by buckets is non-empty.
        if (!((List) this.buckets.getValue()).isEmpty()) {
            ChartItem chartItem = new ChartItem(this.buckets, this.summary, (byte) 1);
            ListScope.item(listScope, "hr_48h_chart", new ComposableBlock(651949407, true, chartItem));
        }
        RecentRecordsHeader recordsHeader = new RecentRecordsHeader(this.recordsHeaderLabel, this.available, this.syncing, this.colors, this.recordsState);
        ListScope.item(listScope, "recent_records_header", new ComposableBlock(1982770179, true, recordsHeader));
        // The column header appears only when the current page has records, whatever the loading
        // flag says.
        if (!((RecordsPage) this.recordsState.getValue()).records.isEmpty()) {
            SimpleItem columnsItem = new SimpleItem(this.colors, (byte) 3);
            ListScope.item(listScope, "table_columns_header", new ComposableBlock(357058568, true, columnsItem));
        }
        // Loading with no records shows only the loading placeholder. Because both conditions are
        // required, records that are already present stay visible while loading.
        if (((Boolean) this.loading.getValue()).booleanValue() && ((RecordsPage) this.recordsState.getValue()).records.isEmpty()) {
            ListScope.item(listScope, "records_loading", UiDefaults.loadingItem);
        } else if (((RecordsPage) this.recordsState.getValue()).records.isEmpty()) {
            SimpleItem emptyItem = new SimpleItem(this.colors, (byte) 4);
            ListScope.item(listScope, "records_empty", new ComposableBlock(-289089698, true, emptyItem));
        } else {
            // Records are read once into a local, so the key mapper, type mapper and row content
            // all see the same list during this pass.
            final List records = ((RecordsPage) this.recordsState.getValue()).records;
            final KeyLambda keyLambda = new KeyLambda((byte) 16);
            final int size = records.size();
            final KeyMapper keyMapper = new KeyMapper(keyLambda, records, (byte) 2);
            final TypeMapper typeMapper = new TypeMapper(records, (byte) 1);
            RecordRow recordRow = new RecordRow(records, this.showTable, this.colors, this.timeFormatter);
            ComposableBlock rowBlock = new ComposableBlock(802480018, true, recordRow);
            // A single interval of size rows shares keyMapper, typeMapper and the RecordRow
            // content built over the same records list. For example, 3 records add one interval of
            // size 3.
            listScope.intervals.add(size, new CompositeHolder(keyMapper, typeMapper, rowBlock, (byte) 7));
            // Pagination is added only when totalCount exceeds MainActivity.PAGE_SIZE, and only in
            // this non-empty branch. For example, if PAGE_SIZE were 50, a total of 50 adds no
            // pagination and 51 does.
            if (((RecordsPage) this.recordsState.getValue()).totalCount > MainActivity.PAGE_SIZE) {
                RecordsPagination pagination = new RecordsPagination(this.pageCount, this.colors, this.pageCounter, this.loading, this.recordsState);
                ListScope.item(listScope, "records_pagination", new ComposableBlock(1503200963, true, pagination));
            }
        }
        return Unit.INSTANCE;
    }
}
