/*
 * Stand-in for the three outside services the app calls, which can't be had here; not the real
 * services. It answers them as the app reads them, from the files beside it, and checks no key:
 *
 *   geocoding (PositionNameFinder)  GET /geocode/json?latlng=LAT,LON
 *       the nearest place of places.csv, as results / address_components / long_name / types
 *   weather (MyWeatherTracker)      GET /weather.ashx?q=LAT,LON
 *       that place's temp_C and FeelsLikeC under data.current_condition
 *   stickers (Stickers)             PUT /stickers/webservice.php  {"action":"getAllCategories"}
 *       {"Categories": {"mouths": [addresses], ...}} from the images in stickers/<category>/,
 *       which GET /stickers/<category>/<file> serves
 *
 * Start it from the project's root with: java stubs/StubServer.java [port]
 * (no port, or 0, takes a free one). It prints the settings that point the app at it.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StubServer {

    /** The keys Stickers.parseResponse reads, each a folder under stickers/. */
    private static final String[] STICKER_CATEGORIES = {"mouths", "faces", "glasses", "mustaches", "hairs", "hats", "others"};

    private static final Path HOME = Paths.get(System.getProperty("stubs.dir", "stubs"));

    /** Starts the server on 127.0.0.1 and returns its port. */
    public static int start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/geocode/json", exchange -> {
            String[] place = nearestPlace(query(exchange, "latlng"));
            send(exchange, 200, "application/json", json(place == null ? "{\"results\":[],\"status\":\"ZERO_RESULTS\"}"
                    : "{\"results\":[{\"address_components\":[{\"long_name\":\"" + place[0]
                    + "\",\"types\":[\"locality\",\"political\"]}]}],\"status\":\"OK\"}"));
        });
        server.createContext("/weather.ashx", exchange -> {
            String[] place = nearestPlace(query(exchange, "q"));
            send(exchange, 200, "application/json", json(place == null ? "{\"error\":\"no place\"}"
                    : "{\"data\":{\"current_condition\":[{\"temp_C\":\"" + place[3] + "\",\"FeelsLikeC\":\"" + place[4] + "\"}]}}"));
        });
        server.createContext("/stickers/webservice.php", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).replaceAll("\\s", "");
            if (!exchange.getRequestMethod().equals("PUT") || !body.contains("\"action\":\"getAllCategories\"")) {
                send(exchange, 400, "application/json", json("{\"error\":\"unknown action\"}"));
                return;
            }
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/stickers/";
            List<String> categories = new ArrayList<>();
            for (String category : STICKER_CATEGORIES) {
                try (Stream<Path> files = Files.list(HOME.resolve("stickers").resolve(category))) {
                    categories.add("\"" + category + "\":[" + files.map(f -> f.getFileName().toString()).sorted()
                            .map(f -> "\"" + base + category + "/" + f + "\"").collect(Collectors.joining(",")) + "]");
                }
            }
            send(exchange, 200, "application/json", json("{\"Categories\":{" + String.join(",", categories) + "}}"));
        });
        server.createContext("/stickers/", exchange -> {
            Path stickers = HOME.resolve("stickers").normalize();
            Path file = stickers.resolve(exchange.getRequestURI().getPath().substring("/stickers/".length())).normalize();
            if (!file.startsWith(stickers) || !Files.isRegularFile(file)) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        });
        server.start();
        return server.getAddress().getPort();
    }

    /** The row of places.csv (name, latitude, longitude, temp_C, FeelsLikeC) nearest "lat,lon", or null for no such pair. */
    static String[] nearestPlace(String latLon) throws IOException {
        String[] parts = latLon == null ? new String[0] : latLon.split(",");
        if (parts.length != 2) {
            return null;
        }
        double lat = Double.parseDouble(parts[0]);
        double lon = Double.parseDouble(parts[1]);
        String[] nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (String line : Files.readAllLines(HOME.resolve("places.csv"), StandardCharsets.UTF_8)) {
            String[] place = line.split(",");
            if (place[0].equals("name")) {
                continue;
            }
            // Degrees of longitude shrink towards the poles; this is close enough for picking a town.
            double dLat = Double.parseDouble(place[1]) - lat;
            double dLon = (Double.parseDouble(place[2]) - lon) * Math.cos(Math.toRadians(lat));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < nearestDistance) {
                nearest = place;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    private static byte[] json(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + (type.startsWith("image") ? "" : "; charset=utf-8"));
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        String host = "http://127.0.0.1:" + port;
        System.out.println("Stand-in services on " + host + "; point the app at them with:");
        System.out.println("  -Dvoicecamera.geocode.url=" + host + "/geocode/json?latlng=");
        System.out.println("  -Dvoicecamera.weather.url=" + host + "/weather.ashx");
        System.out.println("  -Dvoicecamera.stickers.url=" + host + "/stickers/webservice.php");
    }
}
