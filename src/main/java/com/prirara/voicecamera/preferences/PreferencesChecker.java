/*
 * Loads each saved camera setting at startup and copies it into static flags on IndexActivity,
 * writing a default value back to storage when a setting has never been saved.
 * checkHiSelfiePreferences stores the given Context in a shared static field and then runs six
 * private checks in a fixed order: mute, resolution, timer, red eye, face detector and exposure.
 * Each check reads its value through a new TheHiSelfiePreferences instance and compares the string
 * against known values. A missing key comes back as a null map value, so the first equals call
 * throws NullPointerException, and each check's inner catch treats that as "not set yet".
 */
package com.prirara.voicecamera.preferences;

import android.content.Context;
import android.util.Log;

import com.prirara.voicecamera.activities.IndexActivity;

import java.util.HashMap;

public class PreferencesChecker {
    protected static final String EXCEPTION_KEY = "xception";
    /**
     * Shared by all six private checks, which read it instead of taking a parameter, so it must be
     * assigned before any of them runs.
     */
    private static Context context;

    public static void checkHiSelfiePreferences(Context context_) {
        try {
            // Assigned first because every check below builds its TheHiSelfiePreferences from this
            // field.
            context = context_;

            // Each check catches its own exceptions, so a failure in one still lets the later
            // checks run and leaves the earlier flags as already set.
            checkMuteSettings();
            checkPhotoResolutionSettings();
            checkSelfieTimes();
            checkRedEyeReduction();
            checkFaceDetector();
            checkExpoPrefer();

        } catch (Exception e) {
            // Reached only if something outside the individual checks throws, because each check
            // swallows its own exceptions.
            Log.e(EXCEPTION_KEY, "from checkHiSelfiePreferences " + e.toString());
        }
    }

    /**
     * Sets exactly one of isExpoHigh and isExpoLow, from the stored "High" or "Low"; a missing or
     * unrecognised value defaults to Low.
     */
    private static void checkExpoPrefer() {
        try {
            try {
                // The map always has the single key "expoFlag"; its value is null when nothing has
                // been saved under that key.
                HashMap<String, String> result = new TheHiSelfiePreferences(context).getExpo();

                // A null stored value makes equals throw here, which sends control to the
                // NullPointerException handler below rather than the else branch.
                if (result.get("expoFlag").equals("High")) {
                    IndexActivity.isExpoHigh = true;
                    IndexActivity.isExpoLow = false;
                } else if (result.get("expoFlag").equals("Low")) {
                    IndexActivity.isExpoHigh = false;
                    IndexActivity.isExpoLow = true;

                } else {
                    // A stored string other than "High" or "Low", such as "Medium", is overwritten
                    // with "Low" so later reads match a known branch.
                    new TheHiSelfiePreferences(context).createExpo("Low");
                    IndexActivity.isExpoHigh = false;
                    IndexActivity.isExpoLow = true;
                }

            } catch (NullPointerException e) {
                // Handles a key that has never been saved (or a null map from getExpo) by saving
                // "Low" as the default and mirroring it in the flags.
                new TheHiSelfiePreferences(context).createExpo("Low");
                IndexActivity.isExpoHigh = false;
                IndexActivity.isExpoLow = true;

            }

        } catch (Exception e) {
            Log.e(EXCEPTION_KEY, "from checkFaceDetector" + e.toString());
        }

    }

    /**
     * Stored "faceOn" gives true and "faceOff" gives false; an unset or unrecognised value is
     * replaced with "faceOn", so the detector starts enabled by default.
     */
    private static void checkFaceDetector() {

        try {
            try {
                HashMap<String, String> result = new TheHiSelfiePreferences(context).getFaceDetectorPreference();

                if (result.get("facedetectorFlag").equals("faceOn")) {
                    IndexActivity.isFaceDetector = true;
                } else if (result.get("facedetectorFlag").equals("faceOff")) {
                    IndexActivity.isFaceDetector = false;

                } else {
                    new TheHiSelfiePreferences(context).createFaceDetectorPreference("faceOn");
                    IndexActivity.isFaceDetector = true;
                }

            } catch (NullPointerException e) {
                // A missing key lands here via the null equals call and persists "faceOn" so the
                // next startup takes the first branch.
                new TheHiSelfiePreferences(context).createFaceDetectorPreference("faceOn");
                IndexActivity.isFaceDetector = true;

            }

        } catch (Exception e) {
            Log.e(EXCEPTION_KEY, "from checkFaceDetector" + e.toString());
        }

    }

