package com.prirara.voicecamera.camera.parameters;

import android.hardware.Camera;
import android.util.Log;

import com.prirara.voicecamera.camera.preview.classes.CameraPreview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sets the picture size of CameraPreview.previewCamera from its supported sizes ordered by area:
 * high takes the largest, medium the middle one and low the smallest.
 */
public class PhotoSizeParameters {
    protected static final String EXCEPTION_KEY = "xception";

    public static void setCameraHighPhotoSizeParameter() {
        setPhotoSize(2);
    }

    public static void setCameraMediumPhotoSizeParameter() {
        setPhotoSize(1);
    }

    public static void setCameraLowPhotoSizeParameter() {
        setPhotoSize(0);
    }

    /**
     * level 0 is the smallest size, 1 the middle and 2 the largest; with an even count the middle
     * is the larger of the two middle sizes.
     */
    private static void setPhotoSize(int level) {
        try {
            Camera.Parameters camPar = CameraPreview.previewCamera.getParameters();
            List<Camera.Size> sizes = new ArrayList<Camera.Size>(camPar.getSupportedPictureSizes());
            Collections.sort(sizes, new Comparator<Camera.Size>() {
                @Override
                public int compare(Camera.Size a, Camera.Size b) {
                    return Long.compare((long) a.width * a.height, (long) b.width * b.height);
                }
            });
            Camera.Size size = sizes.get(level == 2 ? sizes.size() - 1 : level == 1 ? sizes.size() / 2 : 0);
            camPar.setPictureSize(size.width, size.height);
            CameraPreview.previewCamera.setParameters(camPar);
        } catch (Exception e) {
            Log.e(EXCEPTION_KEY, "from setPhotoSize " + e.toString());
        }
    }
}
