package com.prirara.voicecamera.camera.hardware.resources.detector;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

import com.prirara.voicecamera.activities.SettingsActivity;

public class DeviceBrightness {

    /*
     * This method reads the current brightness level of device and returns brightness level in INT form
     */
    public static int getBrightnessLevel(Context context) {
        // Stays 0 when the brightness setting cannot be read.
        int brightness = 0;

        try {
            // The system brightness setting is stored on a 0 to 255 scale; it is returned as a
            // percentage.
            brightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            brightness = brightness * 100 / 255;
        } catch (Settings.SettingNotFoundException e) {

        }

        return brightness;

    }

    /*
     * This method is for refreshing brightness on Camera Screen to user-set value
     */
    public static void refreshCameraActivityBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams layoutparams = activity.getWindow().getAttributes();
        // Any negative value removes this window's override, so the system brightness applies.
        if (brightness < 0) {
            layoutparams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {

            layoutparams.screenBrightness = brightness;
        }
        // Changes to the attributes only take effect once they are written back to the window.
        activity.getWindow().setAttributes(layoutparams);
    }

    /*
     * This method is for refreshing brightness on Settings Screen to user-set value
     */
    public static void refreshCameraSettingsBrightness(SettingsActivity activity, float brightness) {
        WindowManager.LayoutParams layoutparams = activity.getWindow().getAttributes();
        // Same rule as the camera screen: a negative value means follow the system brightness.
        if (brightness < 0) {
            layoutparams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {

            layoutparams.screenBrightness = brightness;
        }
        activity.getWindow().setAttributes(layoutparams);


    }

}
