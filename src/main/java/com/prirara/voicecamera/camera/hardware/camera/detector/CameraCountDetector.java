package com.prirara.voicecamera.camera.hardware.camera.detector;

import android.hardware.Camera;

public class CameraCountDetector
{
	/*
	 * 'getCameraCount' method is used to detect the number of available camera hardware available on the device.
	 * Method returns the camera count when called.
	 */
	public static int getCameraCount()
	{
		// Valid camera ids run from 0 to this count minus one.
		return Camera.getNumberOfCameras();
	}
}
