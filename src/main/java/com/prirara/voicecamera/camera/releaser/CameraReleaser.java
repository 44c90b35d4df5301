/*
 * Stops the shared camera's preview, releases it and clears the static reference; does nothing
 * when already null.
 */
package com.prirara.voicecamera.camera.releaser;

import com.prirara.voicecamera.activities.CameraActivity;

public class CameraReleaser {
	public static void stopPreviewAndFreeCamera() {

		if (CameraActivity.mCamera != null) {
			CameraActivity.mCamera.stopPreview();
			CameraActivity.mCamera.release();
			CameraActivity.mCamera = null;
		}
	}
}
