/*
 * Looks up a place name for a coordinate pair off the UI thread and appends it to the shared
 * watermark list. doInBackground calls a geocoding service and picks the first locality component
 * from the reply. onPostExecute runs on the UI thread. When Weather is selected it chains a
 * MyWeatherTracker with the same coordinates, and that task appends the weather and renders the
 * text. Otherwise it removes duplicate entries and writes the watermark itself, in a layout chosen
 * by the selected Time, Date and Location items.
 */
package com.prirara.voicecamera.camera.tracker;

import android.os.AsyncTask;
import android.util.Log;

import com.prirara.voicecamera.activities.CameraActivity;
import com.prirara.voicecamera.activities.SettingsActivity;
import com.prirara.voicecamera.camera.preview.classes.CameraPreview;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PositionNameFinder extends AsyncTask<String, Void, String> {

	String placeName = "";
	double latitude, longitude;

	@Override
	protected String doInBackground(String[] params) {
		// params[0] is latitude and params[1] is longitude; the fields carry them to onPostExecute
		// for the chained weather lookup.
		latitude = Double.parseDouble(params[0]);
		longitude = Double.parseDouble(params[1]);
		placeName = getLocationName(latitude, longitude);
		return placeName;
	}

	@Override
	protected void onPostExecute(String result) {
		// A list shorter than a branch expects throws IndexOutOfBoundsException before either view
		// is set, and the catch leaves both views unchanged.
		try {
			super.onPostExecute(result);
			// The place name is appended before any weather lookup starts, so in the list it
			// always comes ahead of the weather text.
			CameraPreview.mywater_marks.add(placeName);
			// removes duplicate watermark entries while keeping their order
			Set<String> uniqueWaterMarks = new LinkedHashSet<String>();
			if (SettingsActivity.seletedWaterMarkItems.contains("Weather")) {
				// the weather task finishes the watermark text
				MyWeatherTracker weatherTracker = new MyWeatherTracker();
				// Started from onPostExecute, so this AsyncTask is executed on the UI thread; the
				// coordinates are passed back as strings.
				weatherTracker.execute(new String[] { Double.toString(latitude), Double.toString(longitude) });

			} else {
				// Time and Date without Location shows the first two entries joined by a space;
				// the place name is still in the list but is not displayed.
				if (SettingsActivity.seletedWaterMarkItems.contains("Time") && SettingsActivity.seletedWaterMarkItems.contains("Date") && !SettingsActivity.seletedWaterMarkItems.contains("Location")) {

					uniqueWaterMarks.addAll(CameraPreview.mywater_marks);
					CameraPreview.mywater_marks.clear();
					CameraPreview.mywater_marks.addAll(uniqueWaterMarks);

					CameraActivity.text_watermark.setText(CameraPreview.mywater_marks.get(0) + " " + CameraPreview.mywater_marks.get(1));
					CameraActivity.hiddenWaterMark.setText(CameraPreview.mywater_marks.get(0) + " " + CameraPreview.mywater_marks.get(1));

				} else if (SettingsActivity.seletedWaterMarkItems.contains("Time") && !SettingsActivity.seletedWaterMarkItems.contains("Date") && SettingsActivity.seletedWaterMarkItems.contains("Location")) {
					uniqueWaterMarks.addAll(CameraPreview.mywater_marks);
					CameraPreview.mywater_marks.clear();
					CameraPreview.mywater_marks.addAll(uniqueWaterMarks);

					CameraActivity.text_watermark.setText(CameraPreview.mywater_marks.get(0) + "\n" + CameraPreview.mywater_marks.get(1));
					CameraActivity.hiddenWaterMark.setText(CameraPreview.mywater_marks.get(0) + "\n" + CameraPreview.mywater_marks.get(1));

				} else if (!SettingsActivity.seletedWaterMarkItems.contains("Time") && SettingsActivity.seletedWaterMarkItems.contains("Date") && SettingsActivity.seletedWaterMarkItems.contains("Location")) {
					uniqueWaterMarks.addAll(CameraPreview.mywater_marks);
					CameraPreview.mywater_marks.clear();
					CameraPreview.mywater_marks.addAll(uniqueWaterMarks);
					CameraActivity.text_watermark.setText(CameraPreview.mywater_marks.get(0) + "\n" + CameraPreview.mywater_marks.get(1));
					CameraActivity.hiddenWaterMark.setText(CameraPreview.mywater_marks.get(0) + "\n" + CameraPreview.mywater_marks.get(1));
				} else if (SettingsActivity.seletedWaterMarkItems.contains("Time") && SettingsActivity.seletedWaterMarkItems.contains("Date") && SettingsActivity.seletedWaterMarkItems.contains("Location")) {
					uniqueWaterMarks.addAll(CameraPreview.mywater_marks);
					CameraPreview.mywater_marks.clear();
					CameraPreview.mywater_marks.addAll(uniqueWaterMarks);
					CameraActivity.text_watermark.setText(CameraPreview.mywater_marks.get(0) + " " + CameraPreview.mywater_marks.get(1) + "\n" + CameraPreview.mywater_marks.get(2));
					CameraActivity.hiddenWaterMark.setText(CameraPreview.mywater_marks.get(0) + " " + CameraPreview.mywater_marks.get(1) + "\n" + CameraPreview.mywater_marks.get(2));
				} else if (SettingsActivity.seletedWaterMarkItems.contains("Location")) {
					uniqueWaterMarks.addAll(CameraPreview.mywater_marks);
					CameraPreview.mywater_marks.clear();
					CameraPreview.mywater_marks.addAll(uniqueWaterMarks);
					CameraActivity.text_watermark.setText(CameraPreview.mywater_marks.get(0));
					CameraActivity.hiddenWaterMark.setText(CameraPreview.mywater_marks.get(0));
				}
				// Each entry is logged under the tag "water" after the view update, whichever
				// branch ran.
				for (int i = 0; i < CameraPreview.mywater_marks.size(); i++) {
					Log.e("water", CameraPreview.mywater_marks.get(i) + "\n");
				}
			}
		} catch (IndexOutOfBoundsException e) {

		}
	}

	/**
	 * Any network or JSON failure becomes an empty place name, including a reply whose results
	 * array is empty.
	 */
	private String getLocationName(double latitude, double longitude) {
		try {
			JSONObject jsonObject = getLocationFromGoogle(latitude + "," + longitude);
			return getCityAddress(jsonObject);
		} catch (Exception e) {
			return "";
		}
	}

	protected JSONObject getLocationFromGoogle(String latlong) throws IOException, JSONException {
		// The base URL, which can be overridden by a system property, ends in "latlng=", so the
		// "lat,long" string is appended directly.
		String url = System.getProperty("voicecamera.geocode.url", "https://maps.googleapis.com/maps/api/geocode/json?latlng=") + latlong;
		HttpGet httpGet = new HttpGet(url);
		HttpClient client = new DefaultHttpClient();
		StringBuilder stringBuilder = new StringBuilder();
		try {
			HttpResponse response = client.execute(httpGet);
			HttpEntity entity = response.getEntity();
			InputStream stream = entity.getContent();
			// The reply is UTF-8, so place names with accents read as they are.
			InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
			int b;
			while ((b = reader.read()) != -1) {
				stringBuilder.append((char) b);
			}
		} finally {
			// Closes the connection and with it the reply's stream.
			client.getConnectionManager().shutdown();
		}
		return new JSONObject(stringBuilder.toString());
	}

	protected String getCityAddress(JSONObject jsonObject) throws JSONException {

		if (jsonObject.has("results")) {
			JSONArray resultsArray = jsonObject.getJSONArray("results");
			// Only the first result is examined.
			JSONObject firstResult = resultsArray.getJSONObject(0);
			JSONArray addressArray = firstResult.getJSONArray("address_components");
			for (int x = 0; x < addressArray.length(); x++) {
				JSONObject addObject = addressArray.getJSONObject(x);
				String city = addObject.getString("long_name");
				JSONArray tag = addObject.getJSONArray("types");
				// Only the first type of each component is compared, ignoring case; for example
				// components [{long_name "75", types [postal_code]}, {long_name "Paris", types
				// [locality, political]}] return "Paris".
				String tagValue = tag.getString(0);
				if (tagValue.equalsIgnoreCase("locality")) {
					return city;
				}
			}
		}
		// With no "results" key, or no component typed locality, the literal text "null" is
		// returned and ends up in the watermark list.
		return "null";
	}

}
