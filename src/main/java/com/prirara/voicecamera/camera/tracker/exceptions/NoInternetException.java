/*
 * Exception whose buildAlertMessageForNoConnection shows an alert titled WARNING with the
 * exception text and an Ok button that only dismisses it.
 */
package com.prirara.voicecamera.camera.tracker.exceptions;

import android.app.AlertDialog;
import android.content.Context;

public class NoInternetException extends Exception{

	private static final long serialVersionUID = 1L;

	public NoInternetException() {
		super();
	}

	public NoInternetException(String message) {
		super(message);
	}

	public void buildAlertMessageForNoConnection(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("WARNING");
		// toString yields the class name plus ": message"; replace removes that package prefix
		// wherever it occurs in the text.
		builder.setMessage(this.toString().replace("com.example.ninesol.googlemapstest.myexceptions.", ""));
		builder.setNeutralButton("Ok", null);
		AlertDialog alert = builder.create();
		alert.show();
    }
}
