/*
 * Checks how the camera's picture size follows the chosen resolution preference and how a preview
 * size is picked for a view's shape. The first test opens the camera screen and then calls
 * PhotoSizeParameters' static setters, which act on CameraActivity.mCamera. The second test calls
 * PreviewSizeParameters.getOptimalPreviewSize directly on a list built from a plainly opened
 * camera.
 */
package com.prirara.voicecamera.camera.parameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.hardware.Camera;

import com.prirara.voicecamera.CameraDevice;
import com.prirara.voicecamera.Screens;
import com.prirara.voicecamera.activities.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraDevice.PreviewSurface.class, CameraDevice.JpegCamera.class})
public class SizeChoiceTest {

    // Formats a size as "WxH", or null for a null size, so results compare as strings.
    private static String size(Camera.Size size) {
        return size == null ? null : size.width + "x" + size.height;
    }

    @Test
    public void pictureSizeFollowsTheChosenResolution() {
        Screens.resetStatics();
        CameraDevice.install(1);
        RuntimeEnvironment.getApplication().getSharedPreferences("high_selfie_prefer", Context.MODE_PRIVATE).edit()
                .putString("photoResFlag", "mediumRes").commit();
        // With "mediumRes" stored, opening the screen picks the medium picture size.
        CameraDevice.openFromHome();
        // The camera offers 320x240, 640x480 and 800x600.
        assertEquals("640x480", size(CameraActivity.mCamera.getParameters().getPictureSize()));

        // The list is replaced in unsorted order after the screen opens, and the setters are
        // called again against it. High gives the largest size and low the smallest. Medium gives
        // the entry at index n/2 of the sizes sorted upward: 3/2=1 gave 640x480 before, and 4/2=2
        // gives 800x600 here.
        CameraDevice.setParameter("picture-size-values", "1280x960,320x240,800x600,640x480");
        PhotoSizeParameters.setCameraHighPhotoSizeParameter();
        assertEquals("1280x960", size(CameraActivity.mCamera.getParameters().getPictureSize()));
        PhotoSizeParameters.setCameraLowPhotoSizeParameter();
        assertEquals("320x240", size(CameraActivity.mCamera.getParameters().getPictureSize()));
        PhotoSizeParameters.setCameraMediumPhotoSizeParameter();
        assertEquals("800x600", size(CameraActivity.mCamera.getParameters().getPictureSize()));
    }

    @Test
    public void previewSizeIsTheOneOfTheViewsShapeNearestItsSize() {
        // The camera is opened directly, without the screen, so it is released by hand at the end.
        Camera camera = Camera.open();
        Camera.Parameters params = camera.getParameters();
        params.set("preview-size-values", "320x240,640x480,1280x720,1920x1080");
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();

        // The view is passed as portrait width and height while the listed sizes are landscape.
        // 720x1280 matches 1280x720 exactly.
        assertEquals("1280x720", size(PreviewSizeParameters.getOptimalPreviewSize(sizes, 720, 1280)));
        // 1900/1080 is about 1.76, nearest to 16:9 at about 1.78, and of the 16:9 sizes 1920x1080
        // is the one picked.
        assertEquals("1920x1080", size(PreviewSizeParameters.getOptimalPreviewSize(sizes, 1080, 1900)));
        assertEquals("640x480", size(PreviewSizeParameters.getOptimalPreviewSize(sizes, 480, 640)));
        // No size is square: the nearest shape, 4:3, wins over 16:9.
        assertEquals("320x240", size(PreviewSizeParameters.getOptimalPreviewSize(sizes, 500, 500)));
        // A null list gives null instead of throwing.
        assertNull(PreviewSizeParameters.getOptimalPreviewSize(null, 480, 640));
        camera.release();
    }
}
