// Stand-in server for local runs and tests: it plays the IPTV provider (Xtream Codes API and
// Stalker portal), the app's own backend (https://<host>.example/api/*.php), Trakt, TVMaze and
// the image hosts, from the small data files in ../data. Not the real services.
//
// Usage: java -cp build/classes StandInServer [providerPort] [httpsPort] [httpPort]
//   env STANDIN_DATA (data folder), STANDIN_STATE (json file keeping posted state; "-" keeps it
//   in memory only),
//   STANDIN_KEYSTORE / STANDIN_KEYSTORE_PASS (PKCS12 with the server key; no HTTPS without it).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    static Path dataDir;
    static Provider provider;
    static Backend backend;
    static ThirdParty thirdParty;
    static int providerPort;

    public static void main(String[] args) throws Exception {
        providerPort = Integer.parseInt(arg(args, 0, "STANDIN_PROVIDER_PORT", "8080"));
        int httpsPort = Integer.parseInt(arg(args, 1, "STANDIN_HTTPS_PORT", "443"));
        int httpPort = Integer.parseInt(arg(args, 2, "STANDIN_HTTP_PORT", "80"));
        dataDir = Path.of(env("STANDIN_DATA", "stubs/server/data"));
        String state = env("STANDIN_STATE", "stubs/server/build/state.json");
        Path stateFile = state.equals("-") ? null : Path.of(state);

        provider = new Provider(Json.m(Json.parse(Files.readString(dataDir.resolve("provider.json")))), dataDir);
        backend = new Backend(Json.m(Json.parse(Files.readString(dataDir.resolve("backend.json")))), stateFile, provider);
        thirdParty = new ThirdParty(backend, provider);

        // Binds to the loopback interface only, so unlike the public hosts it imitates, it answers
        // only requests made from the same machine.
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", providerPort), 64);
        start(plain, "provider http");
        if (httpPort > 0 && httpPort != providerPort) {
            try {
                start(HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 64), "http");
            } catch (IOException e) {
                System.out.println("stand-in: port " + httpPort + " not available (" + e.getMessage() + "), plain http only on " + providerPort);
            }
        }
        String ks = System.getenv("STANDIN_KEYSTORE");
        // HTTPS starts only when a keystore file is named and exists; otherwise everything,
        // including the Trakt and TVMaze hosts, is served over plain HTTP only, although the real
        // Trakt and TVMaze APIs are served over HTTPS.
        if (httpsPort > 0 && ks != null && Files.exists(Path.of(ks))) {
            char[] pass = env("STANDIN_KEYSTORE_PASS", "standin").toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(ks)) { store.load(in, pass); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 64);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            start(https, "https");
        } else {
            System.out.println("stand-in: no keystore, HTTPS not started");
        }
        System.out.println("stand-in: provider at http://127.0.0.1:" + providerPort + " (Xtream user demo/demo123, expired lapsed/lapsed123, Stalker MAC 00:1A:79:00:00:01)");
    }

    private static void start(HttpServer server, String what) {
        server.createContext("/", StandInServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("stand-in: " + what + " listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    private static String env(String name, String dflt) {
        String v = System.getenv(name);
        return v == null || v.isEmpty() ? dflt : v;
    }

    private static String arg(String[] args, int i, String envName, String dflt) {
        return args.length > i ? args[i] : env(envName, dflt);
    }

    /** Routes by host name first (third-party hosts), then by path. */
    private static void handle(HttpExchange ex) {
        Req r = null;
        try {
            r = new Req(ex);
            String host = r.host;
            String path = r.path;
            boolean done;
            // Trakt and TVMaze requests are recognised by the Host header alone (port stripped)
            // and answered here by ThirdParty instead of the real APIs. Any other host falls
            // through to path routing, so the provider and backend routes answer whatever host
            // name the client sent.
            if (host.equals("api.trakt.tv")) done = thirdParty.trakt(r);
            else if (host.equals("api.tvmaze.com")) done = thirdParty.tvmaze(r);
            else if (path.startsWith("/api/")) done = backend.handle(r) || thirdParty.assets(r);
            else done = provider.handle(r) || thirdParty.assets(r);
            if (!done) r.json(404, Json.map("success", false, "error", "Not found: " + path));
        } catch (Exception e) {
            e.printStackTrace();
            if (r != null && !r.sent) {
                try { r.json(500, Json.map("success", false, "error", String.valueOf(e.getMessage()))); } catch (IOException ignored) { }
            }
        } finally {
            ex.close();
        }
    }

    /** One request: parsed query, body and helpers to answer. */
    static final class Req {
        final HttpExchange ex;
        final String method, host, path, rawQuery;
        final Map<String, String> q = new LinkedHashMap<>();
        final byte[] body;
        boolean sent;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod().toUpperCase();
            String h = ex.getRequestHeaders().getFirst("Host");
            h = h == null ? "" : h.toLowerCase();
            host = h.contains(":") ? h.substring(0, h.indexOf(':')) : h;
            path = ex.getRequestURI().getRawPath();
            rawQuery = ex.getRequestURI().getRawQuery();
            parseForm(rawQuery, q);
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toByteArray();
            }
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) parseForm(bodyText(), q);
        }

        static void parseForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String part : raw.split("&")) {
                if (part.isEmpty()) continue;
                int eq = part.indexOf('=');
                String k = eq < 0 ? part : part.substring(0, eq);
                String v = eq < 0 ? "" : part.substring(eq + 1);
                into.putIfAbsent(dec(k), dec(v));
            }
        }

        static String dec(String s) {
            try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
        }

        String q(String k) { return q.get(k); }
        String q(String k, String dflt) { String v = q.get(k); return v == null || v.isEmpty() ? dflt : v; }
        String bodyText() { return new String(body, StandardCharsets.UTF_8); }
        Map<String, Object> bodyJson() { return Json.obj(bodyText()); }
        String header(String k) { return ex.getRequestHeaders().getFirst(k); }

        String bearer() {
            String a = header("Authorization");
            if (a == null) return null;
            a = a.trim();
            return a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : null;
        }

        /** scheme://host[:port] the client used, for absolute links in answers. */
        String origin() {
            String h = header("Host");
            boolean tls = ex instanceof com.sun.net.httpserver.HttpsExchange;
            return (tls ? "https://" : "http://") + (h == null ? "127.0.0.1:" + providerPort : h);
        }

        void json(int code, Object body) throws IOException {
            send(code, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
        }

        void text(int code, String type, String body) throws IOException {
            send(code, type, body.getBytes(StandardCharsets.UTF_8));
        }

        void send(int code, String type, byte[] data) throws IOException {
            sent = true;
            ex.getResponseHeaders().set("Content-Type", type);
            if (method.equals("HEAD")) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
                ex.sendResponseHeaders(code, -1);
                return;
            }
            ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
            if (data.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(data); }
        }
    }
}
