/*
 * Fetches current weather for a coordinate pair off the UI thread and appends it to the shared
 * watermark list. doInBackground builds the request, reads the JSON reply and extracts a
 * temperature line. onPostExecute then runs on the UI thread. It removes duplicate watermark
 * entries and writes the joined text to both the visible and the hidden watermark views. The
 * layout depends on which watermark items are selected in settings.
 */
package com.prirara.voicecamera.camera.tracker;

import android.os.AsyncTask;

import com.prirara.voicecamera.activities.CameraActivity;
import com.prirara.voicecamera.activities.SettingsActivity;
import com.prirara.voicecamera.camera.preview.classes.CameraPreview;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWeatherTracker extends AsyncTask<String, Void, String> {

	String weather = "";
	/**
	 * Both the coordinates and the result are kept as fields, so onPostExecute reads the same
	 * weather text that doInBackground produced.
	 */
	double latitude, longitude;

	@Override
	protected String doInBackground(String[] params) {
		// params[0] is latitude and params[1] is longitude, both as decimal strings; a string that
		// does not parse throws NumberFormatException in the background thread.
		latitude = Double.parseDouble(params[0]);
		longitude = Double.parseDouble(params[1]);
		weather = getWeatherInfo(latitude, longitude);
		return weather;
	}

	@Override
	protected void onPostExecute(String result) {
		// If the list holds fewer entries than a branch reads, get throws
		// IndexOutOfBoundsException before either setText runs, and the catch leaves both views
		// unchanged.
		try {
			super.onPostExecute(result);
			// The weather text goes to the end of the list, so after any entries added earlier; an
			// empty string is appended too when the lookup failed.
			CameraPreview.mywater_marks.add(weather);
			// removes duplicate watermark entries while keeping their order
			Set<String> uniqueWaterMarks = new LinkedHashSet<String>();
			// Each branch needs Location and Weather selected; without either one, no branch
			// matches and the views keep their old text.
			if (SettingsActivity.seletedWaterMarkItems.contains("Time") && SettingsActivity.seletedWaterMarkItems.contains("Date")
					&& SettingsActivity.seletedWaterMarkItems.contains("Location") && SettingsActivity.seletedWaterMarkItems.contains("Weather")) {
				uniqueWaterMarks.addAll(CameraPreview.mywater_marks);
				CameraPreview.mywater_marks.clear();
				CameraPreview.mywater_marks.addAll(uniqueWaterMarks);
				// With all four items, the entries are laid out as "0 1", then 2 and 3 on their
				// own lines; for example the list [a, b, c, c, w] dedups to [a, b, c, w] and shows
				// "a b\nc\nw".
				CameraActivity.text_watermark.setText(CameraPreview.mywater_marks.get(0) + " " + CameraPreview.mywater_marks.get(1) + "\n" + CameraPreview.mywater_marks.get(2) + "\n" + CameraPreview.mywater_marks.get(3));
				CameraActivity.hiddenWaterMark.setText(CameraPreview.mywater_marks.get(0) + " " + CameraPreview.mywater_marks.get(1) + "\n" + CameraPreview.mywater_marks.get(2) + "\n" + CameraPreview.mywater_marks.get(3));

			} else if (SettingsActivity.seletedWaterMarkItems.contains("Time") && !SettingsActivity.seletedWaterMarkItems.contains("Date")
					&& SettingsActivity.seletedWaterMarkItems.contains("Location") && SettingsActivity.seletedWaterMarkItems.contains("Weather")) {

				uniqueWaterMarks.addAll(CameraPreview.mywater_marks);
				CameraPreview.mywater_marks.clear();
				CameraPreview.mywater_marks.addAll(uniqueWaterMarks);

				// With Time or Date but not both, three entries are shown, one per line.
				CameraActivity.text_watermark.setText(CameraPreview.mywater_marks.get(0) + "\n" + CameraPreview.mywater_marks.get(1) + "\n" + CameraPreview.mywater_marks.get(2));
				CameraActivity.hiddenWaterMark.setText(CameraPreview.mywater_marks.get(0) + "\n" + CameraPreview.mywater_marks.get(1) + "\n" + CameraPreview.mywater_marks.get(2));

			} else if (!SettingsActivity.seletedWaterMarkItems.contains("Time") && SettingsActivity.seletedWaterMarkItems.contains("Date")
					&& SettingsActivity.seletedWaterMarkItems.contains("Location") && SettingsActivity.seletedWaterMarkItems.contains("Weather")) {

				uniqueWaterMarks.addAll(CameraPreview.mywater_marks);
				CameraPreview.mywater_marks.clear();
				CameraPreview.mywater_marks.addAll(uniqueWaterMarks);
				CameraActivity.text_watermark.setText(CameraPreview.mywater_marks.get(0) + "\n" + CameraPreview.mywater_marks.get(1) + "\n" + CameraPreview.mywater_marks.get(2));
				CameraActivity.hiddenWaterMark.setText(CameraPreview.mywater_marks.get(0) + "\n" + CameraPreview.mywater_marks.get(1) + "\n" + CameraPreview.mywater_marks.get(2));

			} else if (!SettingsActivity.seletedWaterMarkItems.contains("Time") && !SettingsActivity.seletedWaterMarkItems.contains("Date")
					&& SettingsActivity.seletedWaterMarkItems.contains("Location") && SettingsActivity.seletedWaterMarkItems.contains("Weather")) {
				uniqueWaterMarks.addAll(CameraPreview.mywater_marks);
				CameraPreview.mywater_marks.clear();
				CameraPreview.mywater_marks.addAll(uniqueWaterMarks);
				// With only Location and Weather, the first two entries are shown on separate
				// lines.
				CameraActivity.text_watermark.setText(CameraPreview.mywater_marks.get(0) + "\n" + CameraPreview.mywater_marks.get(1));
				CameraActivity.hiddenWaterMark.setText(CameraPreview.mywater_marks.get(0) + "\n" + CameraPreview.mywater_marks.get(1));
			}
		} catch (IndexOutOfBoundsException e) {

		}
	}

	/**
	 * Any failure in the request or in parsing, including a missing field, yields an empty string
	 * rather than an exception.
	 */
	private String getWeatherInfo(double latitude, double longitude) {
		try {
			// The coordinates are joined as "lat,long"; for example 48.85 and 2.35 give
			// "48.85,2.35".
			JSONObject jsonObject = parseMyURL(latitude + "," + longitude);
			return getWeather(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	protected JSONObject parseMyURL(String latlong) throws IOException, JSONException {
		// The base URL can be overridden by a system property; the query asks for JSON and five
		// days of forecast.
		String jsonurl = System.getProperty("voicecamera.weather.url", "http://api.worldweatheronline.com/premium/v1/weather.ashx") + "?q=" + latlong + "&format=json&num_of_days=5&key=YOUR_API_KEY";
		HttpGet httpGet = new HttpGet(jsonurl);
		HttpClient httpClient = new DefaultHttpClient();

		StringBuilder builder = new StringBuilder();
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			InputStream content = httpResponse.getEntity().getContent();
			int i = -1;
			// Each byte read is appended as one char until the stream reports end with -1.
			while ((i = content.read()) != -1) {
				builder.append((char) i);
			}
		} finally {
			// Closes the connection and with it the reply's stream.
			httpClient.getConnectionManager().shutdown();
		}

		return new JSONObject(builder.toString());
	}

	protected String getWeather(JSONObject jsonObject) throws JSONException {
		if (jsonObject.has("data")) {

			JSONObject dataObject = jsonObject.getJSONObject("data");
			JSONArray currentConditions = dataObject.getJSONArray("current_condition");
			// Only the first entry of data.current_condition is used, giving text such as "TEMP:
			// 21' FEELS LIKE 19'".
			JSONObject current = currentConditions.getJSONObject(0);
			return "TEMP: " + current.getString("temp_C") + "' FEELS LIKE " + current.getString("FeelsLikeC") + "'";
		} else {
			// A reply without a top-level "data" object gives this fixed text in place of a
			// temperature.
			return "No Weather\n";
		}
	}

}
