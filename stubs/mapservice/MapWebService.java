// Stand-in for the Tencent map web service, which cannot be reached here (see README): the place
// search and the reverse geocoder on 127.0.0.1, answered from the places in places.tsv beside it.
package mapservice;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.map.geolocation.TencentLocationUtils;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MapWebService {
    private static final String PLACES = "stubs/mapservice/places.tsv";
    /**
     * What requests are checked against; by default the key and secret key that LocationUtil holds.
     */
    public static String key = System.getProperty("map.key", "YOUR_TENCENT_MAP_KEY");
    public static String secretKey = System.getProperty("map.secretKey", "YOUR_TENCENT_MAP_SECRET_KEY");

    public static void main(String[] args) throws IOException {
        int port = start(Integer.parseInt(args[0])).getAddress().getPort();
        System.out.println("map web service on http://127.0.0.1:" + port);
    }

    /**
     * Serves on the given port (0 picks a free one) until stopped.
     */
    public static HttpServer start(int port) throws IOException {
        List<String> places = Files.readAllLines(Paths.get(PLACES));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ws/place/v1/search", exchange -> answer(exchange, places, true));
        server.createContext("/ws/geocoder/v1", exchange -> answer(exchange, places, false));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, List<String> places, boolean search) throws IOException {
        URI uri = exchange.getRequestURI();
        String query = uri.getRawQuery();
        int sigAt = query.lastIndexOf("&sig=");
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        Map<String, Object> body = new LinkedHashMap<>();
        if (sigAt < 0 || !key.equals(params.get("key"))
                || !md5(uri.getPath() + "?" + URLDecoder.decode(query.substring(0, sigAt), StandardCharsets.UTF_8) + secretKey).equals(params.get("sig"))) {
            body.put("status", 111);
            body.put("message", "签名验证失败");
        } else {
            // search: boundary=nearby(lat,lng,radius,1); geocoder: location=lat,lng and 1000 m around
            String boundary = params.get("boundary");
            String[] at = search ? boundary.substring(boundary.indexOf('(') + 1, boundary.indexOf(')')).split(",")
                    : params.get("location").split(",");
            double lat = Double.parseDouble(at[0]);
            double lng = Double.parseDouble(at[1]);
            double radius = search ? Double.parseDouble(at[2]) : 1000;
            String keyword = search ? params.get("keyword") : "";
            List<Map<String, Object>> found = new ArrayList<>();
            for (String line : places) {
                String[] place = line.split("\t");
                double placeLat = Double.parseDouble(place[2]);
                double placeLng = Double.parseDouble(place[3]);
                double distance = TencentLocationUtils.distanceBetween(lat, lng, placeLat, placeLng);
                // A place matches only when its title contains the keyword as a plain substring,
                // whereas the real place search matches text more loosely than that.
                if (distance <= radius && place[0].contains(keyword)) {
                    found.add(Map.of("title", place[0], "address", place[1],
                            "location", Map.of("lat", placeLat, "lng", placeLng), "_distance", Math.round(distance * 10) / 10.0));
                }
            }
            found.sort(Comparator.comparingDouble(place -> (Double) place.get("_distance")));
            body.put("status", 0);
            body.put("message", "query ok");
            if (search) {
                int size = Integer.parseInt(params.get("page_size"));
                int from = Math.min((Integer.parseInt(params.get("page_index")) - 1) * size, found.size());
                body.put("count", found.size());
                body.put("data", found.subList(from, Math.min(from + size, found.size())));
            } else {
                body.put("result", Map.of("location", Map.of("lat", lat, "lng", lng), "pois", found));
            }
        }
        byte[] out = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
