// Stand-in for Compose UI on Android (not served): Text, shown as a TextView.
package app.sync;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

public final class TextViews {
    private TextViews() {
    }

    /** Text colour inside surfaces and buttons (LocalContentColor); null outside them. */
    public static final LocalKey contentColor = new LocalKey(null, (byte) 1);

    /**
     * Colour: color, else the style's, else the content colour, else the theme's text colour.
     * Size: fontSize, else the style's, else 14sp. Weights of 600 and more are bold. overflow 2
     * ellipsizes; maxLines 0 means unlimited.
     */
    public static void text(String text, UiModifier modifier, long color, long fontSize, TextWeight weight, long letterSpacing, TextAlignment align, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TextStyleSpec style, UiComposer composer, int changed, int changed1, int defaults) {
        TextView view = new TextView(composer.context());
        view.setText(text);
        long resolved = color != 0L ? color : style != null && style.color != 0L ? style.color : 0L;
        if (resolved == 0L) {
            Object content = composer.readLocal(contentColor);
            resolved = content != null ? (Long) content : ((ThemeColors) composer.readLocal(ThemeLocals.current)).textColor;
        }
        view.setTextColor(Colors.toArgb(resolved));
        long size = fontSize != 0L ? fontSize : style != null ? style.fontSize : 0L;
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size != 0L ? TextUnits.value(size) : 14f);
        TextWeight resolvedWeight = weight != null ? weight : style != null ? style.weight : null;
        if (resolvedWeight != null && resolvedWeight.weight >= 600) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (align != null) {
            view.setGravity(align.gravity());
        }
        if (maxLines > 0) {
            view.setMaxLines(maxLines);
        }
        if (overflow == 2) {
            view.setEllipsize(TextUtils.TruncateAt.END);
        }
        composer.addView(view, modifier);
    }
}
