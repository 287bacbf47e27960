package app.sync;

/**
 * Draws one labelled time row. Variant 0 shows "Wake Time" and any other variant shows "Sleep
 * Start". label is the value passed to TimeFormat.format for the second line.
 */
public final class SleepWakeContent implements Lambda2 {
    public final byte variant;
    public final int label;

    public SleepWakeContent(int i, byte b) {
        this.variant = b;
        this.label = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.variant;
        CoroutineUnit coroutineUnit = CoroutineUnit.INSTANCE;
        ModifierRoot modifierRoot = ModifierRoot.INSTANCE;
        int i = this.label;
        switch (b) {
            case 0:
                ComposeContext context = (ComposeContext) obj;
                int intValue = (Integer) obj2;
                // The low bit of the flags and whether (flags & 3) != 2 decide rendering. When
                // shouldRender refuses, the group is skipped and the earlier output stays in
                // place.
                if (!context.shouldRender(intValue & 1, (intValue & 3) != 2)) {
                    context.skipGroup();
                } else {
                    UiModifier padded = LayoutUtils.padding(modifierRoot, 0.0f, 4.0f, 1);
                    ColumnPolicy policy = ColumnLayouts.policyFor(UiDefaults.verticalArrangement, Job.defaultAlignment, context, 0);
                    int keyHash = Long.hashCode(context.currentKey);
                    LocalsMap locals = context.currentLocals();
                    UiModifier materialized = Preconditions2.materialize(context, padded);
                    UiNode.COMPANION.getClass();
                    NodeConstructor nodeConstructor = UiNodeSetters.nodeConstructor;
                    context.startNode();
                    // A new node is created only while inserting. Otherwise the existing node is
                    // reused, so the setters below update it in place.
                    if (context.inserting) {
                        context.createNode(nodeConstructor);
                    } else {
                        context.reuseNode();
                    }
                    // These setters run between startNode and endNode, after the node exists.
                    // Moving them outside that pair would target the wrong node.
                    NodeUpdates.set(policy, UiNodeSetters.measurePolicySetter, context);
                    NodeUpdates.set(locals, UiNodeSetters.localsSetter, context);
                    NodeUpdates.set(keyHash, UiNodeSetters.keyHashSetter, context);
                    NodeUpdates.apply(context, UiNodeSetters.keyHashApplier);
                    NodeUpdates.set(materialized, UiNodeSetters.modifierSetter, context);
                    LocalKey localKey = TypographyLocals.current;
                    // Both lines read the typography local at draw time, so changing the provided
                    // TextStyles restyles label and value together.
                    TextRenderer.draw("Wake Time", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TextStyles) context.readLocal(localKey)).labelStyle, context, 6, 0, 131070);
                    TextRenderer.draw(TimeFormat.format(i), null, 0L, 0L, FontWeightSet.emphasized, 0L, null, 0L, 0, false, 0, 0, ((TextStyles) context.readLocal(localKey)).valueStyle, context, 1572864, 0, 131006);
                    context.endNode(true);
                }
                return coroutineUnit;
            // This branch mirrors case 0 and differs only in the label text. Keep the two branches
            // in step.
            default:
                ComposeContext context2 = (ComposeContext) obj;
                int intValue2 = (Integer) obj2;
                if (!context2.shouldRender(intValue2 & 1, (intValue2 & 3) != 2)) {
                    context2.skipGroup();
                } else {
                    UiModifier padded2 = LayoutUtils.padding(modifierRoot, 0.0f, 4.0f, 1);
                    ColumnPolicy policy2 = ColumnLayouts.policyFor(UiDefaults.verticalArrangement, Job.defaultAlignment, context2, 0);
                    int keyHash2 = Long.hashCode(context2.currentKey);
                    LocalsMap locals2 = context2.currentLocals();
                    UiModifier materialized2 = Preconditions2.materialize(context2, padded2);
                    UiNode.COMPANION.getClass();
                    NodeConstructor nodeConstructor2 = UiNodeSetters.nodeConstructor;
                    context2.startNode();
                    if (context2.inserting) {
                        context2.createNode(nodeConstructor2);
                    } else {
                        context2.reuseNode();
                    }
                    NodeUpdates.set(policy2, UiNodeSetters.measurePolicySetter, context2);
                    NodeUpdates.set(locals2, UiNodeSetters.localsSetter, context2);
                    NodeUpdates.set(keyHash2, UiNodeSetters.keyHashSetter, context2);
                    NodeUpdates.apply(context2, UiNodeSetters.keyHashApplier);
                    NodeUpdates.set(materialized2, UiNodeSetters.modifierSetter, context2);
                    LocalKey localKey2 = TypographyLocals.current;
                    TextRenderer.draw("Sleep Start", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TextStyles) context2.readLocal(localKey2)).labelStyle, context2, 6, 0, 131070);
                    TextRenderer.draw(TimeFormat.format(i), null, 0L, 0L, FontWeightSet.emphasized, 0L, null, 0L, 0, false, 0, 0, ((TextStyles) context2.readLocal(localKey2)).valueStyle, context2, 1572864, 0, 131006);
                    context2.endNode(true);
                }
                return coroutineUnit;
        }
    }
}
