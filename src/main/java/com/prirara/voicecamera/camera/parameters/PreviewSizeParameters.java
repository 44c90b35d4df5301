package com.prirara.voicecamera.camera.parameters;

import android.hardware.Camera;

import java.util.List;

public class PreviewSizeParameters {

    /**
     * The largest difference in aspect ratio that still counts as the view's shape.
     */
    private static final double ASPECT_TOLERANCE = 0.1;

    /**
     * Returns the supported size that fits a w x h view best. Camera sizes are landscape while the
     * preview is turned to portrait, so shapes are compared long side over short side. Among the
     * sizes of the view's shape the one whose long side is nearest the view's wins; when none has
     * that shape, the nearest shape wins. Returns null for a null list.
     */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        if (sizes == null) {
            return null;
        }
        double targetRatio = ratio(w, h);
        int targetLength = Math.max(w, h);
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        for (Camera.Size size : sizes) {
            int lengthDiff = Math.abs(Math.max(size.width, size.height) - targetLength);
            if (Math.abs(ratio(size.width, size.height) - targetRatio) <= ASPECT_TOLERANCE && lengthDiff < minDiff) {
                optimalSize = size;
                minDiff = lengthDiff;
            }
        }

        if (optimalSize == null) {
            for (Camera.Size size : sizes) {
                double ratioDiff = Math.abs(ratio(size.width, size.height) - targetRatio);
                if (ratioDiff < minDiff) {
                    optimalSize = size;
                    minDiff = ratioDiff;
                }
            }
        }
        return optimalSize;
    }

    private static double ratio(int a, int b) {
        return (double) Math.max(a, b) / Math.min(a, b);
    }
}
