/*
 * One class plays two roles. The list-item instance composes the heading, caption and canvas, and
 * it remembers a second instance that acts as both the DrawBlock and the tap callback. The two
 * instances share the buckets and summary holders and one selection holder. The item reads the
 * selection to build its caption, while the drawer writes it on taps and reads it to mark the
 * chart. drawnWidth is stored on each draw and lets bucketAt turn a tap's x back into a time.
 */
package app.sync;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Kind 1 is the home list's chart item (scope, composer, flags): the 48-hour chart of the 30-minute
 * buckets (HeartRateBucket) of the summary's day range, with the selected bucket's readings under
 * it. Kind 2 draws the chart: each bucket's min-max band, the line of averages (broken where a
 * bucket is missing), the start of the current day and the selected bucket, or while a finger is on
 * the chart the bucket under it (FlowCollectorStep kind 0 tracks it in touch); a tap selects the
 * bucket under it (FlowCollectorStep kind 1 reports the tap to onValue).
 */
public final class ChartItem implements Function3, DrawBlock, ValueCallback {
    /**
     * Thirty minutes in milliseconds; two buckets whose starts differ by exactly this are joined
     * by the average line.
     */
    private static final long BUCKET = 1800000L;
    /**
     * Caption time formatted as the abbreviated day name, then hour and minute, in the system
     * zone.
     */
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("EEE HH:mm");

    public final MutableValueHolder buckets;
    public final MutableValueHolder summary;
    /**
     * Null on the list-item instance; the drawer receives the holder that the item remembers.
     */
    public final MutableValueHolder selected;
    public final long lineColor;
    public final long gridColor;
    /** Width in px of the chart's view (set on layout and on drawing), so a tap's x maps to a bucket. */
    public float drawnWidth;
    /**
     * Live finger state; while it is tracking, drawing highlights the bucket under the finger
     * instead of the stored selection.
     */
    public final TrackedPointer touch = new TrackedPointer();

    /**
     * Item form: it carries no selection and no colours, since only the drawer uses them.
     */
    public ChartItem(MutableValueHolder buckets, MutableValueHolder summary, byte kind) {
        this(buckets, summary, null, 0L, 0L, kind);
    }

    public ChartItem(MutableValueHolder buckets, MutableValueHolder summary, MutableValueHolder selected, long lineColor, long gridColor, byte kind) {
        this.buckets = buckets;
        this.summary = summary;
        this.selected = selected;
        this.lineColor = lineColor;
        this.gridColor = gridColor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        UiComposer composer = (UiComposer) obj2;
        ThemeColors colors = (ThemeColors) composer.readLocal(ThemeLocals.current);
        TypeScale type = (TypeScale) composer.readLocal(TypographyLocals.current);
        HeartRateSummary summary = (HeartRateSummary) this.summary.getValue();
        // Two remembered slots are read in a fixed order, first the selection holder and then the
        // drawer; SlotMarkers.EMPTY marks the first composition, so each is created and stored
        // only then.
        Object selected = composer.rememberedValue();
        if (selected == SlotMarkers.EMPTY) {
            selected = new MutableValueHolder(null);
            composer.updateRememberedValue(selected);
        }
        Object drawer = composer.rememberedValue();
        if (drawer == SlotMarkers.EMPTY) {
            // The drawer keeps the accent and muted colours it was created with, together with the
            // remembered selection holder.
            drawer = new ChartItem(this.buckets, this.summary, (MutableValueHolder) selected, colors.accent, colors.mutedTextColor, (byte) 2);
            composer.updateRememberedValue(drawer);
        }
        HeartRateWidgets.startColumn(composer, 6.0F, Alignments.start, Paddings.padding(LayoutModifiers.FILL_WIDTH, 16.0F, 8.0F));
        TextViews.text("Last 48 hours", null, colors.textColor, 0L, TextWeight.heading, 0L, null, 0L, 0, false, 1, 0, type.title, composer, 0, 0, 0);
        HeartRateBucket bucket = (HeartRateBucket) ((MutableValueHolder) selected).getValue();
        String caption;
        if (bucket != null) {
            // For example, a bucket with average 71.6, min 60.2, max 88.9 and 12 readings ends in
            // "avg 72 bpm (60–89, 12 readings)".
            caption = HOUR.format(Instant.ofEpochMilli(bucket.start).atZone(ZoneId.systemDefault())) + " \u00b7 avg " + Math.round(bucket.average) + " bpm (" + Math.round(bucket.min) + "\u2013" + Math.round(bucket.max) + ", " + bucket.count + " readings)";
        } else {
            // When nothing is selected, the summary's range label is put in front of the hint, but
            // only if a summary exists.
            caption = (summary != null ? summary.range.rangeLabel + " \u00b7 " : "") + "tap the chart for a half hour's readings";
        }
        TextViews.text(caption, null, colors.mutedTextColor, 0L, null, 0L, null, 0L, 0, false, 2, 0, type.captionStyle, composer, 0, 0, 0);
        // The canvas is full width and 180 high, and its touch input goes to the drawer instance,
        // not to the item.
        UiModifier chartModifier = LayoutModifiers.height(LayoutModifiers.FILL_WIDTH, 180.0F).then(new ChartTouch((ChartItem) drawer));
        Layouts.drawCanvas(chartModifier, (DrawBlock) drawer, composer, 0);
        composer.endGroup(true);
        return Unit.INSTANCE;
    }

