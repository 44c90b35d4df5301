/*
 * Static accessors over the app's default SharedPreferences for a camera text string and a mute
 * flag. Each call fetches the default preferences again and caches them in a static field.
 */
package com.prirara.voicecamera.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {
    private static SharedPreferences sharedPreferences;

    public static String PREF_CAMERA_MUTE = "PREF_CAMERA_MUTE";
    public static String CAMERA_TEXT;
    public static String PREF_CAMERA_TEXT = "PREF_CAMERA_TEXT";

    public Preferences() {
    }

    /**
     * Writes under the caller's key, but getCameraText reads only PREF_CAMERA_TEXT, so a value is
     * read back only when key equals PREF_CAMERA_TEXT.
     */
    public static void setCameraText(Context mContext, String key, String val) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, val);
        editor.apply();
    }

    public static String getCameraText(Context mContext) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Returns "camera" when no text has been stored.
        return sharedPreferences.getString(PREF_CAMERA_TEXT, "camera");
    }

    /**
     * As with setCameraText, only a value written under PREF_CAMERA_MUTE is seen by getMuteStatus.
     */
    public static void setMuteStatus(Context mContext, String key, boolean val) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }

    public static boolean getMuteStatus(Context mContext) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Returns false when no mute value has been stored.
        return sharedPreferences.getBoolean(PREF_CAMERA_MUTE, false);
    }
}
