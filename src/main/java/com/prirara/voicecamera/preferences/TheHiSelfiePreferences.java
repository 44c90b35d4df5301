/*
 * Reads and writes the camera settings as strings in one private SharedPreferences file, one key
 * per setting. Each create method stores a single value and commits it at once. Each get method
 * returns a one-entry HashMap holding the stored string, or null when the key has never been
 * written. The reset methods remove keys so that the next startup check treats them as unset and
 * restores defaults. All methods catch their own exceptions and log them instead of throwing to
 * the caller.
 */
package com.prirara.voicecamera.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

public class TheHiSelfiePreferences {
    protected static final String EXCEPTION_KEY = "xception";
    // All Shared Preferences Keys
    public static final String SELFIETIMER_FLAG = "selfieTimerFlag";
    public static final String MUTE_FLAG = "muteFlag";
    public static final String PHOTORESOLUTION_FLAG = "photoResFlag";
    public static final String RED_EYE_FLAG = "redEyeFlag";
    public static final String FACE_DETECTOR_FLAG = "facedetectorFlag";
    public static final String SCENE_MODE_FLAG = "sceneFlag";
    public static final String EXPOSURE_FLAG = "expoFlag";
    // Shared Preferences
    SharedPreferences shared_preferences;
    // Name of the shared preferences file
    private final String HISELFIE_PREFERENCE = "high_selfie_prefer";
    // Editor for Shared Preferences
    SharedPreferences.Editor edit;
    // Context
    Context context;

    // Constructor
    public TheHiSelfiePreferences(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        this.shared_preferences = context.getSharedPreferences(HISELFIE_PREFERENCE, Context
                .MODE_PRIVATE);
        this.edit = shared_preferences.edit();
    }

