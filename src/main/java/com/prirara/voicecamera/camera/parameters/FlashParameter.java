package com.prirara.voicecamera.camera.parameters;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.widget.Toast;

import com.prirara.voicecamera.camera.preview.classes.CameraPreview;

import java.util.List;

/**
 * Each setter reads fresh parameters from CameraPreview.previewCamera, which must be open, and
 * applies the flash mode only when the device lists it. An unsupported mode shows a toast; any
 * exception, including a camera without flash modes, is only logged.
 */
public class FlashParameter {
    protected static final String EXCEPTION_KEY = "xception";

    public static void setAutoFlash(Context context) {
        setFlashMode(context, Camera.Parameters.FLASH_MODE_AUTO, "Auto Flash");
    }

    public static void setManualFlash(Context context) {
        setFlashMode(context, Camera.Parameters.FLASH_MODE_ON, "Flash");
    }

    public static void setNoFlash(Context context) {
        setFlashMode(context, Camera.Parameters.FLASH_MODE_OFF, "Flash Off");
    }

    public static void setRedEyeFlash(Context context) {
        setFlashMode(context, Camera.Parameters.FLASH_MODE_RED_EYE, "Red Eye Flash");
    }

    private static void setFlashMode(Context context, String flashMode, String name) {
        try {
            Camera.Parameters camPar = CameraPreview.previewCamera.getParameters();
            List<String> flashModes = camPar.getSupportedFlashModes();
            if (flashModes.contains(flashMode)) {
                camPar.setFlashMode(flashMode);
                CameraPreview.previewCamera.setParameters(camPar);
            } else {
                Toast.makeText(context, name + " Not Supported by Device!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e(EXCEPTION_KEY, e.toString());
        }
    }
}
