/*
 * Composes a padded column holding two text lines. Both branches follow the same sequence: check
 * whether to run, build the modifier and column policy, start a node and create or reuse it, push
 * the node's properties, emit the label and the formatted time, then close the group. The branches
 * differ only in the label string, so any change to layout or styling must be made in both.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws one labelled time row. Variant 0 shows "Wake Time" and any other variant shows "Sleep
 * Start". minutes is the value passed to TimeFormat.format for the second line.
 */
public final class SleepWakeContent implements Function2 {
    public final byte variant;
    public final int minutes;

    public SleepWakeContent(int minutes, byte variant) {
        this.variant = variant;
        this.minutes = minutes;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        EmptyModifier modifierRoot = EmptyModifier.INSTANCE;
        int minutes = this.minutes;
        switch (variant) {
            case 0:
                UiComposer context = (UiComposer) obj;
                int flags = (Integer) obj2;
                // The low bit of the flags and whether (flags & 3) != 2 decide rendering. When
                // shouldRun refuses, the group is skipped and the earlier output stays in
                // place.
                if (!context.shouldRun(flags & 1, (flags & 3) != 2)) {
                    context.skipGroup();
                } else {
                    // The root modifier is padded through paddingDefaults with the values 0 and 4,
                    // then materialized below.
                    UiModifier padded = Paddings.paddingDefaults(modifierRoot, 0.0f, 4.0f, 1);
                    ColumnPolicy policy = ColumnPolicies.of(Layouts.columnArrangement, Alignments.start, context, 0);
                    // The composer's long key hash is folded to an int with Long.hashCode, stored
                    // on the node, and then applied by applyKeyHash.
                    int keyHash = Long.hashCode(context.keyHash);
                    LocalsMap locals = context.currentLocals();
                    UiModifier materialized = ComposeUtils.materialize(context, padded);
                    NodeConstructor nodeConstructor = UiNodeOps.constructor;
                    // startNode opens the node that endGroup closes at the end of this branch.
                    context.startNode();
                    // While inserting, a fresh node is built with the constructor. Otherwise the
                    // node from the previous pass is reused and only updated.
                    if (context.inserting) {
                        context.createNode(nodeConstructor);
                    } else {
                        context.useNode();
                    }
                    // The policy, locals, key hash and modifier are pushed into the node in this
                    // order, with applyKeyHash run between the key hash and the modifier.
                    NodeUpdater.set(policy, UiNodeOps.setMeasurePolicy, context);
                    NodeUpdater.set(locals, UiNodeOps.setLocals, context);
                    NodeUpdater.set(keyHash, UiNodeOps.setKeyHash, context);
                    NodeUpdater.update(context, UiNodeOps.applyKeyHash);
                    NodeUpdater.set(materialized, UiNodeOps.setModifier, context);
                    LocalKey localKey = TypographyLocals.current;
                    // Both lines read the typography local at draw time, so changing the provided
                    // TypeScale restyles label and value together.
                    TextViews.text("Wake Time", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TypeScale) context.readLocal(localKey)).labelStyle, context, 6, 0, 131070);
                    // The value line formats minutes through TimeFormat.format with the emphasized
                    // weight and the value style. Its flag arguments differ from those of the
                    // label line.
                    TextViews.text(TimeFormat.format(minutes), null, 0L, 0L, TextWeight.emphasized, 0L, null, 0L, 0, false, 0, 0, ((TypeScale) context.readLocal(localKey)).valueStyle, context, 1572864, 0, 131006);
                    // Closes the group opened for this node, which balances the earlier startNode.
                    context.endGroup(true);
                }
                return unit;
            // Any variant other than 0 lands here. It runs the same steps as the wake branch, with
            // only the label text changed.
            default:
                UiComposer context2 = (UiComposer) obj;
                int flags2 = (Integer) obj2;
                // The same run check as the wake branch; when it refuses, the group is skipped and
                // the earlier output stays in place.
                if (!context2.shouldRun(flags2 & 1, (flags2 & 3) != 2)) {
                    context2.skipGroup();
                } else {
                    UiModifier padded2 = Paddings.paddingDefaults(modifierRoot, 0.0f, 4.0f, 1);
                    ColumnPolicy policy2 = ColumnPolicies.of(Layouts.columnArrangement, Alignments.start, context2, 0);
                    int keyHash2 = Long.hashCode(context2.keyHash);
                    LocalsMap locals2 = context2.currentLocals();
                    UiModifier materialized2 = ComposeUtils.materialize(context2, padded2);
                    NodeConstructor nodeConstructor2 = UiNodeOps.constructor;
                    context2.startNode();
                    if (context2.inserting) {
                        context2.createNode(nodeConstructor2);
                    } else {
                        context2.useNode();
                    }
                    NodeUpdater.set(policy2, UiNodeOps.setMeasurePolicy, context2);
                    NodeUpdater.set(locals2, UiNodeOps.setLocals, context2);
                    NodeUpdater.set(keyHash2, UiNodeOps.setKeyHash, context2);
                    NodeUpdater.update(context2, UiNodeOps.applyKeyHash);
                    NodeUpdater.set(materialized2, UiNodeOps.setModifier, context2);
                    LocalKey localKey2 = TypographyLocals.current;
                    // Label and value both read TypographyLocals.current, just as in the wake
                    // branch.
                    TextViews.text("Sleep Start", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TypeScale) context2.readLocal(localKey2)).labelStyle, context2, 6, 0, 131070);
                    TextViews.text(TimeFormat.format(minutes), null, 0L, 0L, TextWeight.emphasized, 0L, null, 0L, 0, false, 0, 0, ((TypeScale) context2.readLocal(localKey2)).valueStyle, context2, 1572864, 0, 131006);
                    context2.endGroup(true);
                }
                return unit;
        }
    }
}
