package app.sync;

import android.widget.RadioButton;

import kotlin.jvm.functions.Function0;

/** Form controls of the settings screen. */
public final class ControlKit {
    private ControlKit() {
    }

    /**
     * A radio button showing selected; a tap calls onClick (the caller changes the selection).
     * colors are the theme's default here.
     */
    public static void radioButton(boolean selected, Function0 onClick, UiModifier modifier, boolean disabled, Object colors, UiComposer composer, int changed) {
        RadioButton button = new RadioButton(composer.context());
        button.setChecked(selected);
        button.setEnabled(!disabled);
        // The view would toggle itself on a tap; the state comes from selected instead.
        button.setOnClickListener(view -> {
            button.setChecked(selected);
            if (onClick != null) {
                onClick.invoke();
            }
        });
        composer.addView(button, modifier);
    }
}
