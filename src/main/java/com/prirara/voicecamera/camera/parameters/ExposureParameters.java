/*
 * Briefly locks auto exposure on the open preview camera and then unlocks it. Nothing happens on
 * cameras that report no lock support.
 */
package com.prirara.voicecamera.camera.parameters;

import android.hardware.Camera;

import com.prirara.voicecamera.camera.preview.classes.CameraPreview;

public class ExposureParameters {


    /*
     * This method locks and then releases auto exposure when supported
     */
    public static void setExposure() {
        Camera.Parameters camPar = CameraPreview.previewCamera.getParameters();
        boolean exposure = camPar.isAutoExposureLockSupported();
        if (exposure) {
            camPar.setAutoExposureLock(true);
            CameraPreview.previewCamera.setParameters(camPar);
            // Parameters are read again so the unlock is applied to the camera's state after the
            // lock.
            camPar = CameraPreview.previewCamera.getParameters();
            camPar.setAutoExposureLock(false);
            CameraPreview.previewCamera.setParameters(camPar);

        }


    }
}
