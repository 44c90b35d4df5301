package com.prirara.voicecamera;

/**
 * Starts stubs/StubServer, the stand-in for the outside services, on a free loopback port, and
 * points the app's service settings at it.
 */
public final class StandIn {

    private static int port;

    private StandIn() {
    }

    public static synchronized void start() throws Exception {
        if (port == 0) {
            port = (int) Class.forName("StubServer").getMethod("start", int.class).invoke(null, 0);
        }
        String host = "http://127.0.0.1:" + port;
        System.setProperty("voicecamera.geocode.url", host + "/geocode/json?latlng=");
        System.setProperty("voicecamera.weather.url", host + "/weather.ashx");
        System.setProperty("voicecamera.stickers.url", host + "/stickers/webservice.php");
    }
}
