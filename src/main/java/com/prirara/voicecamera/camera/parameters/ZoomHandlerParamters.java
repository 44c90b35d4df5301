package com.prirara.voicecamera.camera.parameters;

import android.hardware.Camera;
import android.view.MotionEvent;

import com.prirara.voicecamera.camera.preview.classes.CameraPreview;

public class ZoomHandlerParamters {

    /**
     * The finger spacing at the last step of the pinch, set when the second finger goes down.
     */
    public static float mDist;

    /**
     * One zoom step a move: fingers spreading zoom in, fingers closing zoom out, from 0 to
     * getMaxZoom and no further.
     */
    public static void handleZoom(MotionEvent event, Camera.Parameters params) {
        int maxZoom = params.getMaxZoom();
        int zoom = params.getZoom();
        float newDist = FingerSpacingParameters.getFingerSpacing(event);
        if (newDist > mDist && zoom < maxZoom) {
            zoom++;
        } else if (newDist < mDist && zoom > 0) {
            zoom--;
        }
        mDist = newDist;
        params.setZoom(zoom);
        CameraPreview.previewCamera.setParameters(params);
    }
}
