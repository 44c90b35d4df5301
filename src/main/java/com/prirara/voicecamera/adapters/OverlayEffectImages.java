package com.prirara.voicecamera.adapters;

/**
 * One thumbnail of the overlay rows on the camera screen, as a drawable id.
 */
public class OverlayEffectImages {

    private int icon;

    public OverlayEffectImages(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }
}