    /**
     * The result is true only for the exact string "redEyeOn"; any other non-null string,
     * including "redEyeOff", gives false without writing anything.
     */
    private static void checkRedEyeReduction() {

        try {
            try {
                HashMap<String, String> result = new TheHiSelfiePreferences(context).getRedEyePreference();

                // If the key was never saved, the null value throws here and the handler below
                // stores "redEyeOff".
                if (result.get("redEyeFlag").equals("redEyeOn")) {
                    IndexActivity.isRedEye = true;
                } else if (result.get("redEyeFlag").equals("redEyeOn") == false) {

                    IndexActivity.isRedEye = false;

                } else {
                    new TheHiSelfiePreferences(context).createRedEyePreference("redEyeOff");
                    IndexActivity.isRedEye = false;
                }

            } catch (NullPointerException e) {
                // This is the only path in this method that writes a value, and it is used only
                // when nothing was stored for the key.
                new TheHiSelfiePreferences(context).createRedEyePreference("redEyeOff");
                IndexActivity.isRedEye = false;

            }

        } catch (Exception e) {
            Log.e(EXCEPTION_KEY, "from checkRedEyeReduction" + e.toString());
        }
    }

    /**
     * Keeps the eleven timer flags one-hot: each branch sets exactly one of is00Seconds to
     * is10Seconds to true and clears the other ten. For example, a stored "07 Seconds" matches the
     * fourth comparison and leaves only is07Seconds true.
     */
    private static void checkSelfieTimes() {
        try {
            try {
                HashMap<String, String> result = new TheHiSelfiePreferences(context).getSelfieTimerPreference();

                // Matching is exact string equality, so the leading zero matters: "7 Seconds"
                // would not match "07 Seconds" and would fall to the default.
                if (result.get("selfieTimerFlag").equals("10 Seconds")) {
                    IndexActivity.is00Seconds = false;
                    IndexActivity.is01Seconds = false;
                    IndexActivity.is02Seconds = false;
                    IndexActivity.is03Seconds = false;
                    IndexActivity.is04Seconds = false;
                    IndexActivity.is05Seconds = false;
                    IndexActivity.is06Seconds = false;
                    IndexActivity.is07Seconds = false;
                    IndexActivity.is08Seconds = false;
                    IndexActivity.is09Seconds = false;
                    IndexActivity.is10Seconds = true;

                } else if (result.get("selfieTimerFlag").equals("09 Seconds")) {
                    IndexActivity.is00Seconds = false;
                    IndexActivity.is01Seconds = false;
                    IndexActivity.is02Seconds = false;
                    IndexActivity.is03Seconds = false;
                    IndexActivity.is04Seconds = false;
                    IndexActivity.is05Seconds = false;
                    IndexActivity.is06Seconds = false;
                    IndexActivity.is07Seconds = false;
                    IndexActivity.is08Seconds = false;
                    IndexActivity.is09Seconds = true;
                    IndexActivity.is10Seconds = false;

                } else if (result.get("selfieTimerFlag").equals("08 Seconds")) {
                    IndexActivity.is00Seconds = false;
                    IndexActivity.is01Seconds = false;
                    IndexActivity.is02Seconds = false;
                    IndexActivity.is03Seconds = false;
                    IndexActivity.is04Seconds = false;
                    IndexActivity.is05Seconds = false;
                    IndexActivity.is06Seconds = false;
                    IndexActivity.is07Seconds = false;
                    IndexActivity.is08Seconds = true;
                    IndexActivity.is09Seconds = false;
                    IndexActivity.is10Seconds = false;

                } else if (result.get("selfieTimerFlag").equals("07 Seconds")) {
                    IndexActivity.is00Seconds = false;
                    IndexActivity.is01Seconds = false;
                    IndexActivity.is02Seconds = false;
                    IndexActivity.is03Seconds = false;
                    IndexActivity.is04Seconds = false;
                    IndexActivity.is05Seconds = false;
                    IndexActivity.is06Seconds = false;
                    IndexActivity.is07Seconds = true;
                    IndexActivity.is08Seconds = false;
                    IndexActivity.is09Seconds = false;
                    IndexActivity.is10Seconds = false;

                } else if (result.get("selfieTimerFlag").equals("06 Seconds")) {
                    IndexActivity.is00Seconds = false;
                    IndexActivity.is01Seconds = false;
                    IndexActivity.is02Seconds = false;
                    IndexActivity.is03Seconds = false;
                    IndexActivity.is04Seconds = false;
                    IndexActivity.is05Seconds = false;
                    IndexActivity.is06Seconds = true;
                    IndexActivity.is07Seconds = false;
                    IndexActivity.is08Seconds = false;
                    IndexActivity.is09Seconds = false;
                    IndexActivity.is10Seconds = false;

                } else if (result.get("selfieTimerFlag").equals("05 Seconds")) {
                    IndexActivity.is00Seconds = false;
                    IndexActivity.is01Seconds = false;
                    IndexActivity.is02Seconds = false;
                    IndexActivity.is03Seconds = false;
                    IndexActivity.is04Seconds = false;
                    IndexActivity.is05Seconds = true;
                    IndexActivity.is06Seconds = false;
                    IndexActivity.is07Seconds = false;
                    IndexActivity.is08Seconds = false;
                    IndexActivity.is09Seconds = false;
                    IndexActivity.is10Seconds = false;

                } else if (result.get("selfieTimerFlag").equals("04 Seconds")) {
                    IndexActivity.is00Seconds = false;
                    IndexActivity.is01Seconds = false;
                    IndexActivity.is02Seconds = false;
                    IndexActivity.is03Seconds = false;
                    IndexActivity.is04Seconds = true;
                    IndexActivity.is05Seconds = false;
                    IndexActivity.is06Seconds = false;
                    IndexActivity.is07Seconds = false;
                    IndexActivity.is08Seconds = false;
                    IndexActivity.is09Seconds = false;
                    IndexActivity.is10Seconds = false;

                } else if (result.get("selfieTimerFlag").equals("03 Seconds")) {
                    IndexActivity.is00Seconds = false;
                    IndexActivity.is01Seconds = false;
                    IndexActivity.is02Seconds = false;
                    IndexActivity.is03Seconds = true;
                    IndexActivity.is04Seconds = false;
                    IndexActivity.is05Seconds = false;
                    IndexActivity.is06Seconds = false;
                    IndexActivity.is07Seconds = false;
                    IndexActivity.is08Seconds = false;
                    IndexActivity.is09Seconds = false;
                    IndexActivity.is10Seconds = false;

                } else if (result.get("selfieTimerFlag").equals("02 Seconds")) {
                    IndexActivity.is00Seconds = false;
                    IndexActivity.is01Seconds = false;
                    IndexActivity.is02Seconds = true;
                    IndexActivity.is03Seconds = false;
                    IndexActivity.is04Seconds = false;
                    IndexActivity.is05Seconds = false;
                    IndexActivity.is06Seconds = false;
                    IndexActivity.is07Seconds = false;
                    IndexActivity.is08Seconds = false;
                    IndexActivity.is09Seconds = false;
                    IndexActivity.is10Seconds = false;

                } else if (result.get("selfieTimerFlag").equals("01 Seconds")) {
                    IndexActivity.is00Seconds = false;
                    IndexActivity.is01Seconds = true;
                    IndexActivity.is02Seconds = false;
                    IndexActivity.is03Seconds = false;
                    IndexActivity.is04Seconds = false;
                    IndexActivity.is05Seconds = false;
                    IndexActivity.is06Seconds = false;
                    IndexActivity.is07Seconds = false;
                    IndexActivity.is08Seconds = false;
                    IndexActivity.is09Seconds = false;
                    IndexActivity.is10Seconds = false;

                } else {
                    // A stored "00 Seconds" has no branch of its own and also ends up here, where
                    // the same value is written again. Any other unmatched string, such as "11
                    // Seconds", is replaced with "00 Seconds".
                    new TheHiSelfiePreferences(context).createSelfieTimerPreference("00 Seconds");
                    IndexActivity.is00Seconds = true;
                    IndexActivity.is01Seconds = false;
                    IndexActivity.is02Seconds = false;
                    IndexActivity.is03Seconds = false;
                    IndexActivity.is04Seconds = false;
                    IndexActivity.is05Seconds = false;
                    IndexActivity.is06Seconds = false;
                    IndexActivity.is07Seconds = false;
                    IndexActivity.is08Seconds = false;
                    IndexActivity.is09Seconds = false;
                    IndexActivity.is10Seconds = false;

                }

            } catch (NullPointerException e) {
                // An unset timer key throws on the first equals call and is initialised to "00
                // Seconds", which is the zero-delay flag.
                new TheHiSelfiePreferences(context).createSelfieTimerPreference("00 Seconds");
                IndexActivity.is00Seconds = true;
                IndexActivity.is01Seconds = false;
                IndexActivity.is02Seconds = false;
                IndexActivity.is03Seconds = false;
                IndexActivity.is04Seconds = false;
                IndexActivity.is05Seconds = false;
                IndexActivity.is06Seconds = false;
                IndexActivity.is07Seconds = false;
                IndexActivity.is08Seconds = false;
                IndexActivity.is09Seconds = false;
                IndexActivity.is10Seconds = false;

            }


        } catch (Exception e) {
            Log.e(EXCEPTION_KEY, "checkSelfieTimes" + e.toString());
        }
    }

