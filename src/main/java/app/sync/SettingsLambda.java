/*
 * Builds three pieces of settings and dashboard UI as one three-argument composable function. kind
 * picks the branch, and p2 and p3 are taken as the composer and change flags, while p1 is never
 * read. Kind 0 draws a full-width rounded card whose content is a new kind-1 instance sharing the
 * same colors, selection callback and selected key. Kind 1 emits a padded column with a header
 * row, a description, one clickable row per theme option with icon, label and radio button, and an
 * API-level note. Any other kind, which the Double constructor sets, shows a heart rate metric
 * card.
 */
package app.sync;

import android.os.Build;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.Locale;

public final class SettingsLambda implements Function3 {

	public final byte kind;
	/**
	 * Holds the selection callback for kinds 0 and 1, and the overall heart rate average, possibly
	 * null, for the card branch.
	 */
	public final Object value;
	public final ThemeColors colors;
	/**
	 * Holds the selected option key for kinds 0 and 1, and a holder of HeartRateStats for the
	 * heart rate card.
	 */
	public final Object state;

	@Override
	public final Object invoke(final Object p1, final Object p2, final Object p3) {
		switch (this.kind) {
			case 0: {
				final UiComposer composer = (UiComposer) p2;
				final int changed = (int) p3;
				// The masks differ from the two-argument lambdas: changed = 0x10 gives
				// shouldRun(0, false), and changed = 0x11 gives shouldRun(1, true). A false result
				// skips the card entirely.
				if (!composer.shouldRun(changed & 0x1, (changed & 0x11) != 0x10)) {
					composer.skipGroup();
				} else {
					// The card content is a fresh kind-1 instance handed to rememberLambda under a
					// fixed key. It carries this lambda's colors, callback and selected key.
					CardViews.card(LayoutModifiers.FILL_WIDTH, CornerShape.rounded(20.0f), null, ComposeHelpers.rememberLambda(1631110275, new SettingsLambda(this.colors, (Function1) this.value, (String) this.state, (byte) 1), composer), composer, 0xC06, 0x4);
				}
				return Unit.INSTANCE;
			}
			case 1: {
				final Function1 onSelect = (Function1) this.value;
				final String selected = (String) this.state;
				final UiComposer composer = (UiComposer) p2;
				final int changed = (int) p3;
				// The same arrangement and vertical alignment serve the header row and every
				// option row.
				final Arrangement arrangement = Layouts.rowArrangement;
				final VerticalAlign alignment = Alignments.centerVertically;
				if (!composer.shouldRun(changed & 0x1, (changed & 0x11) != 0x10)) {
					composer.skipGroup();
				} else {
					final EmptyModifier modifier = EmptyModifier.INSTANCE;
					final UiModifier padded = Paddings.all(modifier, 18.0f);
					final ColumnPolicy columnPolicy;
					// Column children are spaced 8 apart and start-aligned, inside 18 of padding
					// on every side.
					columnPolicy = ColumnPolicies.of(new SpacedArrangement(8.0f, null), Alignments.start, composer, 0x6);
					final int keyHash = Long.hashCode(composer.keyHash);
					final LocalsMap locals = composer.currentLocals();
					final UiModifier columnModifier = ComposeUtils.materialize(composer, padded);
					final NodeConstructor constructor = UiNodeOps.constructor;
					// Node emission follows one pattern here, for the header and for each option
					// row: start a node, create it when inserting or reuse the existing one
					// otherwise, then set the measure policy, locals, key hash and modifier. This
					// column node stays open until the final endGroup(true), and everything below
					// is emitted inside it.
					composer.startNode();
					if (composer.inserting) {
						composer.createNode(constructor);
					} else {
						composer.useNode();
					}
					NodeUpdater.set(columnPolicy, UiNodeOps.setMeasurePolicy, composer);
					NodeUpdater.set(locals, UiNodeOps.setLocals, composer);
					NodeUpdater.set(keyHash, UiNodeOps.setKeyHash, composer);
					NodeUpdater.update(composer, UiNodeOps.applyKeyHash);
					NodeUpdater.set(columnModifier, UiNodeOps.setModifier, composer);
					// The header row holds an icon, a spacer and the title. It is closed by
					// endGroup(true) before the description is emitted as the column's next child.
					final RowPolicy headerPolicy = RowPolicies.of(arrangement, alignment, composer, 0x30);
					final int headerKeyHash = Long.hashCode(composer.keyHash);
					final LocalsMap headerLocals = composer.currentLocals();
					final UiModifier headerModifier = ComposeUtils.materialize(composer, modifier);
					composer.startNode();
					if (composer.inserting) {
						composer.createNode(constructor);
					} else {
						composer.useNode();
					}
					NodeUpdater.set(headerPolicy, UiNodeOps.setMeasurePolicy, composer);
					NodeUpdater.set(headerLocals, UiNodeOps.setLocals, composer);
					// The key hash is set here through one combined helper instead of separate set
					// and update calls.
					NodeUpdater.setKeyHash(headerKeyHash, composer, UiNodeOps.setKeyHash, composer, UiNodeOps.applyKeyHash);
					NodeUpdater.set(headerModifier, UiNodeOps.setModifier, composer);
					final VectorIcon headerIcon = IconSet.wallpaperIcon();
					final long accent = this.colors.accent;
					IconViews.icon(headerIcon, null, LayoutModifiers.squareSize(modifier, 24.0f), accent, composer, 432, 0);
					Spacers.spacer(composer, LayoutModifiers.width(modifier, 10.0f));
					final LocalKey typographyKey = TypographyLocals.current;
					// Title and body styles are read from the typography local provided to this
					// composition.
					final TextStyleSpec titleStyle = ((TypeScale) composer.readLocal(typographyKey)).title;
					final TextWeight weight = TextWeight.heading;
					TextViews.text("Appearance", null, this.colors.textColor, 0L, weight, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 1572870, 0, 131002);
					composer.endGroup(true);
					final TextStyleSpec bodyStyle = ((TypeScale) composer.readLocal(typographyKey)).body;
					TextViews.text("Choose how Vitalia looks on this device.", null, this.colors.mutedTextColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 131066);
					final Iterable options;
					// Each pair maps an option key to the label shown in its row. The key is what
					// gets passed to onSelect and matched against the selected key, and rows
					// appear in this list order.
					options = CollectionsKt.listOf(new Pair[] {new Pair("system", "System default"), new Pair("light", "Light"), new Pair("dark", "Dark"), new Pair("amoled", "AMOLED black"), new Pair("wallpaper", "Wallpaper colors")});
					// The option rows sit inside one group opened with a fixed key and closed by
					// endGroup(false) after the loop.
					composer.startGroup(-1402271871);
					final Iterator<Pair> iterator = ((Iterable<Pair>) options).iterator();
					while (iterator.hasNext()) {
						final Pair option = iterator.next();
						final String key = (String) option.getFirst();
						final String label = (String) option.getSecond();
						final UiModifier shape = ComposeHelpers.clip(LayoutModifiers.FILL_WIDTH, CornerShape.rounded(12.0f));
						// Remembered click handler that selects this option
						final boolean clickChanged;
						// The non-short-circuit | makes both changed calls execute on every pass.
						// The handler is rebuilt when the callback or key changed, or when the
						// slot still holds the empty marker; otherwise the remembered instance is
						// reused.
						clickChanged = composer.changed(onSelect) | composer.changed(key);
						Object onClick = composer.rememberedValue();
						final ConstantValue empty = SlotMarkers.EMPTY;
						if (clickChanged || onClick == empty) {
							// Kind 0 of ThemeOptionAction serves the row click. The radio button
							// gets a separate kind-1 action over the same callback and key.
							onClick = new ThemeOptionAction(onSelect, key, (byte) 0);
							composer.updateRememberedValue(onClick);
						}
						final UiModifier rowModifier;
						// The clickable modifier is built on the clipped full-width shape, with 4
						// of symmetric padding added after it.
						rowModifier = Paddings.symmetric(ComposeUtils.clickable(shape, false, null, (Function0) onClick, 15), 4.0f, 4.0f);
						final RowPolicy rowPolicy = RowPolicies.of(arrangement, alignment, composer, 0x30);
						final int rowKeyHash = Long.hashCode(composer.keyHash);
						final LocalsMap rowLocals = composer.currentLocals();
						final UiModifier materialized = ComposeUtils.materialize(composer, rowModifier);
						final NodeConstructor rowConstructor = UiNodeOps.constructor;
						// Each option row is its own node, opened here and closed by
						// endGroup(true) after its radio button.
						composer.startNode();
						if (composer.inserting) {
							composer.createNode(rowConstructor);
						} else {
							composer.useNode();
						}
						NodeUpdater.set(rowPolicy, UiNodeOps.setMeasurePolicy, composer);
						NodeUpdater.set(rowLocals, UiNodeOps.setLocals, composer);
						NodeUpdater.set(rowKeyHash, UiNodeOps.setKeyHash, composer);
						NodeUpdater.update(composer, UiNodeOps.applyKeyHash);
						NodeUpdater.set(materialized, UiNodeOps.setModifier, composer);
						// Leading icon per option; vector icons are built once and cached
						VectorIcon icon;
						// The labeled block lets the light, wallpaper and default cases leave with
						// break iconChoice. The plain breaks for amoled and dark exit only the
						// switch and fall through to the dark mode code after it.
						iconChoice: {
							switch (key) {
								case "amoled":
									break;
								case "dark":
									break;
								case "light":
									// A null static field means the icon is not yet built; the
									// assignment at the end both stores the new icon and sets the
									// local.
									icon = IconSet.lightModeIcon;
									if (icon == null) {
										// The path coordinates use a 24 by 24 viewport and a solid
										// black brush.
										final VectorIconBuilder builder = new VectorIconBuilder("Filled.LightMode", 24f, 24f, 24f, 24f, 0L, 0, false, 96);
										final SolidBrush brush = new SolidBrush(ColorConstants.Black);
										final IconPathBuilder path = new IconPathBuilder();
										path.moveTo(12f, 7f);
										path.curveToRelative(-2.76f, 0f, -5f, 2.24f, -5f, 5f);
										path.reflectiveCurveToRelative(2.24f, 5f, 5f, 5f);
										path.reflectiveCurveToRelative(5f, -2.24f, 5f, -5f);
										path.reflectiveCurveTo(14.76f, 7f, 12f, 7f);
										path.lineTo(12.0f, 7.0f);
										path.close();
										path.moveTo(2f, 13f);
										path.lineToRelative(2f, 0f);
										path.curveToRelative(0.55f, 0f, 1f, -0.45f, 1f, -1f);
										path.reflectiveCurveToRelative(-0.45f, -1f, -1f, -1f);
										path.lineToRelative(-2f, 0f);
										path.curveToRelative(-0.55f, 0f, -1f, 0.45f, -1f, 1f);
										path.reflectiveCurveTo(1.45f, 13f, 2f, 13f);
										path.close();
										path.moveTo(20f, 13f);
										path.lineToRelative(2f, 0f);
										path.curveToRelative(0.55f, 0f, 1f, -0.45f, 1f, -1f);
										path.reflectiveCurveToRelative(-0.45f, -1f, -1f, -1f);
										path.lineToRelative(-2f, 0f);
										path.curveToRelative(-0.55f, 0f, -1f, 0.45f, -1f, 1f);
										path.reflectiveCurveTo(19.45f, 13f, 20f, 13f);
										path.close();
										path.moveTo(11f, 2f);
										path.verticalLineToRelative(2.0f);
										path.curveToRelative(0f, 0.55f, 0.45f, 1f, 1f, 1f);
										path.reflectiveCurveToRelative(1f, -0.45f, 1f, -1f);
										path.verticalLineTo(2.0f);
										path.curveToRelative(0f, -0.55f, -0.45f, -1f, -1f, -1f);
										path.reflectiveCurveTo(11f, 1.45f, 11f, 2f);
										path.close();
										path.moveTo(11f, 20f);
										path.verticalLineToRelative(2.0f);
										path.curveToRelative(0f, 0.55f, 0.45f, 1f, 1f, 1f);
										path.reflectiveCurveToRelative(1f, -0.45f, 1f, -1f);
										path.verticalLineToRelative(-2.0f);
										path.curveToRelative(0f, -0.55f, -0.45f, -1f, -1f, -1f);
										path.curveTo(11.45f, 19f, 11f, 19.45f, 11f, 20f);
										path.close();
										path.moveTo(5.99f, 4.58f);
										path.curveToRelative(-0.39f, -0.39f, -1.03f, -0.39f, -1.41f, 0.0f);
										path.curveToRelative(-0.39f, 0.39f, -0.39f, 1.03f, 0.0f, 1.41f);
										path.lineToRelative(1.06f, 1.06f);
										path.curveToRelative(0.39f, 0.39f, 1.03f, 0.39f, 1.41f, 0.0f);
										path.reflectiveCurveToRelative(0.39f, -1.03f, 0.0f, -1.41f);
										path.lineTo(5.99f, 4.58f);
										path.close();
										path.moveTo(18.36f, 16.95f);
										path.curveToRelative(-0.39f, -0.39f, -1.03f, -0.39f, -1.41f, 0.0f);
										path.curveToRelative(-0.39f, 0.39f, -0.39f, 1.03f, 0.0f, 1.41f);
										path.lineToRelative(1.06f, 1.06f);
										path.curveToRelative(0.39f, 0.39f, 1.03f, 0.39f, 1.41f, 0.0f);
										path.curveToRelative(0.39f, -0.39f, 0.39f, -1.03f, 0.0f, -1.41f);
										path.lineTo(18.36f, 16.95f);
										path.close();
										path.moveTo(19.42f, 5.99f);
										path.curveToRelative(0.39f, -0.39f, 0.39f, -1.03f, 0.0f, -1.41f);
										path.curveToRelative(-0.39f, -0.39f, -1.03f, -0.39f, -1.41f, 0.0f);
										path.lineToRelative(-1.06f, 1.06f);
										path.curveToRelative(-0.39f, 0.39f, -0.39f, 1.03f, 0.0f, 1.41f);
										path.reflectiveCurveToRelative(1.03f, 0.39f, 1.41f, 0.0f);
										path.lineTo(19.42f, 5.99f);
										path.close();
										path.moveTo(7.05f, 18.36f);
										path.curveToRelative(0.39f, -0.39f, 0.39f, -1.03f, 0.0f, -1.41f);
										path.curveToRelative(-0.39f, -0.39f, -1.03f, -0.39f, -1.41f, 0.0f);
										path.lineToRelative(-1.06f, 1.06f);
										path.curveToRelative(-0.39f, 0.39f, -0.39f, 1.03f, 0.0f, 1.41f);
										path.reflectiveCurveToRelative(1.03f, 0.39f, 1.41f, 0.0f);
										path.lineTo(7.05f, 18.36f);
										path.close();
										VectorIconBuilder.addPath(builder, path.nodes, brush);
										icon = IconSet.lightModeIcon = builder.build();
									}
									break iconChoice;
								case "wallpaper":
									icon = IconSet.wallpaperIcon();
									break iconChoice;
								default: {
									// The default case covers system and any other key, using the
									// brightness icon with the same null-check-then-store caching.
									icon = IconSet.brightnessIcon;
									if (icon != null) {
										break iconChoice;
									}
									final VectorIconBuilder builder = new VectorIconBuilder("Filled.SettingsBrightness", 24f, 24f, 24f, 24f, 0L, 0, false, 96);
									final SolidBrush brush = new SolidBrush(ColorConstants.Black);
									final IconPathBuilder path = new IconPathBuilder();
									path.moveTo(21f, 3f);
									path.lineTo(3.0f, 3.0f);
									path.curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f);
									path.verticalLineToRelative(14.0f);
									path.curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f);
									path.horizontalLineToRelative(18f);
									path.curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f);
									path.lineTo(23.0f, 5.0f);
									path.curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f);
									path.close();
									path.moveTo(21f, 19.01f);
									path.lineTo(3.0f, 19.01f);
									path.lineTo(3.0f, 4.99f);
									path.horizontalLineToRelative(18f);
									path.verticalLineToRelative(14.02f);
									path.close();
									path.moveTo(8f, 16f);
									path.horizontalLineToRelative(2.5f);
									path.lineToRelative(1.5f, 1.5f);
									path.lineToRelative(1.5f, -1.5f);
									path.lineTo(16.0f, 16.0f);
									path.verticalLineToRelative(-2.5f);
									path.lineToRelative(1.5f, -1.5f);
									path.lineToRelative(-1.5f, -1.5f);
									path.lineTo(16.0f, 8.0f);
									path.horizontalLineToRelative(-2.5f);
									path.lineTo(12.0f, 6.5f);
									path.lineTo(10.5f, 8.0f);
									path.lineTo(8.0f, 8.0f);
									path.verticalLineToRelative(2.5f);
									path.lineTo(6.5f, 12.0f);
									path.lineTo(8.0f, 13.5f);
									path.lineTo(8.0f, 16.0f);
									path.close();
									path.moveTo(12f, 9f);
									path.curveToRelative(1.66f, 0f, 3f, 1.34f, 3f, 3f);
									path.reflectiveCurveToRelative(-1.34f, 3f, -3f, 3f);
									path.lineTo(12.0f, 9.0f);
									path.close();
									VectorIconBuilder.addPath(builder, path.nodes, brush);
									icon = IconSet.brightnessIcon = builder.build();
									break iconChoice;
								}
							}
							// "amoled" and "dark" share the dark mode icon
							icon = IconSet.darkModeIcon;
							if (icon == null) {
								final VectorIconBuilder builder = new VectorIconBuilder("Filled.DarkMode", 24f, 24f, 24f, 24f, 0L, 0, false, 96);
								final SolidBrush brush = new SolidBrush(ColorConstants.Black);
								final IconPathBuilder path = new IconPathBuilder();
								path.moveTo(12f, 3f);
								path.curveToRelative(-4.97f, 0f, -9f, 4.03f, -9f, 9f);
								path.reflectiveCurveToRelative(4.03f, 9f, 9f, 9f);
								path.reflectiveCurveToRelative(9f, -4.03f, 9f, -9f);
								path.curveToRelative(0f, -0.46f, -0.04f, -0.92f, -0.1f, -1.36f);
								path.curveToRelative(-0.98f, 1.37f, -2.58f, 2.26f, -4.4f, 2.26f);
								path.curveToRelative(-2.98f, 0f, -5.4f, -2.42f, -5.4f, -5.4f);
								path.curveToRelative(0f, -1.81f, 0.89f, -3.42f, 2.26f, -4.4f);
								path.curveTo(12.92f, 3.04f, 12.46f, 3.0f, 12.0f, 3.0f);
								path.lineTo(12.0f, 3.0f);
								path.close();
								VectorIconBuilder.addPath(builder, path.nodes, brush);
								icon = builder.build();
								IconSet.darkModeIcon = icon;
							}
						}
						long tint;
						// Tint is chosen per key: amoled takes the theme text color, system and
						// unknown keys take the accent, and the other three use fixed colors from
						// Colors.color.
						switch (key) {
							case "amoled":
								tint = this.colors.textColor;
								break;
							case "dark":
								tint = Colors.color(4287527919L);
								break;
							case "light":
								tint = Colors.color(4292911136L);
								break;
							case "wallpaper":
								tint = Colors.color(4282162126L);
								break;
							default:
								tint = this.colors.accent;
								break;
						}
						IconViews.icon(icon, null, LayoutModifiers.squareSize(modifier, 22.0f), tint, composer, 432, 0);
						Spacers.spacer(composer, LayoutModifiers.width(modifier, 12.0f));
						// The label gets a weight of 1 in the row, between the icon spacer and the
						// radio button.
						TextViews.text(label, new WeightSpec(1.0f, true), this.colors.textColor, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 0, 24960, 241656);
						final boolean isSelected;
						// This comparison handles null. For example, selected = "dark" checks only
						// the fourth row, and a null or unknown selection checks none.
						isSelected = Intrinsics.areEqual(selected, key);
						// Remembered with the same rule as the click handler, so both changed
						// calls always execute.
						final boolean checkChanged = composer.changed(onSelect) | composer.changed(key);
						Object onChecked = composer.rememberedValue();
						if (checkChanged || onChecked == empty) {
							onChecked = new ThemeOptionAction(onSelect, key, (byte) 1);
							composer.updateRememberedValue(onChecked);
						}
						ControlKit.radioButton(isSelected, (Function0) onChecked, null, false, null, composer, 0);
						composer.endGroup(true);
					}
					// Closes the option-list group opened before the loop.
					composer.endGroup(false);
					// Wallpaper-based colors need API 31
					if (Build.VERSION.SDK_INT < 31) {
						// Both branches open and close a group under distinct keys, so the group
						// structure stays balanced whichever branch runs; the newer-platform
						// branch emits nothing.
						composer.startGroup(-518487730);
						final TextStyleSpec noteStyle = ((TypeScale) composer.readLocal(TypographyLocals.current)).body;
						TextViews.text("Wallpaper colors require Android 12 or newer.", null, this.colors.mutedTextColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, noteStyle, composer, 6, 0, 131066);
						composer.endGroup(false);
					} else {
						composer.startGroup(-518209195);
						composer.endGroup(false);
					}
					// Closes the column node started at the top of this branch.
					composer.endGroup(true);
				}
				return Unit.INSTANCE;
			}
			default: {
				final Double average = (Double) this.value;
				final ObservableValue summary = (MutableValueHolder) this.state;
				final UiComposer composer = (UiComposer) p2;
				final int changed = (int) p3;
				if (!composer.shouldRun(changed & 0x1, (changed & 0x11) != 0x10)) {
					composer.skipGroup();
				} else {
					final String averageText;
					if (average != null) {
						// Locale.US fixes the decimal point regardless of device locale. For
						// example, 72.36 becomes "72.4 bpm", and a null average shows "No data".
						averageText = String.format(Locale.US, "%.1f", average.doubleValue()).concat(" bpm");
					} else {
						averageText = "No data";
					}
					final Number firstAverage = ((HeartRateStats) summary.getValue()).firstAverage;
					// Missing per-part averages show a dash instead of "No data".
					String secondText = "—";
					final String firstText;
					if (firstAverage != null) {
						firstText = String.format(Locale.US, "%.1f", firstAverage.doubleValue()).concat(" bpm");
					} else {
						firstText = "—";
					}
					final Number secondAverage = ((HeartRateStats) summary.getValue()).secondAverage;
					if (secondAverage != null) {
						secondText = String.format(Locale.US, "%.1f", secondAverage.doubleValue()).concat(" bpm");
					}
					final VectorIcon leadingContent = IconSet.heartRateIcon();
					final String headline = ((HeartRateStats) summary.getValue()).rangeLabel;
					final String firstLabel = ((HeartRateStats) summary.getValue()).firstLabel;
					final String secondLabel = ((HeartRateStats) summary.getValue()).secondLabel;
					final StringBuilder sb = new StringBuilder(firstLabel);
					// The subtitle joins both parts. For example, labels "Day" and "Night" with
					// averages 70 and null give "Day avg: 70.0 bpm · Night avg: —".
					sb.append(" avg: ").append(firstText).append(" · ").append(secondLabel).append(" avg: ").append(secondText);
					// The range label is passed as the headline and the overall average text after
					// it, with the secondary accent color.
					UiKit.metricCard(leadingContent, "Average heart rate", headline, averageText, sb.toString(), this.colors.secondaryAccent, null, composer, 0x30, 0x40);
				}
				return Unit.INSTANCE;
			}
		}
	}

	/**
	 * The only constructor that sets kind 2, which reaches the default heart rate branch.
	 */
	public SettingsLambda(final Double value, final ThemeColors colors, final MutableValueHolder state) {
		super();
		this.kind = 2;
		this.value = value;
		this.colors = colors;
		this.state = state;
	}

	/**
	 * Used with kind 0 from outside, and with kind 1 from the card branch, which passes the same
	 * three values on.
	 */
	public SettingsLambda(final ThemeColors colors, final Function1 value, final String state, final byte kind) {
		super();
		this.kind = kind;
		this.colors = colors;
		this.value = value;
		this.state = state;
	}
}
