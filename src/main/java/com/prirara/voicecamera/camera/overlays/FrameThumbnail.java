/*
 * Adds a single overlay entry built from R.drawable.frame_0 to the shared
 * CameraActivity.frame_list. Each call appends again, and any exception is logged instead of
 * thrown.
 */
package com.prirara.voicecamera.camera.overlays;

import android.util.Log;

import com.prirara.voicecamera.R;
import com.prirara.voicecamera.activities.CameraActivity;
import com.prirara.voicecamera.adapters.OverlayEffectImages;

public class FrameThumbnail {
    protected static final String EXCEPTION_KEY = "xception";


    public static void prepareImageOverlays() {
        try {
            OverlayEffectImages ref = new OverlayEffectImages(R.drawable.frame_0);
            CameraActivity.frame_list.add(ref);

        } catch (Exception e) {
            Log.e(EXCEPTION_KEY, "6 " + e.toString());
        }
    }


}