    /** The bucket nearest to x (px in the last drawing), or null without buckets. */
    public HeartRateBucket bucketAt(float x) {
        HeartRateSummary summary = (HeartRateSummary) this.summary.getValue();
        List list = (List) this.buckets.getValue();
        // Without a summary, buckets or a positive drawn width there is no mapping, which also
        // avoids dividing by zero.
        if (summary == null || list.isEmpty() || this.drawnWidth <= 0.0F) {
            return null;
        }
        // Maps x linearly onto the range: x 150 on a width of 300 gives the range start plus half
        // the range length.
        long time = summary.range.start + (long) (x / this.drawnWidth * (summary.range.end - summary.range.start));
        HeartRateBucket nearest = null;
        for (Object item : list) {
            HeartRateBucket b = (HeartRateBucket) item;
            // Compares distances from bucket midpoints; only a strictly closer bucket replaces the
            // current one, so on a tie the earlier bucket in the list wins.
            if (nearest == null || Math.abs(b.start + BUCKET / 2 - time) < Math.abs(nearest.start + BUCKET / 2 - time)) {
                nearest = b;
            }
        }
        return nearest;
    }

    @Override
    public void onValue(Object position) {
        // A tap stores the nearest bucket, or null when bucketAt finds none, which brings back the
        // hint caption.
        this.selected.setValue(bucketAt(TouchInput.x(position)));
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float density) {
        // Recorded before the early return, so bucketAt always uses the width of the latest
        // drawing.
        this.drawnWidth = width;
        HeartRateSummary summary = (HeartRateSummary) this.summary.getValue();
        List list = (List) this.buckets.getValue();
        if (summary == null || list.isEmpty()) {
            return;
        }
        long start = summary.range.start;
        // Stored as a float so that the x positions below come from float division rather than
        // long division.
        float span = summary.range.end - start;
        // The value axis covers 40 to 120 bpm and widens to the buckets' extremes in steps of 10.
        double low = 40.0;
        double high = 120.0;
        for (Object item : list) {
            HeartRateBucket b = (HeartRateBucket) item;
            // For example, a bucket with min 37 and max 131 widens the axis to 30..140.
            low = Math.min(low, Math.floor(b.min / 10.0) * 10.0);
            high = Math.max(high, Math.ceil(b.max / 10.0) * 10.0);
        }
        // The plot area leaves a 14 dp margin at the top and at the bottom; the bottom margin
        // holds the day labels.
        float top = 14.0F * density;
        float bottom = height - 14.0F * density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Colors.toArgb(Colors.withAlpha(0.35F, this.gridColor)));
        paint.setStrokeWidth(density);
        paint.setTextSize(10.0F * density);
        // Draws three grid lines at the top, middle and bottom, labelled high, midpoint and low;
        // an axis of 40..120 gives 120, 80 and 40.
        for (int i = 0; i <= 2; i++) {
            float y = top + (bottom - top) * i / 2.0F;
            canvas.drawLine(0.0F, y, width, y, paint);
            canvas.drawText(String.valueOf(Math.round(high - (high - low) * i / 2.0)), 2.0F * density, y - 2.0F * density, paint);
        }
        // X position of the current day's start; the previous day's label sits at the left edge
        // and the current day's label just right of this line.
        float dayX = (summary.range.currentStart - start) / span * width;
        canvas.drawLine(dayX, top, dayX, bottom, paint);
        canvas.drawText(summary.range.previousLabel, 2.0F * density, height - 2.0F * density, paint);
        canvas.drawText(summary.range.currentLabel, dayX + 2.0F * density, height - 2.0F * density, paint);
        // A bucket's width is its share of the range, but never less than one dp; over 48 hours on
        // a width of 960 it is 10.
        float bucketWidth = Math.max(density, BUCKET / span * width);
        Paint band = new Paint(Paint.ANTI_ALIAS_FLAG);
        band.setColor(Colors.toArgb(Colors.withAlpha(0.22F, this.lineColor)));
        Path line = new Path();
        long previous = Long.MIN_VALUE;
        for (Object item : list) {
            HeartRateBucket b = (HeartRateBucket) item;
            float x = (b.start - start) / span * width;
            // The band runs from the max's y down to the min's y, because yOf puts higher values
            // nearer the top.
            canvas.drawRect(x, yOf(b.max, low, high, top, bottom), x + bucketWidth, yOf(b.min, low, high, top, bottom), band);
            float cx = x + bucketWidth / 2.0F;
            float cy = yOf(b.average, low, high, top, bottom);
            // Because previous starts at Long.MIN_VALUE, the first bucket always opens a new
            // subpath, and any gap larger than one bucket opens another; the zero-length lineTo
            // gives a lone bucket a segment of its own.
            if (b.start - previous == BUCKET) {
                line.lineTo(cx, cy);
            } else {
                line.moveTo(cx, cy);
                line.lineTo(cx, cy);
            }
            previous = b.start;
        }
        Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(2.0F * density);
        stroke.setStrokeCap(Paint.Cap.ROUND);
        stroke.setColor(Colors.toArgb(this.lineColor));
        canvas.drawPath(line, stroke);
        // A finger on the chart takes precedence over the stored selection.
        HeartRateBucket chosen = this.touch.getTracking() ? bucketAt(this.touch.getX()) : (HeartRateBucket) this.selected.getValue();
        if (chosen != null) {
            float cx = (chosen.start - start) / span * width + bucketWidth / 2.0F;
            canvas.drawLine(cx, top, cx, bottom, paint);
            // The stroke paint is reused as a fill, so the marker circle takes the line colour.
            stroke.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, yOf(chosen.average, low, high, top, bottom), 4.0F * density, stroke);
        }
    }

    /**
     * Maps low..high linearly onto bottom..top; 80 on an axis of 40..120 lands halfway between
     * them.
     */
    private static float yOf(double value, double low, double high, float top, float bottom) {
        return (float) (bottom - (value - low) / (high - low) * (bottom - top));
    }
}
