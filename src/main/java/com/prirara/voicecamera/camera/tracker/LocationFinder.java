package com.prirara.voicecamera.camera.tracker;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Takes the device's location from the enabled provider, GPS first and the network otherwise: the
 * last known one, or else the next update. PositionNameFinder then turns it into a place name.
 */
public class LocationFinder implements LocationListener {

	protected static final String EXCEPTION_KEY = "xception";
	private LocationManager manager;

	public LocationFinder(Context context) {
		try {
			manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
					? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
			Location location = manager.getLastKnownLocation(provider);
			if (location != null) {
				findPositionName(location);
			} else {
				manager.requestLocationUpdates(provider, 0, 0, this);
			}
		} catch (SecurityException e) {
			Log.e(EXCEPTION_KEY, "from LocationFinder " + e.toString());
		}
	}

	private void findPositionName(Location location) {
		new PositionNameFinder().execute(new String[] { Double.toString(location.getLatitude()),
				Double.toString(location.getLongitude()) });
	}

	@Override
	public void onLocationChanged(Location location) {
		// One location is enough for the watermark.
		manager.removeUpdates(this);
		findPositionName(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
