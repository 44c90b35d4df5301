/*
 * Drives the settings screen as a user would, opening it from the home screen or the camera
 * screen. Each test checks what the screen shows, what it writes to the "high_selfie_prefer"
 * shared preferences, and the static flags it sets on SettingsActivity and IndexActivity. Every
 * test starts from cleared statics with two seconds already on the clock. The watermark tests work
 * through AlertDialog shadows: clickOnItem ticks a list item, press clicks a dialog button and
 * runs what it posts, and after a refusal the newest dialog shown is read back.
 */
package com.prirara.voicecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.prirara.voicecamera.activities.CameraActivity;
import com.prirara.voicecamera.activities.IndexActivity;
import com.prirara.voicecamera.activities.SettingsActivity;
import com.prirara.voicecamera.preferences.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /**
     * This is the same application context the activities use, so preferences read here are the
     * ones the screen wrote.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The screens keep their state in static fields that outlive a single test, so they are
        // cleared before each one.
        Screens.resetStatics();
        // The mute button ignores taps within a second of the clock's start.
        Screens.wait(Duration.ofSeconds(2));
    }

    private SettingsActivity openSettings() {
        IndexActivity home = Screens.home();
        home.findViewById(R.id.btn_settings).performClick();
        // Builds the settings screen from the very intent the Settings button started, keeping
        // whatever the home screen put in it.
        return Screens.next(home, SettingsActivity.class);
    }

    private static void select(SettingsActivity settings, int spinnerId, int position) {
        ((Spinner) settings.findViewById(spinnerId)).setSelection(position);
        // Runs the main looper, so the spinner's selection listener has fired before the caller
        // checks storage.
        Screens.idle();
    }

    private String stored(String key) {
        // Gives null for a key that was never written or has been removed.
        return app.getSharedPreferences("high_selfie_prefer", Context.MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void choicesAreStoredAndShownWhenTheScreenOpensAgain() {
        SettingsActivity settings = openSettings();
        // Positions count from zero. Photo quality 2 stores "lowRes", timer 3 stores "03 Seconds"
        // and exposure 0 stores "High".
        select(settings, R.id.spinnerPhotoQuality, 2);
        select(settings, R.id.spinnerSelfieTimer, 3);
        select(settings, R.id.spinnerExposure, 0);
        settings.findViewById(R.id.muterImage).performClick();
        ((CheckBox) settings.findViewById(R.id.redEyeDetector)).setChecked(true);
        ((CheckBox) settings.findViewById(R.id.faceDetectorCheck)).setChecked(false);
        assertEquals("lowRes", stored("photoResFlag"));
        assertEquals("03 Seconds", stored("selfieTimerFlag"));
        assertEquals("High", stored("expoFlag"));
        assertEquals("muteOn", stored("muteFlag"));

        // A new start reads everything back from storage.
        IndexActivity.isLowResolution = IndexActivity.is03Seconds = IndexActivity.isExpoHigh = false;
        IndexActivity.isCaptureMute = IndexActivity.isRedEye = false;
        IndexActivity.isFaceDetector = true;
        SettingsActivity again = openSettings();
        // Storage keeps keys while the spinner shows labels: "lowRes" comes back as the item "Low
        // Resolution".
        assertEquals("Low Resolution", ((Spinner) again.findViewById(R.id.spinnerPhotoQuality)).getSelectedItem());
        assertEquals("03 Seconds", ((Spinner) again.findViewById(R.id.spinnerSelfieTimer)).getSelectedItem());
        assertEquals("High", ((Spinner) again.findViewById(R.id.spinnerExposure)).getSelectedItem());
        // The mute image is identified by the resource it was created from.
        assertEquals(R.drawable.muteronimage,
                shadowOf(((android.widget.ImageView) again.findViewById(R.id.muterImage)).getDrawable()).getCreatedFromResId());
        assertTrue(((CheckBox) again.findViewById(R.id.redEyeDetector)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.faceDetectorCheck)).isChecked());
    }

    @Test
    public void muteTapsFlipWhateverStateWasRestored() {
        // commit writes at once, so the screen built next reads "muteOn" during its setup.
        app.getSharedPreferences("high_selfie_prefer", Context.MODE_PRIVATE).edit().putString("muteFlag", "muteOn").commit();
        SettingsActivity settings = openSettings();
        assertTrue(IndexActivity.isCaptureMute);

        settings.findViewById(R.id.muterImage).performClick();
        assertFalse(IndexActivity.isCaptureMute);
        assertEquals("muteOff", stored("muteFlag"));
        // One tap changes both the static flag and the stored value.
        assertFalse(Preferences.getMuteStatus(app));

        // A second tap within a second is taken for a double tap and ignored.
        settings.findViewById(R.id.muterImage).performClick();
        assertFalse(IndexActivity.isCaptureMute);
        // Once a full second has passed, the next tap counts again and turns mute back on.
        Screens.wait(Duration.ofSeconds(1));
        settings.findViewById(R.id.muterImage).performClick();
        assertTrue(IndexActivity.isCaptureMute);
        assertTrue(Preferences.getMuteStatus(app));
    }

    @Test
    public void cameraNameIsSavedOnlyWhenNotEmpty() {
        SettingsActivity settings = openSettings();
        EditText name = settings.findViewById(R.id.et_camera_txt);
        View edit = settings.findViewById(R.id.iv_edit_text);
        assertEquals("camera", name.getText().toString());
        assertFalse(name.isEnabled());

        // The edit icon works as a toggle: the first tap opens the field for typing and the second
        // tries to save.
        edit.performClick();
        name.setText("");
        edit.performClick();
        assertEquals("You cannot have empty field", ShadowToast.getTextOfLatestToast());
        // A refused empty name leaves the field open for another try.
        assertTrue(name.isEnabled());

        name.setText("My selfies");
        edit.performClick();
        assertFalse(name.isEnabled());
        assertEquals("My selfies", Preferences.getCameraText(app));
    }

    @Test
    public void volumeBarSetsTheMusicVolume() {
        SettingsActivity settings = openSettings();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        SeekBar bar = settings.findViewById(R.id.sb_volume);
        // The bar's range is the music stream's maximum, so each step of progress is one volume
        // step.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
        // Example: progress 3 gives music volume 3, with no scaling.
        bar.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void sceneModesComeFromTheCameraAndAPickShowsTheCrossButton() {
        // One back camera is enough here; the camera screen has to be open so that its camera's
        // parameters exist.
        CameraDevice.install(1);
        CameraActivity camera = CameraDevice.openFromHome().get();
        // The values are set only after the camera screen has opened, so the settings screen can
        // get them only by reading the camera when it builds its list.
        CameraDevice.setParameter("scene-mode-values", "auto,night,hdr");

        camera.findViewById(R.id.btn_settings).performClick();
        SettingsActivity settings = Screens.next(camera, SettingsActivity.class);
        Spinner scenes = settings.findViewById(R.id.spinnerSceneMode);
        assertEquals(3, scenes.getCount());
        // The raw values "auto", "night" and "hdr" appear as "Auto", "Night" and "HDR", in the
        // same order.
        assertEquals(List.of("Auto", "Night", "HDR"), List.of(scenes.getItemAtPosition(0), scenes.getItemAtPosition(1), scenes.getItemAtPosition(2)));

        select(settings, R.id.spinnerSceneMode, 1);
        assertTrue(SettingsActivity.isNightMode);
        // The scene is stored as its position, so "1" is the second entry, Night.
        assertEquals("1", stored("sceneFlag"));
        // The camera screen's static cross button is changed from the settings screen: it is shown
        // for Night and hidden again for Auto.
        assertEquals(View.VISIBLE, CameraActivity.btn_Cross.getVisibility());

        select(settings, R.id.spinnerSceneMode, 0);
        assertTrue(SettingsActivity.isAutoMode);
        assertFalse(SettingsActivity.isNightMode);
        assertEquals(View.GONE, CameraActivity.btn_Cross.getVisibility());
    }

    private static AlertDialog openWatermarkPicker(SettingsActivity settings) {
        settings.findViewById(R.id.btn_watermarkInfo).performClick();
        Screens.idle();
        // The screen does not hand the picker out, so the last dialog Robolectric saw shown is
        // taken.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        Screens.idle();
    }

    @Test
    public void watermarkPickerKeepsTheTickedItems() {
        SettingsActivity settings = openSettings();
        AlertDialog picker = openWatermarkPicker(settings);
        assertTrue(picker.isShowing());
        // Item 0 is ticked twice, which undoes it, so only items 1 and 2 are ticked when OK is
        // pressed.
        shadowOf(picker).clickOnItem(0);
        shadowOf(picker).clickOnItem(2);
        shadowOf(picker).clickOnItem(0);
        shadowOf(picker).clickOnItem(1);
        press(picker, AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("Location", "Date"), SettingsActivity.seletedWaterMarkItems);
        assertFalse(picker.isShowing());

        // Reopened, the picker shows the same ticks.
        AlertDialog again = openWatermarkPicker(settings);
        // The picker rebuilt by the same screen shows the ticks kept from the last OK.
        assertTrue(again.getListView().isItemChecked(1));
        assertTrue(again.getListView().isItemChecked(2));
        assertFalse(again.getListView().isItemChecked(0));
    }

    @Test
    public void weatherWithoutLocationIsRefused() {
        AlertDialog picker = openWatermarkPicker(openSettings());
        shadowOf(picker).clickOnItem(0);
        // Item 3 needs Location, which is not ticked, so it is dropped; only item 0 is kept,
        // stored as "Time", and the picker comes back as a new dialog.
        shadowOf(picker).clickOnItem(3);
        press(picker, AlertDialog.BUTTON_POSITIVE);
        assertEquals("You must enable Location for Weather!", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Time"), SettingsActivity.seletedWaterMarkItems);
        AlertDialog reopened = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(reopened != picker && reopened.isShowing());
        assertFalse(reopened.getListView().isItemChecked(3));
    }

    @Test
    public void emptyOkAsksForAPickAndCancelClearsEveryPick() {
        AlertDialog picker = openWatermarkPicker(openSettings());
        // OK with nothing ticked is refused, and a new picker is shown in place of the old one.
        press(picker, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Please Select Water Marks!", ShadowToast.getTextOfLatestToast());
        AlertDialog reopened = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(reopened.isShowing());

        shadowOf(reopened).clickOnItem(0);
        shadowOf(reopened).clickOnItem(2);
        // Cancel also drops the ticks made in this dialog, leaving the list empty and every flag
        // false.
        press(reopened, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(SettingsActivity.seletedWaterMarkItems.isEmpty());
        for (boolean ticked : SettingsActivity.seletectWatermarks) {
            assertFalse(ticked);
        }
    }

    @Test
    public void resetAllRemovesTheStoredSettings() {
        SettingsActivity settings = openSettings();
        // Position 1 stores "mediumRes".
        select(settings, R.id.spinnerPhotoQuality, 1);
        assertEquals("mediumRes", stored("photoResFlag"));

        settings.findViewById(R.id.resetallText).performClick();
        assertEquals("Settings have been Reset!", ShadowToast.getTextOfLatestToast());
        SharedPreferences prefs = app.getSharedPreferences("high_selfie_prefer", Context.MODE_PRIVATE);
        // Reset removes the keys rather than writing default values.
        assertFalse(prefs.contains("photoResFlag"));
        assertFalse(prefs.contains("muteFlag"));

        // The next start stores the defaults again.
        Screens.home();
        assertEquals("highRes", stored("photoResFlag"));
    }
}
