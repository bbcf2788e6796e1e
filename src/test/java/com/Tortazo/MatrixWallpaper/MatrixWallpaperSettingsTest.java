/*
 * Opens MatrixWallpaperSettings under Robolectric, taps rows of its list by position, works the
 * dialogs those rows open, and reads what lands in the preferences file that the wallpaper reads.
 * Row 0 is the category header, so the group's item k sits at row k + 1: speed at 1, trail colour
 * at 5 and model at 7.
 */
package com.Tortazo.MatrixWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Drives the settings screen as a user does and reads what it stores where the wallpaper reads. */
@RunWith(RobolectricTestRunner.class)
public class MatrixWallpaperSettingsTest {
    private MatrixWallpaperSettings activity;
    private SharedPreferences prefs;

    @Before
    public void open() {
        activity = Robolectric.setupActivity(MatrixWallpaperSettings.class);
        prefs = activity.getSharedPreferences(MatrixWallpaper.SHARED_PREFS_NAME, 0);
    }

    /** Taps the item at this position in the list (the category's header is 0). */
    private AlertDialog tap(int position) {
        activity.getListView().performItemClick(null, position, 0);
        // Running the main looper's queued work lets the click show its dialog before the latest
        // dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setColor(AlertDialog dialog, int red, int green, int blue) {
        ((SeekBar) dialog.findViewById(R.id.red)).setProgress(red);
        ((SeekBar) dialog.findViewById(R.id.green)).setProgress(green);
        ((SeekBar) dialog.findViewById(R.id.blue)).setProgress(blue);
    }

    private static String shown(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.red_value)).getText() + " "
                + ((TextView) dialog.findViewById(R.id.green_value)).getText() + " "
                + ((TextView) dialog.findViewById(R.id.blue_value)).getText();
    }

    @Test
    public void theScreenListsTheEightSettings() {
        // All eight items sit in the screen's first entry, a group, in the order given by the
        // settings resource.
        PreferenceGroup general = (PreferenceGroup) activity.getPreferenceScreen().getPreference(0);
        String[][] items = {{"speed", "Speed"}, {"Scale", "Scale"}, {"TrailBrightness", "Trail brightness"},
                {"backgroundBrightness", "Background brightness"}, {"TrailColor", "Trail colour"},
                {"backgroundColor", "Background colour"}, {"model", "Model"}, {"disableTouch", "Disable touch"}};
        assertEquals(items.length, general.getPreferenceCount());
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i][0], general.getPreference(i).getKey());
            assertEquals(items[i][1], general.getPreference(i).getTitle());
        }
    }

    @Test
    public void theSpeedSliderStoresOnOkOnly() {
        AlertDialog dialog = tap(1);
        ((SeekBar) dialog.findViewById(R.id.data)).setProgress(70);
        // OK stores the slider's progress under "speed".
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(70, prefs.getInt("speed", -1));

        dialog = tap(1);
        ((SeekBar) dialog.findViewById(R.id.data)).setProgress(20);
        // Cancel after moving the slider to 20 must leave the stored 70 in place.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(70, prefs.getInt("speed", -1));
        // Reopening shows the stored 70, not the cancelled 20.
        assertEquals(70, ((SeekBar) tap(1).findViewById(R.id.data)).getProgress());
    }

    @Test
    public void theTrailColourDialogOpensOnItsValueAndStoresOnOkOnly() {
        AlertDialog dialog = tap(5);
        // Before anything is stored, the dialog opens on the item's default, white.
        assertEquals("255 255 255", shown(dialog));
        setColor(dialog, 10, 20, 30);
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        // ColorPreference writes only on a positive result, so after Cancel the key is still
        // absent.
        assertFalse(prefs.contains("TrailColor"));

        dialog = tap(5);
        setColor(dialog, 255, 128, 0);
        // The preview adds full alpha to the packed colour: 255<<16 | 128<<8 | 0 = 0xff8000, shown
        // as 0xffff8000.
        assertEquals(0xffff8000, ((ColorDrawable) dialog.findViewById(R.id.preview).getBackground()).getColor());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The stored value has no alpha byte, the 0xRRGGBB form that ColorPreference writes.
        assertEquals(0xff8000, prefs.getInt("TrailColor", -1));
        assertEquals("255 128 0", shown(tap(5)));
    }

    @Test
    public void choosingBoxStoresItUnderModel() {
        // Row 1 of the model choice list is "Box", going by the stored result.
        tap(7).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Box", prefs.getString("model", null));
    }
}
