/*
 * Returns the distance between a MotionEvent's first two pointers, for example 5 for (0,0) and
 * (3,4). Any exception is logged and gives 0.
 */
package com.prirara.voicecamera.camera.parameters;

import android.util.Log;
import android.view.MotionEvent;

public class FingerSpacingParameters {
	
	protected static final String EXCEPTION_KEY="xception";

	public static float getFingerSpacing(MotionEvent event){
		try{
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return (float) Math.sqrt(x * x + y * y);
		} catch(Exception e){
			Log.i(EXCEPTION_KEY, "FROM getFingerSpacing: "+ e.toString());
		}
		return 0f;
	}
}
