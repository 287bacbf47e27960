/*
 * Composable content for a heart-rate card that shows the lowest and highest readings from the
 * observed stats, each as a value in bpm with its time. The four display strings and two theme
 * colors are computed first. Then one layout node is emitted: a column when vertical is set,
 * otherwise a row with two equally weighted entries. Missing readings show a dash and No data.
 */
package app.sync;

import java.time.Instant;
import java.time.format.DateTimeFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class HeartRateRangeCard implements Function3 {
    public final boolean darkTheme;
    public final boolean vertical;
    public final ObservableValue state;
    public final DateTimeFormatter timeFormatter;

    public HeartRateRangeCard(boolean darkTheme, boolean vertical, ObservableValue state, DateTimeFormatter timeFormatter) {
        this.darkTheme = darkTheme;
        this.vertical = vertical;
        this.state = state;
        this.timeFormatter = timeFormatter;
    }

    /**
     * Called with the item scope, the composer and the change flags; it returns Unit and draws
     * only through the composer.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        String lowValue;
        String lowTime;
        String highTime;
        String highValue;
        ItemScope scope = (ItemScope) obj;
        UiComposer composer = (UiComposer) obj2;
        int flags = (Integer) obj3;
        // The second argument is false only when bits 0 and 4 of flags equal 16, so flags 16 gives
        // false and 17 gives true; when shouldRun declines, skipGroup keeps the previous output.
        if (composer.shouldRun(flags & 1, (flags & 17) != 16)) {
            String dash = "—";
            // The state is read afresh for each string; a null pair means there is no reading,
            // which gives the dash.
            ValuePair lowest = ((HeartRateStats) this.state.getValue()).lowest;
            if (lowest != null) {
                // The value is truncated, not rounded: 72.9 becomes 72 bpm.
                lowValue = ((int) ((Number) lowest.value).doubleValue()) + " bpm";
            } else {
                lowValue = "—";
            }
            ValuePair lowest2 = ((HeartRateStats) this.state.getValue()).lowest;
            if (lowest2 != null) {
                // The time is epoch milliseconds turned into an Instant, so the supplied
                // formatter's zone and pattern decide the shown text.
                lowTime = this.timeFormatter.format(Instant.ofEpochMilli(((Number) lowest2.time).longValue()));
            } else {
                lowTime = "No data";
            }
            // Each color has one value for the dark theme and another for the light theme.
            long lowColor = Colors.color(this.darkTheme ? 4282434815L : 4278351805L);
            ValuePair highest = ((HeartRateStats) this.state.getValue()).highest;
            if (highest != null) {
                highValue = ((int) ((Number) highest.value).doubleValue()) + " bpm";
            } else {
                highValue = dash;
            }
            ValuePair highest2 = ((HeartRateStats) this.state.getValue()).highest;
            if (highest2 != null) {
                highTime = this.timeFormatter.format(Instant.ofEpochMilli(((Number) highest2.time).longValue()));
            } else {
                highTime = "No data";
            }
            long highColor = Colors.color(this.darkTheme ? 4294930030L : 4291176488L);
            // both values stacked in a column, or side by side in a row
            if (this.vertical) {
                // Each branch opens a replace group with its own key, so switching orientation
                // replaces the node rather than reusing the other layout's.
                composer.startReplaceGroup(-1392491547);
                FillSpec fill = LayoutModifiers.FILL_WIDTH;
                // Children are spaced 12 apart and aligned to the start.
                ColumnPolicy policy = ColumnPolicies.of(new SpacedArrangement(12.0f, null), Alignments.start, composer, 6);
                int keyHash = Long.hashCode(composer.keyHash);
                LocalsMap locals = composer.currentLocals();
                UiModifier modifier = ComposeUtils.materialize(composer, fill);
                NodeConstructor factory = UiNodeOps.constructor;
                // An existing node is reused when recomposing; a new one is created only while
                // inserting.
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                // The measure policy, locals, key hash and modifier are pushed into the node
                // before its children are emitted.
                NodeUpdater.set(policy, UiNodeOps.setMeasurePolicy, composer);
                NodeUpdater.set(locals, UiNodeOps.setLocals, composer);
                NodeUpdater.set(keyHash, UiNodeOps.setKeyHash, composer);
                NodeUpdater.update(composer, UiNodeOps.applyKeyHash);
                NodeUpdater.set(modifier, UiNodeOps.setModifier, composer);
                // A null modifier is passed here, unlike the row layout, where each entry gets a
                // weight.
                UiKit.statRow(IconSet.lowIcon(), "Lowest HR", null, lowValue, lowTime, lowColor, null, composer, 432, 64);
                UiKit.statRow(IconSet.highIcon(), "Highest HR", null, highValue, highTime, highColor, null, composer, 432, 64);
                // The first endGroup closes the node and the second closes the replace group,
                // mirroring the order in which they were opened.
                composer.endGroup(true);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1391465850);
                FillSpec fill2 = LayoutModifiers.FILL_WIDTH;
                // Row children are spaced 12 apart and aligned to the top.
                RowPolicy policy2 = RowPolicies.of(new SpacedArrangement(12.0f, null), Alignments.top, composer, 6);
                int keyHash2 = Long.hashCode(composer.keyHash);
                LocalsMap locals2 = composer.currentLocals();
                UiModifier modifier2 = ComposeUtils.materialize(composer, fill2);
                NodeConstructor factory2 = UiNodeOps.constructor;
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory2);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(policy2, UiNodeOps.setMeasurePolicy, composer);
                NodeUpdater.set(locals2, UiNodeOps.setLocals, composer);
                NodeUpdater.set(keyHash2, UiNodeOps.setKeyHash, composer);
                NodeUpdater.update(composer, UiNodeOps.applyKeyHash);
                NodeUpdater.set(modifier2, UiNodeOps.setModifier, composer);
                VectorIcon lowIcon = IconSet.lowIcon();
                if (!(1.0f > 0.0d)) {
                    Checks.fail("invalid weight; must be greater than zero");
                }
                // A weight of 1 with fill set on both entries splits the row width evenly; the
                // weight is capped at Float.MAX_VALUE.
                UiKit.statRow(lowIcon, "Lowest HR", null, lowValue, lowTime, lowColor, new WeightSpec(1.0f > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0f, true), composer, 432, 0);
                VectorIcon highIcon = IconSet.highIcon();
                if (!(1.0f > 0.0d)) {
                    Checks.fail("invalid weight; must be greater than zero");
                }
                UiKit.statRow(highIcon, "Highest HR", null, highValue, highTime, highColor, new WeightSpec(1.0f > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0f, true), composer, 432, 0);
                composer.endGroup(true);
                composer.endGroup(false);
            }
        } else {
            composer.skipGroup();
        }
        return Unit.INSTANCE;
    }
}
