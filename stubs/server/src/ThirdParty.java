// Stand-in for the outside services the app calls, for local runs and tests: Trakt
// (api.trakt.tv: OAuth device flow as a plain stand-in, watchlist, ratings, search, scrobble),
// TVMaze (api.tvmaze.com/schedule, built from the provider's guide) and the image and page hosts
// (image.tmdb.org, flagcdn.com, media.example, provider-logos.example, tvlink/portal pages).
// Not the real services.

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Answers requests meant for Trakt, TVMaze and the image and page hosts from the shared Backend
 * and Provider data. Trakt device codes, tokens, watchlists and scrobbles live in the backend's
 * state. Each change is made while holding the backend lock and then saved.
 */
final class ThirdParty {
    private final Backend backend;
    private final Provider provider;

    ThirdParty(Backend backend, Provider provider) {
        this.backend = backend;
        this.provider = provider;
    }

    // ------------------------------------------------------------------ Trakt

    static String slug(Map<String, Object> t) {
        return Backend.norm(Backend.name(t)).replace(' ', '-') + "-" + Backend.year(t);
    }

    private Map<String, Object> traktIds(Map<String, Object> t) {
        // Trakt's own id is set to the TMDB id here, whereas real Trakt ids are a separate
        // numbering.
        return Json.map("trakt", t.get("tmdb_id"), "slug", slug(t), "tmdb", t.get("tmdb_id"));
    }

    private Map<String, Object> traktTitle(Map<String, Object> t) {
        return Json.map("title", Backend.name(t), "year", Backend.year(t), "ids", traktIds(t));
    }

    private Map<String, Object> trakt() { return backend.node(backend.state, "trakt"); }

