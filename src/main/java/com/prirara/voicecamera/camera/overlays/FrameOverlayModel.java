/*
 * Holds a one-element static int array that any code in the program can read.
 */
package com.prirara.voicecamera.camera.overlays;

public class FrameOverlayModel {

    public static int[] frameOverlay = {
            2131165351,

    };

}