    /**
     * Removes six setting keys in one commit; the scene-mode key is not among them and keeps its
     * value. The Toast is shown only after commit runs, and a failure in either is only logged.
     */
    public void resetPreference() {
        try {
            edit.remove(MUTE_FLAG);
            edit.remove(PHOTORESOLUTION_FLAG);
            edit.remove(SELFIETIMER_FLAG);
            edit.remove(RED_EYE_FLAG);
            edit.remove(FACE_DETECTOR_FLAG);
            edit.remove(EXPOSURE_FLAG);

            edit.commit();
            Toast.makeText(context, "Settings have been Reset!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(EXCEPTION_KEY, "from resetPreference " + e.toString());
        }

    }

    /**
     * Clearing the key is reported as "Turned Off" because PreferencesChecker maps a missing
     * red-eye key to the "redEyeOff" default on its next pass.
     */
    public void resetRedEyePreference() {
        try {
            edit.remove(RED_EYE_FLAG);
            edit.commit();
            Toast.makeText(context, "Red Eye Detector has been Turned Off!", Toast.LENGTH_SHORT)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(EXCEPTION_KEY,
                    "from resetResetPreference " + e.toString());
        }
    }

    //mute Preferences start--------------------------------------------
    public void createMutePreference(String Value) {
        try {
            edit.putString(MUTE_FLAG, Value);
            // commit writes synchronously before returning, so a read that follows in the same
            // thread sees the new value.
            edit.commit();
        } catch (Exception e) {
            Log.e(EXCEPTION_KEY,
                    "from createMutePreference " + e.toString());
        }
    }

    public HashMap<String, String> getMutePreference() {
        try {
            HashMap<String, String> user_preference = new HashMap<String, String>();
            // Using null as the getString default lets callers tell an unset key apart from any
            // stored string, because the map always holds this one key.
            user_preference.put(MUTE_FLAG, shared_preferences.getString(MUTE_FLAG, null));
            return user_preference;
        } catch (Exception e) {
            Log.e(EXCEPTION_KEY, "from getMutePreference " + e.toString());
        }
        // Null is returned only when building the map threw; callers then fail on result.get,
        // which the checker also treats as unset.
        return null;
    }    //mute Preferences end--------------------------------------------

    //scene preference start---------------------------------------------
    public void createSceneModePreference(String Value) {
        try {
            edit.putString(SCENE_MODE_FLAG, Value);
            edit.commit();
        } catch (Exception e) {
            Log.e(EXCEPTION_KEY,
                    "from createScenePreference " + e.toString());
        }
    }

    public HashMap<String, String> getSceneModePreference() {
        try {
            HashMap<String, String> user_preference = new HashMap<String, String>();
            // The scene-mode value has the same null-for-unset contract as the other getters, but
            // resetPreference never clears it.
            user_preference.put(SCENE_MODE_FLAG, shared_preferences.getString(SCENE_MODE_FLAG,
                    null));
            return user_preference;
        } catch (Exception e) {
            Log.e(EXCEPTION_KEY,
                    "from createScenePreference " + e.toString());
        }
        return null;
    }

    //scene preference end---------------------------------------------
    //face detection Preference start--------------------------------------------------------
    public void createFaceDetectorPreference(String Value) {
        try {
            edit.putString(FACE_DETECTOR_FLAG, Value);
            edit.commit();
        } catch (Exception e) {
            Log.e(EXCEPTION_KEY,
                    "from createFaceDetectorPreference " + e.toString());
        }
    }

    public HashMap<String, String> getFaceDetectorPreference() {
        try {
            HashMap<String, String> user_preference = new HashMap<String, String>();
            user_preference.put(FACE_DETECTOR_FLAG, shared_preferences.getString(
                    FACE_DETECTOR_FLAG, null));
            return user_preference;
        } catch (Exception e) {
            Log.e(EXCEPTION_KEY,
                    "from getFaceDetectorPreference " + e.toString());
        }
        return null;
    }//face detection Preference end--------------------------------------------------------

    //Photo Resolution Preference start--------------------------------------------------------
    public void createPhotoResolutionPreference(String Value) {
        try {
            edit.putString(PHOTORESOLUTION_FLAG, Value);
            edit.commit();
        } catch (Exception e) {
            Log.e(EXCEPTION_KEY, "from createPhotoResolutionPreference "
                    + e.toString());
        }
    }

    public HashMap<String, String> getPhotoResolutionPreference() {
        try {
            HashMap<String, String> user_preference = new HashMap<String, String>();
            user_preference.put(PHOTORESOLUTION_FLAG, shared_preferences.getString(
                    PHOTORESOLUTION_FLAG, null));
            return user_preference;
        } catch (Exception e) {
            Log.e(EXCEPTION_KEY, "from getPhotoResolutionPreference "
                    + e.toString());
        }
        return null;
    }//Photo Resolution Preference end--------------------------------------------------------

    //SelfieTimer Preference start--------------------------------------------------------
    public void createSelfieTimerPreference(String Value) {
        try {
            edit.putString(SELFIETIMER_FLAG, Value);
            edit.commit();
        } catch (Exception e) {
            Log.e(EXCEPTION_KEY,
                    "from createSelfieTimerPreference " + e.toString());
        }
    }

    // Express Exposure Preference Start

    public void createExpo(String Value) {
        try {

            // Stores the raw string; PreferencesChecker recognises only "High" and "Low" and
            // replaces anything else with "Low".
            edit.putString(EXPOSURE_FLAG, Value);
            edit.commit();
        } catch (Exception e) {
            Log.e(EXCEPTION_KEY,
                    "from createExposure Preference " + e.toString());
        }
    }

    public HashMap<String, String> getExpo() {
        try {
            HashMap<String, String> user_preference = new HashMap<String, String>();
            user_preference.put(EXPOSURE_FLAG, shared_preferences.getString(EXPOSURE_FLAG, null));

            return user_preference;
        } catch (Exception e) {
            Log.e(EXCEPTION_KEY, "from getExpo " + e.toString());
        }
        return null;
    }

    // Express Exposure Preference End

    public HashMap<String, String> getSelfieTimerPreference() {
        try {
            HashMap<String, String> user_preference = new HashMap<String, String>();
            // Returns the timer label exactly as stored, for example "05 Seconds", and
            // PreferencesChecker compares it by exact string equality.
            user_preference.put(SELFIETIMER_FLAG, shared_preferences.getString(SELFIETIMER_FLAG,
                    null));
            return user_preference;
        } catch (Exception e) {
            Log.e(EXCEPTION_KEY,
                    "from getSelfieTimerPreference " + e.toString());
        }
        return null;
    }//SelfieTimer Preference end--------------------------------------------------------

    //Red Eye Preference start--------------------------------------------------------
    public void createRedEyePreference(String Value) {
        try {
            edit.putString(RED_EYE_FLAG, Value);
            edit.commit();
        } catch (Exception e) {
            Log.e(EXCEPTION_KEY,
                    "from createRedEyePreference " + e.toString());
        }
    }

    public HashMap<String, String> getRedEyePreference() {
        try {
            HashMap<String, String> user_preference = new HashMap<String, String>();
            // Yields a null value after resetRedEyePreference, because that method removes this
            // key.
            user_preference.put(RED_EYE_FLAG, shared_preferences.getString(RED_EYE_FLAG, null));
            return user_preference;
        } catch (Exception e) {
            Log.e(EXCEPTION_KEY,
                    "from getRedEyePreference " + e.toString());
        }
        return null;
    }//Red Eye Preference end--------------------------------------------------------
}
