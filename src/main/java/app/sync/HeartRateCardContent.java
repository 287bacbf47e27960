/*
 * Renders the resting heart rate card as a three-argument composable lambda, with the branch
 * chosen by mode. Mode 0 is the outer card slot: it builds a mode-1 copy carrying every field and
 * hands it to CardSlots.content as padded content. Any other mode lays out the body from the
 * available width. That body holds a header with title, label chip and window selector; a ring
 * drawn by RingDrawer around the rounded bpm; a details surface; the sync button; and an
 * import/export row. Every node opened is closed by an endGroup in reverse nesting order, so
 * adding a node means adding its close at the matching depth.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class HeartRateCardContent implements Function3 {
    /**
     * 0 selects the outer card slot; any other value selects the body layout.
     */
    public final byte mode;
    public final ThemeColors colors;
    public final boolean enabled;
    public final boolean available;
    public final boolean syncing;
    public final long containerColor;
    public final long contentColor;
    /**
     * Handed unchanged to the main filled button.
     */
    public final Function0 onSync;
    public final SleepWindow window;
    public final LabelText label;
    public final long tint;
    /**
     * Given to the remembered SleepWindowStepAction that drives the window selector.
     */
    public final MutableValueHolder windowChoice;
    /**
     * Passed to RingDrawer and checked each pass, so a different state object rebuilds the drawer.
     */
    public final ObservableValue animationState;
    public final long timeMillis;
    /**
     * May be null, in which case the ring shows "--" instead of a number.
     */
    public final Double bpm;
    public final int rowCount;
    public final Function2 windowRows;
    public final int durationMinutes;
    public final Function0 onImport;
    public final Function0 onExport;

    /**
     * mode comes last; each other argument is stored unchanged in the field of the same name.
     */
    public HeartRateCardContent(ThemeColors colors, boolean enabled, boolean available, boolean syncing, long containerColor, long contentColor, Function0 onSync, SleepWindow window, LabelText label, long tint, MutableValueHolder windowChoice, ObservableValue animationState, long timeMillis, Double bpm, int rowCount, Function2 windowRows, int durationMinutes, Function0 onImport, Function0 onExport, byte mode) {
        this.mode = mode;
        this.colors = colors;
        this.enabled = enabled;
        this.available = available;
        this.syncing = syncing;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.onSync = onSync;
        this.window = window;
        this.label = label;
        this.tint = tint;
        this.windowChoice = windowChoice;
        this.animationState = animationState;
        this.timeMillis = timeMillis;
        this.bpm = bpm;
        this.rowCount = rowCount;
        this.windowRows = windowRows;
        this.durationMinutes = durationMinutes;
        this.onImport = onImport;
        this.onExport = onExport;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.mode) {
            case 0: {
                ItemScope scope = (ItemScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int flags = (Integer) obj3;
                // When shouldRun returns false the whole group is skipped and nothing is emitted.
                // For example, flags 0x10 masks to 16, which makes the second argument false.
                if (composer.shouldRun(flags & 1, (flags & 0x11) != 16)) {
                    UiModifier paddedModifier = Paddings.padding(LayoutModifiers.FILL_WIDTH, 16.0F, 18.0F);
                    // A copy of this instance switched to mode 1, so the body branch renders
                    // inside the card content with the same data.
                    HeartRateCardContent content = new HeartRateCardContent(this.colors, this.enabled, this.available, this.syncing, this.containerColor, this.contentColor, this.onSync, this.window, this.label, this.tint, this.windowChoice, this.animationState, this.timeMillis, this.bpm, this.rowCount, this.windowRows, this.durationMinutes, this.onImport, this.onExport, (byte) 1);
                    // The copy is wrapped with a fixed key through rememberLambda and placed as
                    // the padded card content.
                    CardSlots.content(paddedModifier, null, ComposeHelpers.rememberLambda(-265190145, content, composer), composer, 3078);
                } else {
                    composer.skipGroup();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Colors and the label text are read once here for use in both layout branches and
                // the sections below them.
                ThemeColors colors = this.colors;
                long accent = colors.accent;
                String labelText = this.label.text;
                ConstraintsScope constraintsScope = (ConstraintsScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int flags = (Integer) obj3;
                VerticalAlign verticalCenter = Alignments.centerVertically;
                HorizontalAlign horizontalStart = Alignments.start;
                // When neither bit of 6 is set, the scope's change state is checked here: 4 is
                // added if it changed, 2 if not. For example, flags 0x10 with an unchanged scope
                // becomes 0x12.
                if ((flags & 6) == 0) {
                    flags |= composer.changed(constraintsScope) ? 4 : 2;
                }
                // With flags 0x12, masking by 0x13 gives 18, so the second argument is false; a
                // changed scope (0x14) masks to 0x10 and makes it true.
                if (composer.shouldRun(flags & 1, (flags & 0x13) != 18)) {
                    PixelDensity density = constraintsScope.density;
                    long constraints = constraintsScope.constraints;
                    float maxWidthDp;
                    // Unbounded width is treated as infinite. That never counts as compact and
                    // later clamps the ring to its 236 maximum.
                    if (ConstraintsUtil.hasBoundedWidth(constraints)) {
                        maxWidthDp = density.toDp(ConstraintsUtil.maxWidth(constraints));
                    } else {
                        maxWidthDp = Float.POSITIVE_INFINITY;
                    }
                    // narrow layouts put the title and the chip in one row
                    boolean compact = DpValue.compare(maxWidthDp, 330.0F) < 0;
                    FillSpec fillWidth = LayoutModifiers.FILL_WIDTH;
                    HorizontalAlign horizontalCenter = Alignments.centerHorizontally;
                    // The outer column spaces its children 14 apart and centers them horizontally;
                    // every later node nests inside it.
                    ColumnPolicy columnPolicy = ColumnPolicies.of(new SpacedArrangement(14.0F, null), horizontalCenter, composer, 54);
                    int keyHash = Long.hashCode(composer.keyHash);
                    LocalsMap locals = composer.currentLocals();
                    UiModifier modifier = ComposeUtils.materialize(composer, fillWidth);
                    NodeConstructor constructor = UiNodeOps.constructor;
                    // startNode either creates the node on first insertion or reuses the existing
                    // one on later passes. The setters that follow apply the measure policy,
                    // locals, key hash and modifier in this same order for every node below.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setMeasurePolicy = UiNodeOps.setMeasurePolicy;
                    NodeUpdater.set(columnPolicy, setMeasurePolicy, composer);
                    NodeSetter setLocals = UiNodeOps.setLocals;
                    NodeUpdater.set(locals, setLocals, composer);
                    Integer keyHashValue = keyHash;
                    NodeSetter setKeyHash = UiNodeOps.setKeyHash;
                    NodeUpdater.set(keyHashValue, setKeyHash, composer);
                    NodeUpdate applyKeyHash = UiNodeOps.applyKeyHash;
                    // The key hash is applied right after it is set; later nodes do both steps
                    // through NodeUpdater.setKeyHash.
                    NodeUpdater.update(composer, applyKeyHash);
                    NodeSetter setModifier = UiNodeOps.setModifier;
                    NodeUpdater.set(modifier, setModifier, composer);
                    boolean enabled = this.enabled;
                    SleepWindow window = this.window;
                    long tint = this.tint;
                    MutableValueHolder windowChoice = this.windowChoice;
                    ConstantValue empty = SlotMarkers.EMPTY;
                    RowLayoutScope rowScope = RowLayoutScope.INSTANCE;
                    EmptyModifier baseModifier = EmptyModifier.INSTANCE;
                    TextWeight labelWeight;
                    LocalKey typographyKey;
                    // Both branches build an inner column holding a title row and then the window
                    // selector. They differ in row spacing, an explicit 8-wide spacer and the byte
                    // passed to SleepWindowStepAction.
                    if (compact) {
                        // Each branch opens its own group key, so the composer can tell the two
                        // layouts apart when compact changes between passes.
                        composer.startGroup(225424276);
                        ColumnPolicy innerColumnPolicy = ColumnPolicies.of(new SpacedArrangement(8.0F, null), horizontalStart, composer, 6);
                        int innerKeyHash = Long.hashCode(composer.keyHash);
                        LocalsMap innerLocals = composer.currentLocals();
                        UiModifier innerModifier = ComposeUtils.materialize(composer, fillWidth);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(innerColumnPolicy, setMeasurePolicy, composer);
                        NodeUpdater.set(innerLocals, setLocals, composer);
                        NodeUpdater.setKeyHash(innerKeyHash, composer, setKeyHash, composer, applyKeyHash);
                        NodeUpdater.set(innerModifier, setModifier, composer);
                        // This row uses the default row arrangement, so the gap before the chip
                        // comes from the spacer below.
                        RowPolicy rowPolicy = RowPolicies.of(Layouts.rowArrangement, verticalCenter, composer, 54);
                        int rowKeyHash = Long.hashCode(composer.keyHash);
                        LocalsMap rowLocals = composer.currentLocals();
                        UiModifier rowModifier = ComposeUtils.materialize(composer, fillWidth);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(rowPolicy, setMeasurePolicy, composer);
                        NodeUpdater.set(rowLocals, setLocals, composer);
                        NodeUpdater.setKeyHash(rowKeyHash, composer, setKeyHash, composer, applyKeyHash);
                        NodeUpdater.set(rowModifier, setModifier, composer);
                        // typographyKey and labelWeight are assigned in both branches; the caption
                        // text after the branches depends on that.
                        typographyKey = TypographyLocals.current;
                        TextStyleSpec labelStyle = ((TypeScale) composer.readLocal(typographyKey)).labelStyle;
                        labelWeight = TextWeight.forLabel;
                        long textColor = colors.textColor;
                        // The title takes weight 1, so it fills whatever width the chip leaves in
                        // the row.
                        TextViews.text("Resting Heart Rate", RowLayoutScope.weight(rowScope, baseModifier, 1.0F), textColor, 0L, labelWeight, 0L, null, 0L, 2, false, 2, 0, labelStyle, composer, 1572870, 24960, 110520);
                        Spacers.spacer(composer, LayoutModifiers.width(baseModifier, 8.0F));
                        HeartRateWidgets.labelChip(labelText, tint, enabled, composer, 0);
                        // Closes the title row, so the selector below sits beneath it inside the
                        // inner column.
                        composer.endGroup(true);
                        // Built only while the slot still holds the empty marker, so later passes
                        // give windowSelector the same SleepWindowStepAction.
                        Object remembered = composer.rememberedValue();
                        if (remembered == empty) {
                            remembered = new SleepWindowStepAction(windowChoice, (byte) 6);
                            composer.updateRememberedValue(remembered);
                        }
                        HeartRateWidgets.windowSelector(window, (Function0) remembered, composer, 48);
                        // Closes the inner column node; the next call closes the branch group,
                        // which has no node.
                        composer.endGroup(true);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(226925451);
                        ColumnPolicy innerColumnPolicy = ColumnPolicies.of(new SpacedArrangement(8.0F, null), horizontalStart, composer, 6);
                        int innerKeyHash = Long.hashCode(composer.keyHash);
                        LocalsMap innerLocals = composer.currentLocals();
                        UiModifier innerModifier = ComposeUtils.materialize(composer, fillWidth);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(innerColumnPolicy, setMeasurePolicy, composer);
                        NodeUpdater.set(innerLocals, setLocals, composer);
                        NodeUpdater.setKeyHash(innerKeyHash, composer, setKeyHash, composer, applyKeyHash);
                        NodeUpdater.set(innerModifier, setModifier, composer);
                        // The wide layout spaces the row 8 apart instead of adding a spacer.
                        RowPolicy rowPolicy = RowPolicies.of(new SpacedArrangement(8.0F, null), verticalCenter, composer, 54);
                        int rowKeyHash = Long.hashCode(composer.keyHash);
                        LocalsMap rowLocals = composer.currentLocals();
                        UiModifier rowModifier = ComposeUtils.materialize(composer, fillWidth);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(rowPolicy, setMeasurePolicy, composer);
                        NodeUpdater.set(rowLocals, setLocals, composer);
                        NodeUpdater.setKeyHash(rowKeyHash, composer, setKeyHash, composer, applyKeyHash);
                        NodeUpdater.set(rowModifier, setModifier, composer);
                        typographyKey = TypographyLocals.current;
                        TextStyleSpec labelStyle = ((TypeScale) composer.readLocal(typographyKey)).labelStyle;
                        labelWeight = TextWeight.forLabel;
                        long textColor = colors.textColor;
                        TextViews.text("Resting Heart Rate", RowLayoutScope.weight(rowScope, baseModifier, 1.0F), textColor, 0L, labelWeight, 0L, null, 0L, 2, false, 2, 0, labelStyle, composer, 1572870, 24960, 110520);
                        HeartRateWidgets.labelChip(labelText, tint, enabled, composer, 0);
                        composer.endGroup(true);
                        Object remembered = composer.rememberedValue();
                        if (remembered == empty) {
                            // This is the same remembered step action as in the compact branch,
                            // but built with byte 7.
                            remembered = new SleepWindowStepAction(windowChoice, (byte) 7);
                            composer.updateRememberedValue(remembered);
                        }
                        HeartRateWidgets.windowSelector(window, (Function0) remembered, composer, 48);
                        composer.endGroup(true);
                        composer.endGroup(false);
                    }
                    // The ring side is 62% of the width, clamped to 180..236. A width of 300 gives
                    // 186, a width of 400 gives 248, clamped to 236, and an infinite width gives
                    // 236.
                    float ringSize = ((DpValue) RangesKt.coerceIn(new DpValue(maxWidthDp * 0.62F), new DpValue(180.0F), new DpValue(236.0F))).value;
                    // The stroke is 10.5% of the ring side, clamped to 19..25. A ring of 186 gives
                    // about 19.5, a ring of 180 gives 18.9, raised to 19, and a ring of 236 gives
                    // about 24.8.
                    float strokeWidth = ((DpValue) RangesKt.coerceIn(new DpValue(0.105F * ringSize), new DpValue(19.0F), new DpValue(25.0F))).value;
                    UiModifier ringModifier = LayoutModifiers.squareSize(baseModifier, ringSize);
                    // The box centers its content in the square ring area, so the canvas and the
                    // value column are stacked on the same spot.
                    BoxPolicy boxPolicy = BoxPolicies.of(Alignments.boxCenter, false);
                    int boxKeyHash = Long.hashCode(composer.keyHash);
                    LocalsMap boxLocals = composer.currentLocals();
                    UiModifier boxModifier = ComposeUtils.materialize(composer, ringModifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(boxPolicy, setMeasurePolicy, composer);
                    NodeUpdater.set(boxLocals, setLocals, composer);
                    NodeUpdater.setKeyHash(boxKeyHash, composer, setKeyHash, composer, applyKeyHash);
                    NodeUpdater.set(boxModifier, setModifier, composer);
                    FillSpec fillSize = LayoutModifiers.FILL_SIZE;
                    // Uses | instead of || so every changed check runs on each pass, whatever an
                    // earlier one returned.
                    boolean changed = composer.changed(strokeWidth) | composer.changed(tint) | composer.changed(enabled);
                    ObservableValue animationState = this.animationState;
                    boolean changedState = changed | composer.changed(animationState);
                    long timeMillis = this.timeMillis;
                    boolean changedTime = changedState | composer.changed(timeMillis);
                    Object drawer = composer.rememberedValue();
                    // A new RingDrawer is made on the first pass or when the stroke, tint, enabled
                    // flag, animation state or time changed. Otherwise the remembered drawer is
                    // reused.
                    if (changedTime || drawer == empty) {
                        drawer = new RingDrawer(strokeWidth, tint, enabled, animationState, timeMillis);
                        composer.updateRememberedValue(drawer);
                    }
                    Layouts.drawCanvas(fillSize, (DrawBlock) drawer, composer, 6);
                    ConstantValue columnArrangement = Layouts.columnArrangement;
                    // Padding is the stroke plus 8; for example, a 186 ring gives 19.5 + 8 = 27.5.
                    UiModifier textPadding = Paddings.paddingDefaults(baseModifier, strokeWidth + 8.0F, 0.0F, 2);
                    ColumnPolicy valuePolicy = ColumnPolicies.of(columnArrangement, horizontalCenter, composer, 54);
                    int valueKeyHash = Long.hashCode(composer.keyHash);
                    LocalsMap valueLocals = composer.currentLocals();
                    UiModifier valueModifier = ComposeUtils.materialize(composer, textPadding);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(valuePolicy, setMeasurePolicy, composer);
                    NodeUpdater.set(valueLocals, setLocals, composer);
                    NodeUpdater.setKeyHash(valueKeyHash, composer, setKeyHash, composer, applyKeyHash);
                    NodeUpdater.set(valueModifier, setModifier, composer);
                    Double bpm = this.bpm;
                    // Rounds to the nearest integer: 61.4 gives "61" and 61.5 gives "62"; null
                    // gives "--".
                    String bpmText = bpm != null ? String.valueOf(MathKt.roundToInt(bpm.doubleValue())) : "--";
                    // The value text is 32 sp in the compact layout and 36 sp otherwise.
                    long valueSize = TextUnits.sp(compact ? 32 : 36);
                    TextWeight valueWeight = TextWeight.forValue;
                    TextViews.text(bpmText, null, colors.textColor, valueSize, valueWeight, 0L, new TextAlignment(3), 0L, 0, false, 1, 0, null, composer, 1572864, 27648, 236458);
                    // Reads the caption style with the typography key set by whichever branch ran.
                    TextStyleSpec captionStyle = ((TypeScale) composer.readLocal(typographyKey)).captionStyle;
                    TextViews.text("BPM \u00b7 RHR", null, tint, 0L, labelWeight, 0L, new TextAlignment(3), 0L, 0, false, 1, 0, captionStyle, composer, 1572870, 27648, 105402);
                    Spacers.spacer(composer, LayoutModifiers.height(baseModifier, 6.0F));
                    // A details surface inside the value column, built from the row count and
                    // window through CardSection.
                    Surfaces.surface(null, Shapes.rounded(10.0F), colors.surface, 0L, 0.0F, null, ComposeHelpers.rememberLambda(-1226965230, new CardSection(colors, this.rowCount, window), composer), composer, 12582912, 121);
                    // Closes the value column, then the ring box.
                    composer.endGroup(true);
                    composer.endGroup(true);
                    // A full-width section below the ring. Its background is the card color at 72%
                    // alpha when enabled and 90% when not.
                    Surfaces.surface(fillWidth, Shapes.rounded(14.0F), Colors.withAlpha(enabled ? 0.72F : 0.9F, colors.cardColor), 0L, 0.0F, null, ComposeHelpers.rememberLambda(334328270, new CardSection((byte) 0, this.durationMinutes, this.windowRows, colors), composer), composer, 12582918, 120);
                    boolean available = this.available;
                    boolean syncing = this.syncing;
                    // The main button is enabled only when Health Connect is available and no sync
                    // is running.
                    boolean buttonEnabled = available && !syncing;
                    CornerShape buttonShape = Shapes.rounded(16.0F);
                    Stroke border;
                    // Only a running sync gets a 1.5dp accent border.
                    if (syncing) {
                        border = Borders.stroke(1.5F, accent);
                    } else {
                        border = null;
                    }
                    PaddingSpec defaultPadding = ButtonStyles.defaultPadding;
                    ButtonPalette themePalette = ButtonStyles.colors((ThemeColors) composer.readLocal(ThemeLocals.current));
                    long containerColor = this.containerColor;
                    long contentColor = this.contentColor;
                    // The theme palette is copied with this card's container and content colors,
                    // each pair passed twice.
                    ButtonPalette buttonPalette = themePalette.copy(containerColor, contentColor, containerColor, contentColor);
                    UiModifier buttonModifier = LayoutModifiers.height(fillWidth, 52.0F);
                    ComposableBlock buttonContent = ComposeHelpers.rememberLambda(871529177, new ButtonContent(syncing, colors, contentColor, available), composer);
                    ComposeHelpers.filledButton(this.onSync, buttonModifier, buttonEnabled, buttonShape, buttonPalette, null, border, null, buttonContent, composer, 805306416, 416);
                    // The import and export buttons share a row, spaced 10 apart and top aligned.
                    RowPolicy buttonRowPolicy = RowPolicies.of(new SpacedArrangement(10.0F, null), Alignments.top, composer, 6);
                    int buttonRowKeyHash = Long.hashCode(composer.keyHash);
                    LocalsMap buttonRowLocals = composer.currentLocals();
                    UiModifier buttonRowModifier = ComposeUtils.materialize(composer, fillWidth);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(buttonRowPolicy, setMeasurePolicy, composer);
                    NodeUpdater.set(buttonRowLocals, setLocals, composer);
                    NodeUpdater.setKeyHash(buttonRowKeyHash, composer, setKeyHash, composer, applyKeyHash);
                    NodeUpdater.set(buttonRowModifier, setModifier, composer);
                    CornerShape firstShape = Shapes.rounded(14.0F);
                    Stroke firstBorder = Borders.stroke(1.0F, Colors.withAlpha(0.65F, accent));
                    ButtonPalette firstPalette = ButtonStyles.outlinedColors(colors.gradientStart, colors.accent, composer, 12);
                    // Both buttons get weight 1, so they split the row width evenly, each 46 high.
                    UiModifier firstModifier = LayoutModifiers.height(RowLayoutScope.weight(rowScope, baseModifier, 1.0F), 46.0F);
                    PaddingSpec firstPadding = Paddings.contentPadding(10.0F, 2);
                    ComposableBlock firstLabel = CardSlots.IMPORT_LABEL;
                    ComposeHelpers.outlinedButton(this.onImport, firstModifier, false, firstShape, firstPalette, firstBorder, firstPadding, firstLabel, composer, 817889280, 292);
                    CornerShape secondShape = Shapes.rounded(14.0F);
                    Stroke secondBorder = Borders.stroke(1.0F, Colors.withAlpha(0.65F, accent));
                    ButtonPalette secondPalette = ButtonStyles.outlinedColors(colors.gradientStart, colors.accent, composer, 12);
                    UiModifier secondModifier = LayoutModifiers.height(RowLayoutScope.weight(rowScope, baseModifier, 1.0F), 46.0F);
                    PaddingSpec secondPadding = Paddings.contentPadding(10.0F, 2);
                    ComposableBlock secondLabel = CardSlots.EXPORT_LABEL;
                    ComposeHelpers.outlinedButton(this.onExport, secondModifier, false, secondShape, secondPalette, secondBorder, secondPadding, secondLabel, composer, 817889280, 292);
                    // Closes the button row, then the outer column opened at the start of the
                    // body.
                    composer.endGroup(true);
                    composer.endGroup(true);
                } else {
                    composer.skipGroup();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