    boolean trakt(StandInServer.Req r) throws IOException {
        String p = r.path;
        Map<String, Object> b = r.bodyJson();
        if (p.equals("/oauth/device/code")) {
            String code = backend.newToken("tdc-");
            String user = code.substring(4, 12).toUpperCase(Locale.ROOT);
            synchronized (backend) { backend.node(trakt(), "device_codes").put(code, Json.map("client_id", b.get("client_id"), "user_code", user)); }
            backend.save();
            r.json(200, Json.map("device_code", code, "user_code", user, "verification_url", "https://trakt.tv/activate", "expires_in", 600, "interval", 5));
            return true;
        }
        if (p.equals("/oauth/device/token") || p.equals("/oauth/token")) {
            // Plain stand-in: a device code issued here is approved at once; a refresh token issued
            // here is exchanged for a new pair.
            boolean known;
            synchronized (backend) {
                known = p.endsWith("/device/token")
                        ? backend.node(trakt(), "device_codes").containsKey(String.valueOf(b.get("code")))
                        : backend.node(trakt(), "refresh_tokens").containsKey(String.valueOf(b.get("refresh_token")));
            }
            if (!known) { r.json(p.endsWith("/device/token") ? 404 : 401, Json.map("error", "invalid_grant")); return true; }
            String access = backend.newToken("tat-"), refresh = backend.newToken("trt-");
            synchronized (backend) {
                backend.node(trakt(), "access_tokens").put(access, true);
                backend.node(trakt(), "refresh_tokens").put(refresh, true);
                if (p.endsWith("/device/token")) backend.node(trakt(), "device_codes").remove(String.valueOf(b.get("code")));
                else backend.node(trakt(), "refresh_tokens").remove(String.valueOf(b.get("refresh_token")));
            }
            backend.save();
            r.json(200, Json.map("access_token", access, "token_type", "bearer", "expires_in", 7776000, "refresh_token", refresh,
                    "scope", "public", "created_at", Provider.now()));
            return true;
        }
        String token = r.bearer();
        boolean authorised;
        // Access tokens here stay valid for as long as the state holds them, whatever expires_in
        // says, unlike Trakt, whose tokens expire.
        synchronized (backend) { authorised = token != null && backend.node(trakt(), "access_tokens").containsKey(token); }
        if (!authorised) { r.json(401, Json.map("error", "invalid_token")); return true; }
        Matcher m;
        if (p.equals("/sync/watchlist") && r.method.equals("POST") || p.equals("/sync/watchlist/remove")) {
            boolean add = !p.endsWith("/remove");
            Map<String, Object> counts = Json.map("movies", 0, "shows", 0);
            Map<String, Object> notFound = Json.map("movies", new ArrayList<>(), "shows", new ArrayList<>());
            synchronized (backend) {
                Map<String, Object> wl = backend.node(backend.node(trakt(), "watchlists"), token);
                for (String kind : List.of("movies", "shows")) {
                    List<Object> stored = backend.listNode(wl, kind);
                    for (Object o : Json.l(b.get(kind))) {
                        Map<String, Object> item = Json.m(o);
                        long tmdb = Json.num(Json.m(item.get("ids")).get("tmdb"), -1);
                        Map<String, Object> t = backend.title(kind.equals("movies") ? "movie" : "series", tmdb);
                        if (t == null) { Json.l(notFound.get(kind)).add(item); continue; }
                        boolean had = stored.removeIf(x -> Json.num(x, -2) == tmdb);
                        if (add) stored.add(tmdb);
                        if (add != had) counts.put(kind, Json.num(counts.get(kind), 0) + 1);
                    }
                }
            }
            backend.save();
            r.json(add ? 201 : 200, Json.map(add ? "added" : "deleted", counts, "not_found", notFound));
            return true;
        }
        if ((m = Pattern.compile("^/sync/watchlist/(movies|shows)$").matcher(p)).matches()) {
            String kind = m.group(1);
            List<Object> out = new ArrayList<>();
            synchronized (backend) {
                for (Object id : backend.listNode(backend.node(backend.node(trakt(), "watchlists"), token), kind)) {
                    Map<String, Object> t = backend.title(kind.equals("movies") ? "movie" : "series", Json.num(id, -1));
                    if (t != null) out.add(Json.map("type", kind.equals("movies") ? "movie" : "show", kind.equals("movies") ? "movie" : "show", traktTitle(t)));
                }
            }
            r.json(200, out);
            return true;
        }
        if ((m = Pattern.compile("^/(movies|shows)/([^/]+)/ratings$").matcher(p)).matches()) {
            String type = m.group(1).equals("movies") ? "movie" : "series";
            for (Map<String, Object> t : backend.catalogue(type))
                if (slug(t).equals(m.group(2)) || Json.str(t.get("tmdb_id")).equals(m.group(2))) {
                    // The distribution is always empty here, while Trakt returns a count for each
                    // score from 1 to 10.
                    r.json(200, Json.map("rating", t.get("vote_average"), "votes", t.get("vote_count"), "distribution", Json.map()));
                    return true;
                }
            r.json(404, Json.map("error", "not found"));
            return true;
        }
        if ((m = Pattern.compile("^/search/tmdb/(\\d+)$").matcher(p)).matches()) {
            List<Object> out = new ArrayList<>();
            String want = r.q("type", "movie");
            Map<String, Object> t = backend.title(want.equals("show") ? "series" : "movie", Long.parseLong(m.group(1)));
            if (t != null) out.add(Json.map("type", want, "score", 1000, want, traktTitle(t)));
            r.json(200, out);
            return true;
        }
        if ((m = Pattern.compile("^/search/([a-z,]+)$").matcher(p)).matches()) {
            List<Object> out = new ArrayList<>();
            int limit = (int) Math.max(1, Json.num(r.q("limit"), 10));
            for (String type : m.group(1).split(",")) {
                if (!type.equals("movie") && !type.equals("show")) continue;
                for (Map<String, Object> t : backend.search(type.equals("show") ? "series" : "movie", r.q("query", "")))
                    if (out.size() < limit) out.add(Json.map("type", type, "score", 100, type, traktTitle(t)));
            }
            r.json(200, out);
            return true;
        }
        if ((m = Pattern.compile("^/scrobble/(start|pause|stop)$").matcher(p)).matches()) {
            long id;
            synchronized (backend) {
                List<Object> l = backend.listNode(backend.node(trakt(), "scrobbles"), token);
                id = l.size() + 1;
                l.add(Json.map("id", id, "action", m.group(1), "body", b, "at", Provider.now()));
            }
            backend.save();
            // Stop always reports a scrobble here, whatever the progress, whereas Trakt treats a
            // stop at low progress as a pause.
            Map<String, Object> out = Json.map("id", id, "action", m.group(1).equals("stop") ? "scrobble" : m.group(1), "progress", b.get("progress"));
            if (b.containsKey("movie")) out.put("movie", b.get("movie"));
            if (b.containsKey("episode")) out.put("episode", b.get("episode"));
            if (b.containsKey("show")) out.put("show", b.get("show"));
            r.json(201, out);
            return true;
        }
        r.json(404, Json.map("error", "not found"));
        return true;
    }

