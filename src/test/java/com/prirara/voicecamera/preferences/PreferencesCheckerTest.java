/*
 * Checks PreferencesChecker.checkHiSelfiePreferences, which reads settings from the
 * "high_selfie_prefer" shared preferences into static flags on IndexActivity. Each test first sets
 * the flags opposite to their defaults, so the assertions show that the checker itself wrote them.
 * With nothing stored, every flag takes its default and the default texts are stored. With unknown
 * texts, the flags still take their defaults.
 */
package com.prirara.voicecamera.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirara.voicecamera.activities.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesCheckerTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same file the checker reads and writes, opened directly to see what it stored.
     */
    private final SharedPreferences stored = app.getSharedPreferences("high_selfie_prefer", Context.MODE_PRIVATE);

    /**
     * Mute, red eye and high exposure off; face detection, high resolution, the 00-second timer
     * and low exposure on.
     */
    private static void assertDefaultFlags() {
        assertFalse(IndexActivity.isCaptureMute);
        assertFalse(IndexActivity.isRedEye);
        assertTrue(IndexActivity.isFaceDetector);
        assertTrue(IndexActivity.isHighResolution);
        assertTrue(IndexActivity.is00Seconds);
        assertTrue(IndexActivity.isExpoLow);
        assertFalse(IndexActivity.isExpoHigh);
    }

    @Test
    public void missingValuesTakeTheDefaultsAndStoreThem() {
        IndexActivity.isCaptureMute = IndexActivity.isRedEye = IndexActivity.isExpoHigh = true;
        IndexActivity.isFaceDetector = IndexActivity.isHighResolution = IndexActivity.is00Seconds = false;
        // is05Seconds is set too, because choosing the 00-second default also clears the 5-second
        // flag.
        IndexActivity.is05Seconds = true;

        PreferencesChecker.checkHiSelfiePreferences(app);

        assertDefaultFlags();
        assertFalse(IndexActivity.is05Seconds);
        // Each missing key is written with its default text.
        assertEquals("muteOff", stored.getString("muteFlag", null));
        assertEquals("redEyeOff", stored.getString("redEyeFlag", null));
        assertEquals("faceOn", stored.getString("facedetectorFlag", null));
        assertEquals("highRes", stored.getString("photoResFlag", null));
        assertEquals("00 Seconds", stored.getString("selfieTimerFlag", null));
        assertEquals("Low", stored.getString("expoFlag", null));
    }

    @Test
    public void unknownValuesFallBackToTheDefaults() {
        // commit() writes synchronously, so the values are stored before the checker reads them.
        stored.edit().putString("muteFlag", "loud").putString("redEyeFlag", "maybe").putString("facedetectorFlag", "blurry")
                .putString("photoResFlag", "ultraRes").putString("selfieTimerFlag", "5 Seconds")
                .putString("expoFlag", "Medium").commit();
        IndexActivity.isCaptureMute = IndexActivity.isRedEye = IndexActivity.isExpoHigh = true;
        IndexActivity.isFaceDetector = IndexActivity.isHighResolution = false;

        PreferencesChecker.checkHiSelfiePreferences(app);

        assertDefaultFlags();
        // Mute and red-eye keep an unknown text; the others are rewritten with their default.
        assertEquals("loud", stored.getString("muteFlag", null));
        assertEquals("maybe", stored.getString("redEyeFlag", null));
        assertEquals("faceOn", stored.getString("facedetectorFlag", null));
        assertEquals("highRes", stored.getString("photoResFlag", null));
        assertEquals("00 Seconds", stored.getString("selfieTimerFlag", null));
        assertEquals("Low", stored.getString("expoFlag", null));
    }
}
