/*
 * Composes the inside of a chip as one layout node driven by a remembered ChipLayoutPolicy. The
 * node has a minimum height of 32 and uses contentPadding. It holds three children tagged
 * leadingIcon, label and trailingIcon. Both icons sit in animated-visibility wrappers that share
 * the same four motion specs. The label is a nested row node that runs labelContent. When the
 * change flags allow skipping, the whole group is skipped instead.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * The captured padding, icon colors and label content are fixed per instance. Each call to invoke
 * composes with them.
 */
public final class ChipContentLambda implements Function2 {
    public final PaddingSpec contentPadding;
    public final long leadingIconColor;
    public final Function2 labelContent;
    public final long trailingIconColor;

    public ChipContentLambda(PaddingSpec contentPadding, long leadingIconColor, Function2 labelContent, long trailingIconColor) {
        this.contentPadding = contentPadding;
        this.leadingIconColor = leadingIconColor;
        this.labelContent = labelContent;
        this.trailingIconColor = trailingIconColor;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        int changed = ((Number) obj2).intValue();
        // dirty is false only when the low two bits of changed equal 2. shouldRun gets dirty and
        // bit 0 and decides whether to compose or skip.
        boolean dirty = (changed & 3) != 2;
        if (composer.shouldRun(changed & 1, dirty)) {
            // Tokens 6, 5, 2 and 4 give the fade-in, fade-out, expand and shrink specs. The
            // leading and trailing slots reuse them, so both animate alike.
            AnimSpec fadeInSpec = Launch.motionSpec(6, composer);
            AnimSpec fadeOutSpec = Launch.motionSpec(5, composer);
            AnimSpec expandSpec = Launch.motionSpec(2, composer);
            AnimSpec shrinkSpec = Launch.motionSpec(4, composer);
            EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
            // The width minimum is NaN and the height minimum is 32, and contentPadding is applied
            // after that.
            UiModifier rowModifier = Paddings.paddingSpec(LayoutModifiers.defaultMinSize(emptyModifier, Float.NaN, 32.0f), this.contentPadding);
            // The policy is built only when the slot still holds the EMPTY marker, that is, on
            // first composition. Later recompositions reuse the same instance.
            Object remembered = composer.rememberedValue();
            if (remembered == SlotMarkers.EMPTY) {
                remembered = new ChipLayoutPolicy();
                composer.updateRememberedValue(remembered);
            }
            ChipLayoutPolicy layoutPolicy = (ChipLayoutPolicy) remembered;
            int keyHash = Long.hashCode(composer.keyHash);
            LocalsMap localMap = composer.currentLocals();
            UiModifier materialized = ComposeUtils.materialize(composer, rowModifier);
            NodeConstructor factory = UiNodeOps.constructor;
            // A node is created while inserting and reused otherwise. The setters then push the
            // policy, locals, key hash and modifier in that order.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = UiNodeOps.setMeasurePolicy;
            NodeUpdater.set(layoutPolicy, setMeasurePolicy, composer);
            NodeSetter setLocalMap = UiNodeOps.setLocals;
            NodeUpdater.set(localMap, setLocalMap, composer);
            NodeSetter setCompositeKeyHash = UiNodeOps.setKeyHash;
            // The key hash is only written when inserting or when the remembered value differs
            // from it, so unchanged recompositions skip the update.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                NodeUpdater.updateKeyHash(keyHash, composer, keyHash, setCompositeKeyHash);
            }
            NodeSetter setModifier = UiNodeOps.setModifier;
            NodeUpdater.set(materialized, setModifier, composer);

            UiModifier leadingModifier = SizeModifiers.layoutId(emptyModifier, "leadingIcon");
            Alignment leadingAlignment = Alignments.leading;
            // Visibility is passed as false. Enter combines expand and fade-in anchored at the
            // leading alignment. Exit combines shrink and fade-out toward it. The icon content is
            // remembered under a fixed key and tinted with leadingIconColor.
            RuntimeHelpers.animatedVisibility(false, leadingModifier,
                    Transitions.expandIn(expandSpec, leadingAlignment).plus(Transitions.fadeIn(fadeInSpec, 2)),
                    Transitions.shrinkOut(shrinkSpec, leadingAlignment).plus(Transitions.fadeOut(fadeOutSpec, 2)), null,
                    ComposeHelpers.rememberLambda(687705959, new TintedContent(this.leadingIconColor, (byte) 2), composer), composer, 196656);

            UiModifier labelModifier = SizeModifiers.layoutId(emptyModifier, "label");
            UiModifier paddedLabel = Paddings.paddingDefaults(labelModifier, 8.0f, 0.0f, 2);
            // The label row arranges its children with the row arrangement and centers them
            // vertically. It opens a second reusable node nested inside the chip node.
            RowPolicy rowPolicy = RowPolicies.of(Layouts.rowArrangement, Alignments.centerVertically, composer, 54);
            int labelKeyHash = Long.hashCode(composer.keyHash);
            LocalsMap labelLocalMap = composer.currentLocals();
            UiModifier labelMaterialized = ComposeUtils.materialize(composer, paddedLabel);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(rowPolicy, setMeasurePolicy, composer);
            NodeUpdater.set(labelLocalMap, setLocalMap, composer);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), labelKeyHash)) {
                NodeUpdater.updateKeyHash(labelKeyHash, composer, labelKeyHash, setCompositeKeyHash);
            }
            NodeUpdater.set(labelMaterialized, setModifier, composer);
            // labelContent runs with change flags 0. The following endGroup closes the label node
            // before the trailing icon is added.
            Integer noChanges = 0;
            this.labelContent.invoke(composer, noChanges);
            composer.endGroup(true);

            UiModifier trailingModifier = SizeModifiers.layoutId(emptyModifier, "trailingIcon");
            Alignment trailingAlignment = Alignments.trailing;
            // This mirrors the leading icon but uses trailing alignment, its own remember key and
            // trailingIconColor.
            RuntimeHelpers.animatedVisibility(false, trailingModifier,
                    Transitions.expandIn(expandSpec, trailingAlignment).plus(Transitions.fadeIn(fadeInSpec, 2)),
                    Transitions.shrinkOut(shrinkSpec, trailingAlignment).plus(Transitions.fadeOut(fadeOutSpec, 2)), null,
                    ComposeHelpers.rememberLambda(1905252304, new TintedContent(this.trailingIconColor, (byte) 3), composer), composer, 196656);
            // Closes the outer chip node that was opened first, so the three children stay inside
            // it.
            composer.endGroup(true);
        } else {
            // Skipping keeps the output from the previous composition.
            composer.skipGroup();
        }
        return Unit.INSTANCE;
    }
}
