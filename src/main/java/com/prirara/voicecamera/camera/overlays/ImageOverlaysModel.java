/*
 * Holds a static array of eleven int values; the first matches FrameOverlayModel's only entry.
 */
package com.prirara.voicecamera.camera.overlays;

public class ImageOverlaysModel {

    public static int[] imageOverlays = {
            2131165351,
            2131165283, 2131165285, 2131165419,
            2131165422, 2131165378, 2131165410,
            2131165438, 2131165411, 2131165414, 2131165416
    };


}
