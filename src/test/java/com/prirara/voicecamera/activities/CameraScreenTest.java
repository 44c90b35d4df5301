/*
 * Drives CameraActivity under Robolectric with the camera and preview-surface shadows and checks
 * that taps, swipes, pinches, clicks and lifecycle steps reach the camera parameters and the views
 * on screen. Each test opens the screen through CameraDevice.openFromHome and then reads state
 * back, mostly from CameraActivity's static fields such as mCamera, imageOverlayer and
 * btn_flasher. Those statics live on between tests, so setUp clears them and installs the camera
 * before every test. Values stored under "high_selfie_prefer" before the screen opens change how
 * it sets up the camera. Tests that need timers or background work to finish move time forward
 * through Screens.
 */
package com.prirara.voicecamera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirara.voicecamera.CameraDevice;
import com.prirara.voicecamera.R;
import com.prirara.voicecamera.Screens;
import com.prirara.voicecamera.camera.face.tracker.DrawingView;
import com.prirara.voicecamera.camera.overlays.ImageOverlaysModel;
import com.prirara.voicecamera.camera.parameters.ZoomHandlerParamters;
import com.prirara.voicecamera.camera.preview.classes.CameraPreview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraDevice.PreviewSurface.class, CameraDevice.JpegCamera.class})
public class CameraScreenTest {

    // Shared by store and by the checks on broadcasts, so preferences written here are the ones
    // the opened screen reads.
    private final Context app = RuntimeEnvironment.getApplication();