    /**
     * Exactly one of the three resolution flags ends up true. The stored values "highRes",
     * "mediumRes" and "lowRes" select their flag, and anything else, including no value, is saved
     * and applied as "highRes".
     */
    private static void checkPhotoResolutionSettings() {

        try {
            try {
                HashMap<String, String> result = new TheHiSelfiePreferences(context).getPhotoResolutionPreference();

                if (result.get("photoResFlag").equals("highRes")) {
                    IndexActivity.isHighResolution = true;
                    IndexActivity.isLowResolution = false;
                    IndexActivity.isMediumResolution = false;

                } else if (result.get("photoResFlag").equals("mediumRes")) {
                    IndexActivity.isMediumResolution = true;
                    IndexActivity.isHighResolution = false;
                    IndexActivity.isLowResolution = false;

                } else if (result.get("photoResFlag").equals("lowRes")) {
                    IndexActivity.isLowResolution = true;
                    IndexActivity.isMediumResolution = false;
                    IndexActivity.isHighResolution = false;

                } else {
                    // Rewrites an unrecognised stored value so the next read matches the "highRes"
                    // branch directly.
                    new TheHiSelfiePreferences(context).createPhotoResolutionPreference("highRes");
                    IndexActivity.isHighResolution = true;
                    IndexActivity.isLowResolution = false;
                    IndexActivity.isMediumResolution = false;

                }
            } catch (NullPointerException e) {
                // A missing key reaches here through the null equals call and is initialised to
                // "highRes".
                new TheHiSelfiePreferences(context).createPhotoResolutionPreference("highRes");
                IndexActivity.isHighResolution = true;
                IndexActivity.isLowResolution = false;
                IndexActivity.isMediumResolution = false;

            }
        } catch (Exception e) {
            Log.e(EXCEPTION_KEY, "from checkPhotoResolutionSettings" + e.toString());
        }
    }

    /**
     * isCaptureMute is true only for the exact string "muteOn"; any other non-null value leaves
     * capture sound on without changing storage.
     */
    private static void checkMuteSettings() {

        try {
            try {
                HashMap<String, String> result = new TheHiSelfiePreferences(context).getMutePreference();

                // An unset key makes equals throw on null here, and only that case writes the
                // "muteOff" default below.
                if (result.get("muteFlag").equals("muteOn")) {
                    IndexActivity.isCaptureMute = true;
                } else if (result.get("muteFlag").equals("muteOn") == false) {

                    IndexActivity.isCaptureMute = false;

                } else {
                    new TheHiSelfiePreferences(context).createMutePreference("muteOff");
                    IndexActivity.isCaptureMute = false;
                }

            } catch (NullPointerException e) {
                new TheHiSelfiePreferences(context).createMutePreference("muteOff");
                IndexActivity.isCaptureMute = false;

            }

        } catch (Exception e) {
            Log.e(EXCEPTION_KEY, "from checkMuteSettings" + e.toString());
        }
    }
}
