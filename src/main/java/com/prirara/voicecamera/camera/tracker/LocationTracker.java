/*
 * Decides whether the device can supply a location, and if so starts a LocationFinder on the
 * shared camera context; if not, it shows the no-GPS alert. checkEssentialServices tries the GPS
 * provider first and falls back to the network provider. Each helper casts the context to
 * CameraActivity, so callers must pass one.
 */
package com.prirara.voicecamera.camera.tracker;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.Toast;

import com.prirara.voicecamera.activities.CameraActivity;
import com.prirara.voicecamera.camera.tracker.exceptions.NoGPSException;

public class LocationTracker {

	private static LocationManager manager;

	private static boolean isNetworkConnected(Context context) {

		ConnectivityManager connectivityManager = (ConnectivityManager) ((CameraActivity) context)
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Any active network counts as connected, whatever its state.
		return connectivityManager.getActiveNetworkInfo() != null;
	}

	private static boolean isNetworkAccessConnected(Context context) {

		manager = (LocationManager) ((CameraActivity) context).getSystemService(Context.LOCATION_SERVICE);

		if (!manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			return false;
		} else
			return true;
	}

	public static void checkEssentialServices(Context context) {
		try {
			manager = (LocationManager) ((CameraActivity) context).getSystemService(Context.LOCATION_SERVICE);
			if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

				if (isNetworkAccessConnected(context)) {
					new LocationFinder(CameraActivity.cameraContexter);
				} else {
					// Reached only when both the GPS and network providers are off, so the catch
					// below shows the alert.
					throw new NoGPSException();
				}
			} 
			else
			{
				new LocationFinder(CameraActivity.cameraContexter);
			}
		} catch (NoGPSException e) {
			e.buildAlertMessageForNoGPS(context);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("@@@", e.toString());
			Toast.makeText(context, "checkGPSError:\n" + e, Toast.LENGTH_SHORT).show();
		}
	}

}