    // ------------------------------------------------------------------ TVMaze

    /** The day's schedule for the provider's channels (all British): one entry per programme. */
    boolean tvmaze(StandInServer.Req r) throws IOException {
        if (!r.path.equals("/schedule")) { r.json(404, Json.map("name", "Not Found", "status", 404)); return true; }
        List<Object> out = new ArrayList<>();
        String cc = r.q("country", "US").toUpperCase(Locale.ROOT);
        String date = r.q("date", DateTimeFormatter.ISO_LOCAL_DATE.format(Instant.now().atOffset(ZoneOffset.UTC)));
        // Only GB or UK yields entries in this stub, and the default US schedule comes back empty,
        // unlike TVMaze, which serves schedules for other countries too.
        if (cc.equals("GB") || cc.equals("UK")) {
            for (Object o : provider.list("live_streams")) {
                Map<String, Object> ch = Json.m(o);
                Object network = ch.get("network");
                if (network == null) continue;
                for (Provider.Prog p : provider.guide(ch)) {
                    String day = DateTimeFormatter.ISO_LOCAL_DATE.format(Instant.ofEpochSecond(p.start).atOffset(ZoneOffset.UTC));
                    if (!day.equals(date)) continue;
                    String stamp = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx").format(Instant.ofEpochSecond(p.start).atOffset(ZoneOffset.UTC));
                    out.add(Json.map("id", p.start / 60, "name", p.title + " " + p.index, "season", 1, "number", p.index,
                            "airdate", day, "airtime", stamp.substring(11, 16), "airstamp", stamp, "runtime", (p.stop - p.start) / 60,
                            "show", Json.map("id", Math.abs(p.title.hashCode() % 100000), "name", p.title,
                                    "network", Json.map("id", Math.abs(String.valueOf(network).hashCode() % 1000), "name", network,
                                            "country", Json.map("name", "United Kingdom", "code", "GB", "timezone", "Europe/London")),
                                    "webChannel", null)));
                }
            }
        }
        r.json(200, out);
        return true;
    }

    // ------------------------------------------------------------------ images and pages

    /** A one-colour PNG; the colour comes from the path, so different images look different. */
    static byte[] png(String key, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((key.hashCode() & 0xffff) / 65535f, 0.55f, 0.75f);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    boolean assets(StandInServer.Req r) throws IOException {
        String h = r.host, p = r.path;
        boolean image = h.equals("image.tmdb.org") && p.startsWith("/t/p/")
                || h.equals("flagcdn.com")
                || (h.equals("media.example") || h.equals("media-host.example") || h.equals("provider-logos.example")) && p.startsWith("/assets/");
        if (image) {
            boolean poster = p.matches(".*/p\\d+\\.(jpg|png)$");
            // Served as PNG whatever the extension: decoders go by content, not by name.
            r.send(200, "image/png", png(p, poster ? 20 : 32, poster ? 30 : 18));
            return true;
        }
        if (h.equals("tvlink.example") || h.equals("portal.example") || h.startsWith("www.")) {
            r.text(200, "text/html; charset=utf-8", "<!doctype html><html><body><h1>Stand-in page</h1><p>" + h + p
                    + " is served by the local stand-in server; nothing can be bought or linked here.</p></body></html>");
            return true;
        }
        return false;
    }
}
