package com.prirara.voicecamera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.prirara.voicecamera.activities.CameraActivity;
import com.prirara.voicecamera.activities.IndexActivity;
import com.prirara.voicecamera.activities.SettingsActivity;
import com.prirara.voicecamera.camera.preview.classes.CameraPreview;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;

/**
 * Moves between the app's screens the way the app itself starts them, and clears the statics that
 * a screen shares, since the test classes share one sandbox.
 */
public final class Screens {

    private Screens() {
    }

    public static IndexActivity home() {
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    /** The screen that from has just started, built from the intent it was started with. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main thread, running what falls due. */
    public static void wait(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main thread until the condition holds, while background work goes on; fails after 10 s. */
    public static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            wait(Duration.ofMillis(50));
        }
        org.junit.Assert.assertTrue("timed out", condition.getAsBoolean());
    }

    public static void resetStatics() {
        SettingsActivity.seletedWaterMarkItems.clear();
        Arrays.fill(SettingsActivity.seletectWatermarks, false);
        SettingsActivity.isAutoMode = SettingsActivity.isNightMode = SettingsActivity.isPortraitMode = false;
        SettingsActivity.isEnable = false;
        CameraPreview.mywater_marks.clear();
        CameraActivity.cameraId = 0;
        CameraActivity.isTimerOn = CameraActivity.isManualFlashEnabled = CameraActivity.isFlashOff = false;
        CameraActivity.isAutoFlashEnabled = true;
        IndexActivity.isCaptureMute = IndexActivity.isRedEye = false;
        IndexActivity.data = null;
    }
}
