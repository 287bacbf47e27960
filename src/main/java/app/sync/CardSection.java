/*
 * Draws one of three text layouts for the ring card, and invoke chooses the layout by kind. Each
 * constructor fills only the fields its kind reads and leaves the rest null or zero, so a kind
 * must be paired with its own constructor. Kind 0 opens a row and a column and closes both with
 * endGroup. Kind 1 opens and closes one column. Any other kind opens no group and hands the work
 * to two SleepWakeContent calls.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Content (composer, flags) of the ring card's surfaces. Kind 1 is the summary inside the ring:
 * the readings the resting rate came from and the window's times. Kind 0 is the card's bottom
 * section: the sleep and wake rows given as content, then the window's length in minutes. Kind 2
 * is those two rows for a sleep window.
 */
public final class CardSection implements Function2 {
    public final byte kind;
    public final ThemeColors colors;
    /**
     * Holds the reading count for kind 1 and the window length in minutes for kind 0; other kinds
     * do not read it.
     */
    public final int count;
    public final SleepWindow window;
    public final Function2 content;

    /**
     * Form for kind 1: the summary reads colours, count and window, and it has no content block.
     */
    public CardSection(ThemeColors colors, int rowCount, SleepWindow window) {
        this.kind = 1;
        this.colors = colors;
        this.count = rowCount;
        this.window = window;
        this.content = null;
    }

    /**
     * Form for kind 0, which passes the kind in; content is invoked inside the row, before the
     * Window column.
     */
    public CardSection(byte kind, int minutes, Function2 content, ThemeColors colors) {
        this.kind = kind;
        this.colors = colors;
        this.count = minutes;
        this.window = null;
        this.content = content;
    }

    /**
     * Form for the default branch, where any kind other than 0 or 1 ends up; only the window is
     * read, so colours stay null.
     */
    public CardSection(SleepWindow window, byte kind) {
        this.kind = kind;
        this.colors = null;
        this.count = 0;
        this.window = window;
        this.content = null;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        EmptyModifier base = EmptyModifier.INSTANCE;
        switch (this.kind) {
            case 0:
                HeartRateWidgets.startRow(composer, 16.0F, Paddings.padding(LayoutModifiers.FILL_WIDTH, 14.0F, 10.0F));
                this.content.invoke(composer, 0);
                HeartRateWidgets.startColumn(composer, 0.0F, Alignments.start, Paddings.paddingDefaults(base, 0.0F, 4.0F, 1));
                TypeScale type = (TypeScale) composer.readLocal(TypographyLocals.current);
                TextViews.text("Window", null, this.colors.mutedTextColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, type.labelStyle, composer, 0, 0, 0);
                TextViews.text(TimeFormat.duration(this.count), null, this.colors.textColor, 0L, TextWeight.emphasized, 0L, null, 0L, 0, false, 0, 0, type.valueStyle, composer, 0, 0, 0);
                // The first endGroup closes the Window column and the second closes the row, in
                // the reverse order of opening.
                composer.endGroup(true);
                composer.endGroup(true);
                break;
            case 1: {
                HeartRateWidgets.startColumn(composer, 0.0F, Alignments.centerHorizontally, Paddings.padding(base, 10.0F, 4.0F));
                TypeScale type1 = (TypeScale) composer.readLocal(TypographyLocals.current);
                // Uses the singular only for exactly one, so a count of 1 gives "1 reading" and 5
                // gives "5 readings".
                String readings = this.count == 1 ? "1 reading" : this.count + " readings";
                TextViews.text(readings, null, this.colors.textColor, 0L, TextWeight.forLabel, 0L, new TextAlignment(3), 0L, 0, false, 1, 0, type1.captionStyle, composer, 0, 0, 0);
                TextViews.text(TimeFormat.format(this.window.startMinutes) + "\u2013" + TimeFormat.format(this.window.endMinutes), null, this.colors.mutedTextColor, 0L, null, 0L, new TextAlignment(3), 0L, 0, false, 1, 0, type1.captionStyle, composer, 0, 0, 0);
                composer.endGroup(true);
                break;
            }
            default:
                // Shows the row built from the start minutes with tag 1 before the row built from
                // the end minutes with tag 0.
                new SleepWakeContent(this.window.startMinutes, (byte) 1).invoke(composer, 0);
                new SleepWakeContent(this.window.endMinutes, (byte) 0).invoke(composer, 0);
                break;
        }
        return Unit.INSTANCE;
    }
}
