/*
 * Static helpers that each create a TheHiSelfiePreferences for the given context and store one
 * camera setting. Most write a fixed token such as "High", "mediumRes", "muteOn" or "faceOff"; the
 * timer and scene-mode helpers store the caller's string. Any exception is caught and logged under
 * EXCEPTION_KEY, so callers never see a failure and cannot tell whether the write happened. Code
 * that reads these settings must compare against the exact tokens written here, including their
 * case.
 */
package com.prirara.voicecamera.preferences;

import android.content.Context;
import android.util.Log;

public class PreferenceWriterMode {
  /**
   * Log tag shared by every catch block below.
   */
  protected static final String EXCEPTION_KEY = "xception";

  /**
   * The timer string is stored as given, with no check on its format.
   */
  public static void writeSecondsTime(Context mContext, String mSelectedTime) {
    try {
      TheHiSelfiePreferences mSelfiePreferences = new TheHiSelfiePreferences(mContext);
      mSelfiePreferences.createSelfieTimerPreference(mSelectedTime);
    } catch (Exception mException) {
      Log.e(EXCEPTION_KEY, "from write00SecondsTime" + " " + mException.toString());
    }
  }

  /**
   * writeExpoHigh and writeExpoLow are a pair that store "High" or "Low" through createExpo.
   */
  public static void writeExpoHigh(Context mContext) {
    try {
      TheHiSelfiePreferences mSelfiePreferences = new TheHiSelfiePreferences(mContext);
      mSelfiePreferences.createExpo("High");
    } catch (Exception mException) {
      Log.e(EXCEPTION_KEY, "from writeExpoHigh" + " " + mException.toString());
    }
  }

  public static void writeExpoLow(Context mContext) {
    try {
      TheHiSelfiePreferences mSelfiePreferences = new TheHiSelfiePreferences(mContext);
      mSelfiePreferences.createExpo("Low");
    } catch (Exception mException) {
      Log.e(EXCEPTION_KEY, "from writeExpoLow" + " " + mException.toString());
    }
  }


  /**
   * The three resolution helpers store "highRes", "mediumRes" or "lowRes" under the same
   * photo-resolution setting, so the last call wins.
   */
  public static void writeHighResOn(Context mContext) {
    try {
      TheHiSelfiePreferences mSelfiePreferences = new TheHiSelfiePreferences(mContext);
      mSelfiePreferences.createPhotoResolutionPreference("highRes");
    } catch (Exception mException) {
      Log.e(EXCEPTION_KEY, "from writeHighResOn" + " " + mException.toString());
    }
  }

  public static void writeMediumResOn(Context mContext) {
    try {
      TheHiSelfiePreferences mSelfiePreferences = new TheHiSelfiePreferences(mContext);
      mSelfiePreferences.createPhotoResolutionPreference("mediumRes");
    } catch (Exception mException) {
      Log.e(EXCEPTION_KEY, "from writeMediumResOn" + " " + mException.toString());
    }
  }

  public static void writeLowResOn(Context mContext) {
    try {
      TheHiSelfiePreferences mSelfiePreferences = new TheHiSelfiePreferences(mContext);
      mSelfiePreferences.createPhotoResolutionPreference("lowRes");
    } catch (Exception mException) {
      Log.e(EXCEPTION_KEY, "from writeLowResOn" + " " + mException.toString());
    }
  }

  /**
   * Mute is stored as the string "muteOn" or "muteOff", not as a boolean.
   */
  public static void writeMuteOn(Context mContext) {
    try {
      TheHiSelfiePreferences mSelfiePreferences = new TheHiSelfiePreferences(mContext);
      mSelfiePreferences.createMutePreference("muteOn");
    } catch (Exception mException) {
      Log.e(EXCEPTION_KEY, "from writeMuteOn" + " " + mException.toString());
    }
  }

  public static void writeMuteOff(Context mContext) {
    try {
      TheHiSelfiePreferences mSelfiePreferences = new TheHiSelfiePreferences(mContext);
      mSelfiePreferences.createMutePreference("muteOff");
    } catch (Exception mException) {
      Log.e(EXCEPTION_KEY, "from writeMuteOff" + " " + mException.toString());
    }
  }

  /**
   * Red-eye is stored as "redEyeOn" or "redEyeOff", and each write is also logged at error level.
   */
  public static void writeRedEyeOn(Context mContext) {
    try {
      TheHiSelfiePreferences mSelfiePreferences = new TheHiSelfiePreferences(mContext);
      mSelfiePreferences.createRedEyePreference("redEyeOn");
      Log.e("write", "redOn");
    } catch (Exception mException) {
      Log.e(EXCEPTION_KEY, "from writeRedEyeOn" + " " + mException.toString());
    }
  }

  public static void writeRedEyeOff(Context mContext) {
    try {
      TheHiSelfiePreferences mSelfiePreferences = new TheHiSelfiePreferences(mContext);
      mSelfiePreferences.createRedEyePreference("redEyeOff");
      Log.e("write", "redOff");

    } catch (Exception mException) {
      Log.e(EXCEPTION_KEY, "from writeRedEyeOff" + " " + mException.toString());
    }
  }

  /**
   * Face detection is stored as "faceOn" or "faceOff".
   */
  public static void writeFaceOn(Context mContext) {
    try {
      TheHiSelfiePreferences mSelfiePreferences = new TheHiSelfiePreferences(mContext);
      mSelfiePreferences.createFaceDetectorPreference("faceOn");
      Log.e("face", "redOn");
    } catch (Exception mException) {
      Log.e(EXCEPTION_KEY, "from writeFaceOn" + " " + mException.toString());
    }
  }

  public static void writeFaceOff(Context mContext) {
    try {
      TheHiSelfiePreferences mSelfiePreferences = new TheHiSelfiePreferences(mContext);
      mSelfiePreferences.createFaceDetectorPreference("faceOff");
      Log.e("face", "redOff");

    } catch (Exception mException) {
      Log.e(EXCEPTION_KEY, "from writeFaceOff" + " " + mException.toString());
    }
  }

  /**
   * The scene mode is stored as given.
   */
  public static void writeSceneMode(Context mContext, String mSceneMode) {
    try {
      TheHiSelfiePreferences mSelfiePreferences = new TheHiSelfiePreferences(mContext);
      mSelfiePreferences.createSceneModePreference(mSceneMode);
    } catch (Exception mException) {
      Log.e(EXCEPTION_KEY, "from writeSceneMode" + " " + mException.toString());
    }
  }
}
