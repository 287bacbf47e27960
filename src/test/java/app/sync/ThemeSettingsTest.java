/*
 * Opens the settings screen of the launched app and checks the appearance card's theme options:
 * their order, which radio button is checked, the colour of the option labels and the key kept in
 * shared preferences. Options are found by walking the view tree for radio buttons and pairing
 * each with the text label in its parent row. One test lowers the SDK level to make the wallpaper
 * note appear. Another stores a theme key before launch to check what is applied at start.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.santhoshveer.sanhrfit.MainActivity;
import com.santhoshveer.sanhrfit.StartApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The appearance card of the settings screen, run from the start. */
@RunWith(RobolectricTestRunner.class)
public class ThemeSettingsTest {
    private static final String WALLPAPER_NOTE = "Wallpaper colors require Android 12 or newer.";

    private static MainActivity openSettings() {
        MainActivity activity = StartApp.launch().get();
        assertTrue(StartApp.tap(activity, "Settings"));
        StartApp.settle(activity);
        return activity;
    }

    /** Each option's label with its radio button, in screen order. */
    private static Map<String, RadioButton> options(MainActivity activity) {
        List<RadioButton> radios = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), radios);
        Map<String, RadioButton> options = new LinkedHashMap<>();
        for (RadioButton radio : radios) {
            // The label is the first non-radio TextView in the radio's parent row; if a label
            // appears twice, the later radio replaces the earlier one.
            options.put(textIn((ViewGroup) radio.getParent()).getText().toString(), radio);
        }
        return options;
    }

    /**
     * Depth-first collection in child order, which keeps the radios in screen order for the
     * LinkedHashMap.
     */
    private static void collect(View view, List<RadioButton> radios) {
        if (view instanceof RadioButton) {
            radios.add((RadioButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), radios);
            }
        }
    }

    /**
     * Labels of every checked radio, collected as a list so that the asserts can see when none or
     * several are checked.
     */
    private static List<String> checked(MainActivity activity) {
        List<String> checked = new ArrayList<>();
        for (Map.Entry<String, RadioButton> option : options(activity).entrySet()) {
            if (option.getValue().isChecked()) {
                checked.add(option.getKey());
            }
        }
        return checked;
    }

    private static int labelColor(MainActivity activity, String label) {
        // Current colour of the option's label text, used to tell which theme is drawn.
        return textIn((ViewGroup) options(activity).get(label).getParent()).getCurrentTextColor();
    }

    private static TextView textIn(ViewGroup row) {
        for (int i = 0; i < row.getChildCount(); i++) {
            // A RadioButton is itself a TextView, so it is skipped to reach the label.
            if (row.getChildAt(i) instanceof TextView && !(row.getChildAt(i) instanceof RadioButton)) {
                return (TextView) row.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void pickingDarkByRowAndLightByRadioAppliesAndKeepsTheChoice() {
        MainActivity activity = openSettings();
        assertEquals(List.of("System default", "Light", "Dark", "AMOLED black", "Wallpaper colors"), new ArrayList<>(options(activity).keySet()));
        assertEquals(List.of("System default"), checked(activity));
        assertFalse(StartApp.screenText(activity).contains(WALLPAPER_NOTE));
        // Label colour under the default choice; picking Light later must give the same colour
        // back.
        int lightText = labelColor(activity, "Dark");

        // Tapping the label text selects the option through its row.
        assertTrue(StartApp.tap(activity, "Dark"));
        StartApp.settle(activity);
        assertEquals(List.of("Dark"), checked(activity));
        assertEquals("dark", activity.themeKey.getValue());
        assertNotEquals(lightText, labelColor(activity, "Dark"));
        // The label now uses the dark theme's text colour, converted to ARGB.
        assertEquals(Colors.toArgb(ThemeColors.forKey("dark", activity).textColor), labelColor(activity, "Dark"));

        // This time the radio button itself is clicked.
        options(activity).get("Light").performClick();
        StartApp.settle(activity);
        assertEquals(List.of("Light"), checked(activity));
        assertEquals(lightText, labelColor(activity, "Dark"));
        Context app = RuntimeEnvironment.getApplication();
        // The choice is written to shared preferences under THEME_KEY.
        assertEquals("light", app.getSharedPreferences(MainActivity.PREFS, Context.MODE_PRIVATE).getString(MainActivity.THEME_KEY, null));
    }

    @Test
    public void wallpaperNoteShowsBelowApi31() {
        int sdk = Build.VERSION.SDK_INT;
        // The SDK level is forced to 30 for this test and restored in finally, so other tests see
        // the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            assertTrue(StartApp.screenText(openSettings()).contains(WALLPAPER_NOTE));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void storedKeyIsAppliedAtStartAndAnUnknownOneChecksNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes at once, so the key is in place before the app is launched.
        app.getSharedPreferences(MainActivity.PREFS, Context.MODE_PRIVATE).edit().putString(MainActivity.THEME_KEY, "amoled").commit();
        MainActivity activity = openSettings();
        assertEquals(List.of("AMOLED black"), checked(activity));
        // Even the Light label is drawn in the AMOLED theme's text colour.
        assertEquals(Colors.toArgb(ThemeColors.forKey("amoled", activity).textColor), labelColor(activity, "Light"));

        app.getSharedPreferences(MainActivity.PREFS, Context.MODE_PRIVATE).edit().putString(MainActivity.THEME_KEY, "sepia").commit();
        activity = openSettings();
        // An unknown key still lists all five options but checks none.
        assertEquals(5, options(activity).size());
        assertEquals(List.of(), checked(activity));
    }
}
