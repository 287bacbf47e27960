package app.sync;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws the resting-rate ring: a faint full track, and when enabled an arc from 12 o'clock whose
 * sweep is the animated fraction held by animationState (0 to 1), ending in a dot that pulses once
 * per 1.2 s of the animation time timeMillis. A disabled ring shows only the dimmer track.
 */
public final class RingDrawer implements DrawBlock {
    public final float strokeWidth;
    public final long tint;
    public final boolean enabled;
    public final ObservableValue animationState;
    public final long timeMillis;

    public RingDrawer(float strokeWidth, long tint, boolean enabled, ObservableValue animationState, long timeMillis) {
        this.strokeWidth = strokeWidth;
        this.tint = tint;
        this.enabled = enabled;
        this.animationState = animationState;
        this.timeMillis = timeMillis;
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float density) {
        float stroke = this.strokeWidth * density;
        float diameter = Math.min(width, height) - stroke;
        if (diameter <= 0.0F) {
            return;
        }
        RectF oval = new RectF((width - diameter) / 2.0F, (height - diameter) / 2.0F, (width + diameter) / 2.0F, (height + diameter) / 2.0F);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Colors.toArgb(Colors.withAlpha(this.enabled ? 0.18F : 0.1F, this.tint)));
        canvas.drawOval(oval, paint);
        Object value = this.animationState.getValue();
        float fraction = value instanceof Number ? Math.max(0.0F, Math.min(1.0F, ((Number) value).floatValue())) : 0.0F;
        if (!this.enabled || fraction <= 0.0F) {
            return;
        }
        float sweep = 360.0F * fraction;
        paint.setColor(Colors.toArgb(this.tint));
        canvas.drawArc(oval, -90.0F, sweep, false, paint);
        // The end dot grows by up to a quarter of the stroke and back within each 1.2 s period.
        double phase = (this.timeMillis % 1200L) / 1200.0;
        float radius = stroke / 2.0F * (1.0F + 0.25F * (float) Math.sin(2.0 * Math.PI * phase));
        double angle = Math.toRadians(sweep - 90.0F);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(oval.centerX() + (float) (diameter / 2.0F * Math.cos(angle)), oval.centerY() + (float) (diameter / 2.0F * Math.sin(angle)), radius, paint);
    }
}
