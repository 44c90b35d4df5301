package com.prirara.voicecamera.camera.parameters;

import android.hardware.Camera;

import com.prirara.voicecamera.camera.preview.classes.CameraPreview;

import java.util.List;

public class AntiBandingParameters {
    /*
     * This method is used to set AntiBanding parameters to auto when supported
     */
    public static void setAntiBandingParameters() {
        // CameraPreview.previewCamera must be open. The change is applied only when auto is
        // listed; otherwise, or when the camera lists no antibanding at all, the camera keeps its
        // current antibanding.
        Camera.Parameters camPar = CameraPreview.previewCamera.getParameters();
        List<String> antibanding = camPar.getSupportedAntibanding();
        if (antibanding != null && antibanding.contains(Camera.Parameters.ANTIBANDING_AUTO)) {
            camPar.setAntibanding(Camera.Parameters.ANTIBANDING_AUTO);
            CameraPreview.previewCamera.setParameters(camPar);
        }

    }

}