    // Static state such as CameraActivity.mCamera, the watermark selection and the pinch distance
    // would otherwise carry over from the last test. Resetting mDist to 0 keeps an earlier pinch's
    // finger spread from skewing the first zoom step. With one camera installed the switch button
    // stays hidden. Mounted external storage lets a capture save its file.
    @Before
    public void setUp() {
        Screens.resetStatics();
        ZoomHandlerParamters.mDist = 0;
        CameraDevice.install(1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    // commit() writes at once rather than in the background, so the value is already stored when
    // the next openFromHome reads it.
    private void store(String key, String value) {
        app.getSharedPreferences("high_selfie_prefer", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    // Returns the resource id the shown drawable was built from, so checks can compare it with
    // R.drawable ids. Returns 0 when nothing is shown; tests that expect a cleared view check
    // getDrawable() for null instead.
    private static int shownResource(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    // Reads the mode from the live camera's parameters, so it shows what the screen really applied
    // and not only what the button icon claims.
    private static String flashMode() {
        return CameraActivity.mCamera.getParameters().getFlashMode();
    }

    @Test
    public void previewRunsWhileTheScreenIsShownAndTheCameraOpensAgainOnReturn() {
        // The controller is kept so the same screen can be paused, stopped and brought back later
        // in the test.
        ActivityController<CameraActivity> controller = CameraDevice.openFromHome();
        CameraActivity screen = controller.get();
        Camera first = CameraActivity.mCamera;
        ViewGroup previewLayout = screen.findViewById(R.id.camera_preview);
        // The preview layout must hold the CameraPreview first and the face-box DrawingView over
        // it.
        assertTrue(previewLayout.getChildAt(0) instanceof CameraPreview);
        assertTrue(previewLayout.getChildAt(1) instanceof DrawingView);
        assertSame(first, CameraPreview.previewCamera);
        assertSame(screen, CameraActivity.cameraContexter);
        assertTrue(shadowOf(first).isPreviewing());
        // A brightness of 1f is full brightness, set while the camera screen is open.
        assertEquals(1f, screen.getWindow().getAttributes().screenBrightness, 0f);

        // Face detection is on by default: a face the camera finds gets a box.
        Camera.Face face = new Camera.Face();
        // Camera face coordinates run from -1000 to 1000, so this is a centred square a fifth of
        // the frame across.
        face.rect = new android.graphics.Rect(-200, -200, 200, 200);
        // Reads the listener the screen registered from the camera's private field, so the test
        // can hand it a face the way the hardware would.
        Camera.FaceDetectionListener faces = org.robolectric.util.ReflectionHelpers.getField(first, "mFaceListener");
        faces.onFaceDetection(new Camera.Face[] {face}, first);
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888));
        // The view is laid out at the canvas size so the mapped face box falls inside the area
        // being drawn.
        CameraActivity.drawingView.layout(0, 0, 400, 400);
        CameraActivity.drawingView.draw(canvas);
        // One face must give exactly one rectangle.
        assertEquals(1, shadowOf(canvas).getRectPaintHistoryCount());

        // Leaving the screen must release the camera and clear the static reference, or the camera
        // would stay held by this screen.
        controller.pause().stop();
        assertTrue(shadowOf(first).isReleased());
        assertNull(CameraActivity.mCamera);

        // Coming back opens a fresh camera and hands that same instance to the preview.
        controller.restart().start().resume();
        assertNotSame(first, CameraActivity.mCamera);
        assertSame(CameraActivity.mCamera, CameraPreview.previewCamera);
    }

    @Test
    public void swipesCycleTheOverlaysAndTheEleventhClearsIt() {
        CameraActivity screen = CameraDevice.openFromHome().get();
        View preview = CameraDevice.preview(screen);

        // A swipe from x 40 to x 300 moves forward through the overlays. The first gives the
        // orange lens flare, the tenth the pink one, the eleventh clears the view and the twelfth
        // wraps back to the first.
        CameraDevice.swipe(preview, 40, 300);
        assertEquals(R.drawable.orangelenseflayeroverlayer, shownResource(CameraActivity.imageOverlayer));
        for (int swipe = 2; swipe <= 10; swipe++) {
            CameraDevice.swipe(preview, 40, 300);
        }
        assertEquals(R.drawable.pinkoverlayer, shownResource(CameraActivity.imageOverlayer));
        CameraDevice.swipe(preview, 40, 300);
        assertNull(CameraActivity.imageOverlayer.getDrawable());
        CameraDevice.swipe(preview, 40, 300);
        assertEquals(R.drawable.orangelenseflayeroverlayer, shownResource(CameraActivity.imageOverlayer));

        // A swipe from right to left steps back. From the first overlay it wraps to the tenth, the
        // pink one, and skips the cleared state.
        CameraDevice.swipe(preview, 300, 40);
        assertEquals(R.drawable.pinkoverlayer, shownResource(CameraActivity.imageOverlayer));
        // While the self-timer is counting, swipes are ignored and the overlay stays as it is.
        CameraActivity.isTimerOn = true;
        CameraDevice.swipe(preview, 300, 40);
        assertEquals(R.drawable.pinkoverlayer, shownResource(CameraActivity.imageOverlayer));
    }

    @Test
    public void aTapFocusesWhereItLands() {
        CameraActivity screen = CameraDevice.openFromHome().get();
        View preview = CameraDevice.preview(screen);
        // A down and an up at the same point count as a tap, which asks the camera to focus on
        // that spot.
        CameraDevice.touch(preview, MotionEvent.ACTION_DOWN, 100, 100);
        CameraDevice.touch(preview, MotionEvent.ACTION_UP, 100, 100);

        assertTrue(shadowOf(CameraActivity.mCamera).hasRequestedAutoFocus());
        Camera.Area area = CameraActivity.mCamera.getParameters().getFocusAreas().get(0);
        assertTrue(area.rect.left < area.rect.right && area.rect.right <= 1000);

        // At the corners the square is pulled inside the camera's -1000..1000 range.
        int right = preview.getWidth() - 1, bottom = preview.getHeight() - 1;
        CameraDevice.touch(preview, MotionEvent.ACTION_DOWN, right, bottom);
        CameraDevice.touch(preview, MotionEvent.ACTION_UP, right, bottom);
        // A tap at the bottom-right corner gives a focus square 300 wide, pushed back so it ends
        // at 1000 instead of passing the edge.
        assertEquals(new Rect(700, 700, 1000, 1000), CameraActivity.mCamera.getParameters().getFocusAreas().get(0).rect);
        CameraDevice.touch(preview, MotionEvent.ACTION_DOWN, 0, 0);
        CameraDevice.touch(preview, MotionEvent.ACTION_UP, 0, 0);
        // The top-left corner is clamped the same way, to a square starting at -1000.
        assertEquals(new Rect(-1000, -1000, -700, -700), CameraActivity.mCamera.getParameters().getFocusAreas().get(0).rect);
    }

    @Test
    public void pinchZoomsWithinTheCamerasRange() {
        CameraActivity screen = CameraDevice.openFromHome().get();
        View preview = CameraDevice.preview(screen);
        // Zoom support and a maximum of 2 are set after the screen opens, so the pinch handler
        // must read them from the live camera parameters.
        CameraDevice.setParameter("zoom-supported", "true");
        CameraDevice.setParameter("max-zoom", "2");

        CameraDevice.touch(preview, MotionEvent.ACTION_DOWN, 100, 300);
        // A second finger, pointer index 1, goes down at x 200, so the pinch starts with the
        // fingers 100 apart.
        CameraDevice.touch(preview, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 200, 300);
        // The fingers end 150, 200, 250 and 300 apart. The zoom goes up a step to 1, then to 2,
        // then stays at 2 because max-zoom caps it.
        int[] spread = {250, 300, 350, 400};
        int[] zoom = {1, 2, 2, 2};
        for (int i = 0; i < spread.length; i++) {
            CameraDevice.touch(preview, MotionEvent.ACTION_MOVE, 100, 300, spread[i], 300);
            assertEquals(zoom[i], CameraActivity.mCamera.getParameters().getZoom());
        }
        // Both fingers are lifted so the next gesture starts as a new pinch.
        CameraDevice.touch(preview, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 400, 300);
        CameraDevice.touch(preview, MotionEvent.ACTION_UP, 100, 300);

        // A new pinch, wider than the last one ended, that closes from the start zooms out.
        CameraDevice.touch(preview, MotionEvent.ACTION_DOWN, 100, 300);
        // The new pinch starts with the fingers 500 apart, wider than the 300 the last one ended
        // at. Each move is compared with this new start, not with the old spread.
        CameraDevice.touch(preview, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 600, 300);
        // Closing to 450, 400 and 350 apart steps the zoom down from 2 to 1 and then to 0, and it
        // stays at 0 rather than going below.
        int[] close = {550, 500, 450};
        int[] zoomOut = {1, 0, 0};
        for (int i = 0; i < close.length; i++) {
            CameraDevice.touch(preview, MotionEvent.ACTION_MOVE, 100, 300, close[i], 300);
            assertEquals(zoomOut[i], CameraActivity.mCamera.getParameters().getZoom());
        }
    }

    @Test
    public void overlayRowsLayTheTappedOverlayOverThePreview() {
        CameraActivity screen = CameraDevice.openFromHome().get();
        RecyclerView overlays = screen.findViewById(R.id.overlays_list);
        RecyclerView frames = screen.findViewById(R.id.frames_list);
        // Eleven overlay thumbnails and a single frame are listed.
        assertEquals(11, overlays.getAdapter().getItemCount());
        assertEquals(1, frames.getAdapter().getItemCount());

        // Tapping row 3 shows the overlay at index 3 of ImageOverlaysModel.imageOverlays, which is
        // the purple one.
        overlays.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(ImageOverlaysModel.imageOverlays[3], shownResource(CameraActivity.imageOverlayer));
        assertEquals(R.drawable.purpleoverlayer, ImageOverlaysModel.imageOverlays[3]);
        // Picking a frame replaces the tinted overlay in the same ImageView.
        frames.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(R.drawable.frame_0, shownResource(CameraActivity.imageOverlayer));

        // A second visit does not add the thumbnails again.
        CameraDevice.openFromHome();
        assertEquals(11, CameraActivity.images_list.size());
    }

    @Test
    public void watermarkShowsThePickedTimeAndDate() {
        SettingsActivity.seletedWaterMarkItems.add("Time");
        SettingsActivity.seletedWaterMarkItems.add("Date");
        CameraDevice.openFromHome();
        Calendar now = Calendar.getInstance();
        // The expected text is the time as "h:mm a", then a space, then day/month/year without
        // zero padding. One is added to the month because Calendar.MONTH counts from 0.
        String expected = new SimpleDateFormat("h:mm a").format(now.getTime()) + " " + now.get(Calendar.DAY_OF_MONTH)
                + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR);
        assertEquals(expected, CameraActivity.text_watermark.getText().toString());
        assertEquals(expected, CameraActivity.hiddenWaterMark.getText().toString());
    }

    @Test
    public void flashButtonCyclesAutoOnOffAndStaysLockedUnderRedEye() {
        CameraActivity screen = CameraDevice.openFromHome().get();
        ImageView flash = CameraActivity.btn_flasher;
        // Flash starts in auto with the matching icon.
        assertEquals("auto", flashMode());
        assertEquals(R.drawable.autoflashimage, shownResource(flash));

        // Each click moves on in the order auto, on, off and back to auto. Each step sets its own
        // flag, changes the camera mode and changes the icon.
        flash.performClick();
        assertTrue(CameraActivity.isManualFlashEnabled);
        assertEquals("on", flashMode());
        assertEquals(R.drawable.flashonimage, shownResource(flash));
        flash.performClick();
        assertTrue(CameraActivity.isFlashOff);
        assertEquals("off", flashMode());
        assertEquals(R.drawable.flashoffimage, shownResource(flash));
        flash.performClick();
        assertTrue(CameraActivity.isAutoFlashEnabled);
        assertFalse(CameraActivity.isManualFlashEnabled || CameraActivity.isFlashOff);
        assertEquals("auto", flashMode());
        // The first screen is closed before the second open, so the next checks see a fresh
        // screen.
        screen.finish();

        // The red-eye preference is stored before opening. Red-eye is then added to the supported
        // modes, and surfaceReady applies the parameters again so it can be chosen.
        store("redEyeFlag", "redEyeOn");
        CameraActivity redEye = CameraDevice.openFromHome().get();
        CameraDevice.setParameter("flash-mode-values", "auto,on,off,red-eye");
        CameraDevice.surfaceReady(redEye);
        assertEquals("red-eye", flashMode());
        // Under red-eye the flash button is disabled, and a touch on it leaves both the mode and
        // the auto flag unchanged.
        assertFalse(CameraActivity.btn_flasher.isEnabled());
        CameraDevice.touch(CameraActivity.btn_flasher, MotionEvent.ACTION_DOWN, 5, 5);
        CameraDevice.touch(CameraActivity.btn_flasher, MotionEvent.ACTION_UP, 5, 5);
        assertEquals("red-eye", flashMode());
        assertTrue(CameraActivity.isAutoFlashEnabled);
    }

    @Test
    public void crossButtonReturnsToTheAutoScene() {
        CameraActivity screen = CameraDevice.openFromHome().get();
        // The camera is made to list night as a supported scene, so choosing it in settings can
        // reach the camera.
        CameraDevice.setParameter("scene-mode-values", "auto,night");
        screen.findViewById(R.id.btn_settings).performClick();
        // The settings button opens SettingsActivity with a fromCamera extra that marks where it
        // was opened from.
        SettingsActivity settings = Screens.next(screen, SettingsActivity.class);
        assertTrue(settings.getIntent().getBooleanExtra("fromCamera", false));
        // Choosing the second scene, night, shows the cross button on the camera screen.
        SettingsActivity.spin_spinnerSceneMode.setSelection(1);
        Screens.idle();
        assertEquals(View.VISIBLE, CameraActivity.btn_Cross.getVisibility());

        // The scene reaches the camera only when the parameters are applied again at surfaceReady,
        // and it turns the flash button off.
        CameraDevice.surfaceReady(screen);
        assertEquals("night", CameraActivity.mCamera.getParameters().getSceneMode());
        assertFalse(CameraActivity.btn_flasher.isEnabled());

        // The cross sets the scene back to auto, sets the settings flags to match, hides itself
        // and turns the flash button back on.
        CameraActivity.btn_Cross.performClick();
        assertEquals("auto", CameraActivity.mCamera.getParameters().getSceneMode());
        assertTrue(SettingsActivity.isAutoMode);
        assertFalse(SettingsActivity.isNightMode);
        assertEquals(View.GONE, CameraActivity.btn_Cross.getVisibility());
        assertTrue(CameraActivity.btn_flasher.isEnabled());
    }

    @Test
    public void exposureSettingReachesTheCamera() {
        CameraDevice.openFromHome();
        // This camera lists no antibanding modes, and setting up its parameters goes on without an error.
        assertNull(CameraActivity.mCamera.getParameters().getSupportedAntibanding());
        // No log line may start with the message used for a failed parameter setup.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.startsWith("from openCamera parameters")));
        // With no exposure preference stored, compensation is set to -6. Storing "High" and
        // opening again sets it to 6.
        assertEquals(-6, CameraActivity.mCamera.getParameters().getExposureCompensation());
        store("expoFlag", "High");
        CameraDevice.openFromHome();
        assertEquals(6, CameraActivity.mCamera.getParameters().getExposureCompensation());
    }

    @Test
    public void switchButtonSwapsBetweenTheTwoCameras() {
        // With one camera installed, the switch button is hidden.
        assertEquals(View.GONE, CameraDevice.openFromHome().get().findViewById(R.id.btn_switch).getVisibility());

        CameraDevice.install(2);
        CameraActivity screen = CameraDevice.openFromHome().get();
        View switcher = screen.findViewById(R.id.btn_switch);
        assertEquals(View.VISIBLE, switcher.getVisibility());
        Camera back = CameraActivity.mCamera;
        // Switching opens camera 1 and releases the one in use. Flash is hidden on camera 1 and
        // shown again after switching back to camera 0.
        switcher.performClick();
        assertEquals(1, CameraActivity.cameraId);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(back).isReleased());
        assertEquals(View.GONE, CameraActivity.btn_flasher.getVisibility());
        switcher.performClick();
        assertEquals(0, CameraActivity.cameraId);
        assertEquals(View.VISIBLE, CameraActivity.btn_flasher.getVisibility());
    }

    @Test
    public void captureCountsDownThenSavesTheUprightPhotoWithTheOverlay() throws Exception {
        // A two-second self-timer and mute are stored before opening.
        store("selfieTimerFlag", "02 Seconds");
        store("muteFlag", "muteOn");
        CameraActivity screen = CameraDevice.openFromHome().get();
        RecyclerView overlays = screen.findViewById(R.id.overlays_list);
        // The row is scrolled into view first because findViewHolderForAdapterPosition returns
        // null for a row that has no bound view.
        overlays.scrollToPosition(8);
        Screens.idle();
        overlays.findViewHolderForAdapterPosition(8).itemView.performClick();

        // The capture click starts the countdown at "2" instead of taking the picture at once.
        screen.findViewById(R.id.btn_capture).performClick();
        Screens.idle();
        TextView countdown = screen.findViewById(R.id.timer_text);
        assertTrue(CameraActivity.isTimerOn);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals("2", countdown.getText().toString());
        // After one second the countdown shows "1" and nothing has been saved yet.
        Screens.wait(Duration.ofSeconds(1));
        assertEquals("1", countdown.getText().toString());
        assertEquals(0, CameraDevice.savedPhotos().length);

        // Another 1.1 seconds, 2.1 in all, passes the two-second mark. The timer ends, the
        // countdown hides, the shot is taken with the shutter sound off because of mute, and the
        // preview runs again.
        Screens.wait(Duration.ofMillis(1100));
        assertFalse(CameraActivity.isTimerOn);
        assertEquals(View.GONE, countdown.getVisibility());
        assertFalse(shadowOf(CameraActivity.mCamera).isShutterSoundEnabled());
        assertTrue(shadowOf(CameraActivity.mCamera).isPreviewing());

        File[] photos = CameraDevice.savedPhotos();
        assertEquals(1, photos.length);
        BufferedImage photo = ImageIO.read(photos[0]);
        // Width and height are swapped against the sensor size because the saved photo is turned
        // upright.
        assertEquals(CameraDevice.SENSOR_HEIGHT, photo.getWidth());
        assertEquals(CameraDevice.SENSOR_WIDTH, photo.getHeight());
        // The orange tint lies over the grey picture.
        int centre = photo.getRGB(photo.getWidth() / 2, photo.getHeight() / 2);
        // At the centre the red channel must be more than 0x40 above the blue one, which shows the
        // orange overlay was drawn into the saved picture.
        assertTrue(Integer.toHexString(centre), ((centre >> 16) & 0xFF) > (centre & 0xFF) + 0x40);
        // The first broadcast must ask the media scanner to index the saved file by its full path.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(photos[0].getAbsolutePath(), scan.getData().getPath());
    }
}
