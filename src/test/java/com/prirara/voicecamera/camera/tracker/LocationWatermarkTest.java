/*
 * Checks the lines the camera watermark builds from the device's position: a place name, taken
 * from the geocode reply, and weather, taken from the weather reply, both served on the loopback
 * address that StandIn.start sets. setUp turns on both GPS and network location. Tests either give
 * GPS a last known fix or turn GPS off and feed a network fix after the screen opens.
 * watermarkOnceItHas waits until the text has the expected number of lines and checks that the
 * hidden copy matches. Further tests cover the alert shown when location is off and the parsing of
 * replies that lack a place or weather.
 */
package com.prirara.voicecamera.camera.tracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.prirara.voicecamera.CameraDevice;
import com.prirara.voicecamera.Screens;
import com.prirara.voicecamera.StandIn;
import com.prirara.voicecamera.activities.CameraActivity;
import com.prirara.voicecamera.activities.SettingsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraDevice.PreviewSurface.class, CameraDevice.JpegCamera.class})
public class LocationWatermarkTest {

    private ShadowLocationManager location;

    @Before
    public void setUp() throws Exception {
        Screens.resetStatics();
        CameraDevice.install(1);
        StandIn.start();
        // The shadow lets tests turn providers on and off, set a last known fix and push new
        // fixes.
        location = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    private static Location at(String provider, double latitude, double longitude) {
        Location where = new Location(provider);
        where.setLatitude(latitude);
        where.setLongitude(longitude);
        where.setTime(System.currentTimeMillis());
        return where;
    }

    private static String watermarkOnceItHas(int lines) throws InterruptedException {
        TextView watermark = CameraActivity.text_watermark;
        // The length check is needed because an empty text also splits into one element and would
        // pass for a one-line watermark.
        Screens.until(() -> watermark.getText().length() > 0 && watermark.getText().toString().split("\n").length == lines);
        // The hidden watermark must hold the same text as the one shown.
        assertEquals(watermark.getText().toString(), CameraActivity.hiddenWaterMark.getText().toString());
        return watermark.getText().toString();
    }

    /** The network fixes the place once the preview is up, as on a phone that has no last location. */
    private void locateByNetwork(double latitude, double longitude) {
        // GPS is off, so the place comes only from the network fix, which is sent after the screen
        // is open and listening.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        CameraDevice.openFromHome();
        location.simulateLocation(at(LocationManager.NETWORK_PROVIDER, latitude, longitude));
    }

    @Test
    public void locationShowsTheNearestPlace() throws Exception {
        SettingsActivity.seletedWaterMarkItems.add("Location");
        // A last known GPS fix is there before opening, so the name can be looked up without
        // waiting for a new fix.
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, at(LocationManager.GPS_PROVIDER, 48.86, 2.34));
        CameraDevice.openFromHome();
        assertEquals("Paris", watermarkOnceItHas(1));
    }

    @Test
    public void aPlaceNameKeepsItsAccents() throws Exception {
        SettingsActivity.seletedWaterMarkItems.add("Location");
        locateByNetwork(47.37, 8.54);
        // The place name must keep its non-ASCII letter on its way from the reply to the text
        // view.
        assertEquals("Zürich", watermarkOnceItHas(1));
    }

    @Test
    public void weatherComesUnderThePlace() throws Exception {
        SettingsActivity.seletedWaterMarkItems.addAll(List.of("Location", "Weather"));
        locateByNetwork(31.5, 74.3);
        // The weather line comes under the place, as "TEMP: x' FEELS LIKE y'".
        assertEquals("Lahore\nTEMP: 24' FEELS LIKE 26'", watermarkOnceItHas(2));
    }

    @Test
    public void timeAndDateComeFirstWithAllFourPicked() throws Exception {
        SettingsActivity.seletedWaterMarkItems.addAll(List.of("Time", "Date", "Location", "Weather"));
        locateByNetwork(51.5, -0.1);
        Calendar now = Calendar.getInstance();
        String timeAndDate = new SimpleDateFormat("h:mm a").format(now.getTime()) + " " + now.get(Calendar.DAY_OF_MONTH)
                + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR);
        // With all four items picked there are three lines: time and date, then place, then
        // weather.
        assertEquals(timeAndDate + "\nLondon\nTEMP: 9' FEELS LIKE 6'", watermarkOnceItHas(3));
    }

    @Test
    public void locationOffBringsTheAlert() {
        SettingsActivity.seletedWaterMarkItems.add("Location");
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With both providers off, opening the screen shows a WARNING alert instead of waiting for
        // a fix.
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        CameraDevice.openFromHome();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("WARNING", shadowOf(alert).getTitle().toString());
        assertEquals("Location is off. Turn on GPS or network location to add your location to the watermark.",
                shadowOf(alert).getMessage().toString());
    }

    @Test
    public void answersWithoutALocalityOrWeatherData() throws Exception {
        JSONObject countryOnly = new JSONObject(
                "{\"results\":[{\"address_components\":[{\"long_name\":\"France\",\"types\":[\"country\",\"political\"]}]}]}");
        // A result with only a country, and a reply with no results, both give the text "null" and
        // not a null reference.
        assertEquals("null", new PositionNameFinder().getCityAddress(countryOnly));
        assertEquals("null", new PositionNameFinder().getCityAddress(new JSONObject("{\"status\":\"ZERO_RESULTS\"}")));
        // A weather reply that holds only an error gives "No Weather" and a line break.
        assertEquals("No Weather\n", new MyWeatherTracker().getWeather(new JSONObject("{\"error\":\"no place\"}")));
    }
}
