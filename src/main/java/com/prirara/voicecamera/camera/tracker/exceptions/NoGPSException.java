package com.prirara.voicecamera.camera.tracker.exceptions;

import android.app.AlertDialog;
import android.content.Context;

public class NoGPSException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoGPSException() {
		super();
	}

	public NoGPSException(String message) {
		super(message);
	}

	/**
	 * Tells in a warning dialog, with one Ok button that only dismisses it, that neither GPS nor
	 * network location is on. The context must be able to host a dialog, such as an Activity.
	 */
	public void buildAlertMessageForNoGPS(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("WARNING");
		builder.setMessage("Location is off. Turn on GPS or network location to add your location to the watermark.");
		builder.setNeutralButton("Ok", null);
		AlertDialog alert = builder.create();
		alert.show();
	}
}
