/*
 * Test fakes and helpers for the camera screen. The two Robolectric shadows give SurfaceView a
 * fake holder whose surface callbacks the tests fire by hand, and make Camera.takePicture call the
 * JPEG callback at once with a generated picture. install registers the cameras the app will see.
 * openFromHome walks from the home screen to the camera screen and reports its surface ready.
 * touch, swipe, setParameter and savedPhotos then drive the open screen and inspect what it saved.
 */
package com.prirara.voicecamera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.prirara.voicecamera.activities.CameraActivity;
import com.prirara.voicecamera.activities.IndexActivity;
import com.prirara.voicecamera.camera.preview.classes.CameraPreview;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Objects;

import javax.imageio.ImageIO;

/**
 * Stands in for the phone's camera hardware: a back camera (and a front one when asked), a preview
 * surface, and a sensor whose takePicture hands over real JPEG bytes.
 */
public final class CameraDevice {

    /** What the sensor sees: a landscape picture, as sensors take them. */
    public static final int SENSOR_WIDTH = 640, SENSOR_HEIGHT = 480;

    private CameraDevice() {
    }

    @Implements(SurfaceView.class)
    public static class PreviewSurface extends ShadowSurfaceView {
        /**
         * The view's shadow holds a single holder, so every getHolder call returns the same
         * object, and the callbacks the preview adds to it are the ones surfaceReady later
         * reaches.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                // Gives the preview a non-null surface each time it asks.
                return new Surface();
            }
        };

        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Robolectric injects the Camera that this shadow backs, so the callback receives the same
         * object the app opened.
         */
        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The JPEG callback runs inside takePicture and the shutter and raw callbacks are
            // never called, so the app's picture handling has finished by the time takePicture
            // returns.
            jpeg.onPictureTaken(jpeg(SENSOR_WIDTH, SENSOR_HEIGHT, 0x808080), camera);
        }
    }

    public static void install(int cameras) {
        // Earlier registrations are cleared first, so the count given is exactly the number of
        // cameras the app finds. Example: install(2) registers id 0 as back-facing and id 1 as
        // front-facing; install(3) would make ids 1 and 2 both front-facing.
        ShadowCamera.clearCameraInfo();
        for (int id = 0; id < cameras; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            // Every registered camera reports a 90-degree orientation.
            info.orientation = 90;
            info.canDisableShutterSound = true;
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    /** The user taps Camera on the home screen; the camera screen comes up and its surface appears. */
    public static ActivityController<CameraActivity> openFromHome() {
        IndexActivity home = Screens.home();
        home.findViewById(R.id.btn_camera).performClick();
        android.content.Intent intent = shadowOf(home).getNextStartedActivity();
        // Fails at once if the Camera button started some other screen.
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        // setup creates no real surface, so the holder's surfaceChanged has to be fired by hand
        // before a test uses the preview.
        surfaceReady(camera.get());
        return camera;
    }

    public static CameraPreview preview(CameraActivity camera) {
        // The preview must be the first child of the camera_preview container, or this cast fails.
        return (CameraPreview) ((ViewGroup) camera.findViewById(R.id.camera_preview)).getChildAt(0);
    }

    public static void surfaceReady(CameraActivity camera) {
        ((ShadowSurfaceView.FakeSurfaceHolder) preview(camera).getHolder())
                .emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 640);
        Screens.idle();
    }

    public static void setParameter(String key, String value) {
        // Needs the camera screen open, since it reads CameraActivity.mCamera. It changes one key
        // and writes the whole parameter set back. Example: "scene-mode-values" set to
        // "auto,night,hdr" gives three scene modes.
        Camera.Parameters params = CameraActivity.mCamera.getParameters();
        params.set(key, value);
        CameraActivity.mCamera.setParameters(params);
    }

    /** A finger gesture on the view: one event per point, 20 ms apart, one pointer per coordinate pair. */
    public static void touch(View view, int action, float... xy) {
        // Values are read in x, y pairs, and an odd trailing value is dropped because the division
        // rounds down. Example: touch(v, ACTION_MOVE, 10, 20, 30, 40) sends one move with pointer
        // 0 at (10,20) and pointer 1 at (30,40).
        int pointers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long time = android.os.SystemClock.uptimeMillis();
        // The down time equals the event time. The remaining arguments are zero meta state, zero
        // buttons, unit precision, and zero device, edge flags, source and flags.
        MotionEvent event = MotionEvent.obtain(time, time, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled once it has been dispatched, so a view must not keep a reference
        // to it.
        event.recycle();
        // The main-thread clock moves on 20 ms after each event, so the next event is stamped with
        // a later time.
        Screens.wait(java.time.Duration.ofMillis(20));
    }

    public static void swipe(View view, float fromX, float toX) {
        // All three points lie at y 300, so the gesture travels only along x. Example: a swipe
        // from 100 to 400 passes through 250.
        touch(view, MotionEvent.ACTION_DOWN, fromX, 300);
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300);
        touch(view, MotionEvent.ACTION_UP, toX, 300);
    }

    public static byte[] jpeg(int width, int height, int rgb) {
        // One RGB value fills every pixel, so only the size differs from call to call.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            // Turns the checked exception into an unchecked one so that callers need no throws
            // clause, keeping the cause attached.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The photos in Pictures/Hi Selfie. */
    public static File[] savedPhotos() {
        File folder = new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), "Hi Selfie");
        // listFiles gives null when the folder does not exist; an empty array takes its place, so
        // a check for no photos works before anything is saved.
        return Objects.requireNonNullElse(folder.listFiles(), new File[0]);
    }
}
