// Stand-in for the outside app list service (POST /api/app/list), for runs and tests on 127.0.0.1.
// Answers from a catalogue JSON file, read on every request, and serves the pictures that the
// catalogue names (GET /icons/<name>) from the icons folder beside it.
package appservice;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class AppListServer {

    private static final Gson GSON = new Gson();

    static final class Service {
        String name;
        String icon;
        String packageName;
    }

    static final class Banner {
        String title;
        String description;
        String buttonText;
        String iconUrl;
        String packageName;
    }

    static final class Featured {
        String title;
        String description;
        String buttonText;
        String iconUrl;
        String bannerUrl;
        String packageName;
    }

    // Shape of both the catalogue file and the response body.
    static final class AppList {
        List<Service> services = new ArrayList<>();
        List<Banner> banners = new ArrayList<>();
        List<Featured> featured = new ArrayList<>();
    }

    private AppListServer() {
    }

    public static HttpServer start(String host, int port, Path catalogue, String secret) throws IOException {
        String expectedCode = code(secret);
        HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
        // Context matching uses the URI path, so absolute-URI request lines (proxy style) match too.
        server.createContext("/api/app/list", exchange -> handle(exchange, catalogue, expectedCode));
        server.createContext("/icons/", exchange -> picture(exchange, catalogue.resolveSibling("icons")));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        String host = System.getProperty("appservice.host", "127.0.0.1");
        int port = Integer.parseInt(System.getProperty("appservice.port", "8080"));
        Path catalogue = Paths.get(System.getProperty("appservice.catalogue", "stubs/appservice/catalogue.json"));
        String secret = System.getProperty("appservice.secret", "API_SECRET");
        HttpServer server = start(host, port, catalogue, secret);
        InetSocketAddress address = server.getAddress();
        System.out.println("appservice listening on http://" + address.getHostString() + ":" + address.getPort());
    }

    // MD5 of the secret, each byte as hex without zero padding (as the app computes it).
    static String code(String secret) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(secret.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(Integer.toHexString(b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void handle(HttpExchange exchange, Path catalogue, String expectedCode) throws IOException {
        try (exchange) {
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Allow", "POST");
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            Map<String, String> form;
            try (InputStream in = exchange.getRequestBody()) {
                form = parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            if (!expectedCode.equals(form.get("code"))) {
                byte[] refused = "code refused".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(403, refused.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(refused);
                }
                return;
            }
            String asking = form.get("package");
            AppList list;
            try (Reader reader = Files.newBufferedReader(catalogue, StandardCharsets.UTF_8)) {
                list = GSON.fromJson(reader, AppList.class);
            }
            AppList answer = new AppList();
            if (list != null) {
                // Leave out the asking app itself.
                if (list.services != null) {
                    list.services.stream().filter(s -> !Objects.equals(s.packageName, asking)).forEach(answer.services::add);
                }
                if (list.banners != null) {
                    list.banners.stream().filter(b -> !Objects.equals(b.packageName, asking)).forEach(answer.banners::add);
                }
                if (list.featured != null) {
                    list.featured.stream().filter(f -> !Objects.equals(f.packageName, asking)).forEach(answer.featured::add);
                }
            }
            byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void picture(HttpExchange exchange, Path folder) throws IOException {
        try (exchange) {
            Path file = folder.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
            if (!Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // application/x-www-form-urlencoded body to a map (first value of a repeated name wins).
    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }
}
