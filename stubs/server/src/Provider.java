// Stand-in IPTV provider for local runs and tests: the Xtream Codes API (player_api.php,
// xmltv.php, live/movie/series/catch-up URLs) and a Stalker portal (/server/load.php), served
// from data/provider.json. Not a real provider.

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes each request by its path to the Xtream JSON actions, the XMLTV guide, streams, catch-up
 * or the Stalker portal, and returns false when no path matched. Every list is read from the
 * shared data map through list, which leaves out any item whose "list/id" key the hide hook has
 * put in the shared hidden set. Guides are worked out from the current hour and are not stored.
 * Stalker calls must begin with a handshake, which stores a random token against the cookie's MAC.
 * Later calls and media URLs work only with that token. Media bodies are the two sample files read
 * at construction, or HLS playlists that point at them.
 */
final class Provider {
    private final Map<String, Object> data;
    private final byte[] sampleTs, sampleMp4;
    private final SecureRandom random = new SecureRandom();
    /** Stalker session token -> MAC address. */
    private final Map<String, String> stalkerSessions = new ConcurrentHashMap<>();

    Provider(Map<String, Object> data, Path dataDir) throws IOException {
        this.data = data;
        sampleTs = Files.readAllBytes(dataDir.resolve("sample.ts"));
        sampleMp4 = Files.readAllBytes(dataDir.resolve("sample.mp4"));
    }

    List<Object> list(String key) {
        List<Object> all = Json.l(data.get(key));
        if (hidden.isEmpty()) return all;
        List<Object> out = new ArrayList<>();
        for (Object o : all) if (!hidden.contains(key + "/" + Json.str(Json.m(o).getOrDefault("stream_id", Json.m(o).get("series_id"))))) out.add(o);
        return out;
    }

    /** Items the test hook /standin/hide took off the panel, as "list/id" (e.g. "vod_streams/205"). */
    private final java.util.Set<String> hidden = ConcurrentHashMap.newKeySet();

    static long now() { return System.currentTimeMillis() / 1000; }

    // ------------------------------------------------------------------ guide

    /** One programme of the generated guide. */
    static final class Prog {
        final Map<String, Object> channel;
        final String title, description;
        final long start, stop;
        final int index;

        Prog(Map<String, Object> channel, String title, String description, long start, long stop, int index) {
            this.channel = channel; this.title = title; this.description = description;
            this.start = start; this.stop = stop; this.index = index;
        }
    }

    /**
     * The guide of one channel, from 24 hours back to 48 hours ahead: the channel's programme
     * titles in turn, in slots of slot_minutes aligned to the hour.
     */
    List<Prog> guide(Map<String, Object> ch) {
        List<Prog> out = new ArrayList<>();
        List<Object> titles = Json.l(ch.get("programmes"));
        if (titles.isEmpty()) return out;
        long slot = Json.num(ch.get("slot_minutes"), 60) * 60;
        long hour = now() / 3600 * 3600;
        long from = hour - 24 * 3600, to = hour + 48 * 3600;
        for (long t = from; t < to; t += slot) {
            int n = (int) ((t / slot) % titles.size());
            String title = String.valueOf(titles.get(n));
            int episode = (int) ((t / slot / titles.size()) % 500) + 1;
            out.add(new Prog(ch, title, title + ", part " + episode + ", on " + ch.get("name") + ".", t, t + slot, episode));
        }
        return out;
    }

    Map<String, Object> liveStream(long id) {
        for (Object o : list("live_streams")) if (Json.num(Json.m(o).get("stream_id"), -1) == id) return Json.m(o);
        return null;
    }

    private Map<String, Object> byId(String listKey, String idKey, long id) {
        for (Object o : list(listKey)) if (Json.num(Json.m(o).get(idKey), -1) == id) return Json.m(o);
        return null;
    }

    private Map<String, Object> episode(long id) {
        for (Object s : list("series"))
            for (Object season : Json.l(Json.m(s).get("seasons")))
                for (Object e : Json.l(Json.m(season).get("episodes")))
                    if (Json.num(Json.m(e).get("id"), -1) == id) return Json.m(e);
        return null;
    }

    // ------------------------------------------------------------------ routing

    boolean handle(StandInServer.Req r) throws IOException {
        String p = r.path;
        if (p.equals("/player_api.php")) { playerApi(r); return true; }
        // Test hook, not a provider path: ?list=vod_streams&id=205 takes an item off the panel, so every answer
        // leaves it out (as when the provider deletes a stream); &show=1 puts it back.
        if (p.equals("/standin/hide")) {
            String k = r.q("list") + "/" + r.q("id");
            if ("1".equals(r.q("show"))) hidden.remove(k); else hidden.add(k);
            r.json(200, Json.map("hidden", new ArrayList<>(hidden)));
            return true;
        }
        if (p.equals("/xmltv.php")) { xmltv(r); return true; }
        if (p.endsWith("/server/load.php")) { stalker(r); return true; }
        if (p.startsWith("/stalker/")) { stalkerMedia(r); return true; }
        if (p.equals("/streaming/timeshift.php")) {
            catchup(r, r.q("username"), r.q("password"), r.q("stream"), r.q("start"), "ts");
            return true;
        }
        Matcher m;
        if ((m = Pattern.compile("^/timeshift/([^/]+)/([^/]+)/(\\d+)/([^/]+)/(\\d+)\\.(\\w+)$").matcher(p)).matches()) {
            catchup(r, dec(m.group(1)), dec(m.group(2)), m.group(5), dec(m.group(4)), m.group(6));
            return true;
        }
        if ((m = Pattern.compile("^/streaming/client_area/player/(\\d+)$").matcher(p)).matches()) {
            catchup(r, r.q("username"), r.q("password"), m.group(1), r.q("utc"), "ts");
            return true;
        }
        if ((m = Pattern.compile("^/(live|movie|series)/([^/]+)/([^/]+)/(\\d+)\\.(\\w+)$").matcher(p)).matches()) {
            String u = dec(m.group(2)), pw = dec(m.group(3));
            if (m.group(1).equals("live") && (r.q("utc") != null || r.q("start") != null)) {
                catchup(r, u, pw, m.group(4), r.q("utc") != null ? r.q("utc") : r.q("start"), m.group(5));
            } else {
                stream(r, m.group(1), u, pw, Long.parseLong(m.group(4)), m.group(5));
            }
            return true;
        }
        if ((m = Pattern.compile("^/([^/]+)/([^/]+)/(\\d+)$").matcher(p)).matches() && r.q("utc") != null) {
            catchup(r, dec(m.group(1)), dec(m.group(2)), m.group(3), r.q("utc"), "ts");
            return true;
        }
        return false;
    }

    private static String dec(String s) { return StandInServer.Req.dec(s); }

    // ------------------------------------------------------------------ Xtream

    /** The account for these credentials, or null when the user or password is wrong. */
    Map<String, Object> account(String user, String pass) {
        if (user == null || pass == null) return null;
        for (Object o : list("accounts")) {
            Map<String, Object> a = Json.m(o);
            if (user.equals(a.get("username")) && pass.equals(a.get("password"))) return a;
        }
        return null;
    }

    static boolean expired(Map<String, Object> account) { return Json.num(account.get("exp_date"), 0) < now(); }

    private Map<String, Object> userInfo(Map<String, Object> a) {
        return Json.map(
                "username", a.get("username"), "password", a.get("password"), "message", "",
                "auth", 1, "status", expired(a) ? "Expired" : "Active",
                "exp_date", Json.str(a.get("exp_date")), "is_trial", a.get("is_trial"),
                "active_cons", "0", "created_at", Json.str(a.get("created_at")),
                "max_connections", a.get("max_connections"), "allowed_output_formats", List.of("m3u8", "ts"));
    }

    private Map<String, Object> serverInfo(StandInServer.Req r) {
        String h = r.header("Host");
        String hostOnly = h == null ? "127.0.0.1" : h.replaceAll(":\\d+$", "");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return Json.map("url", hostOnly, "port", String.valueOf(StandInServer.providerPort), "https_port", "443",
                "server_protocol", "http", "rtmp_port", "0", "timezone", "UTC",
                "timestamp_now", now(), "time_now", f.format(new Date()));
    }

    private void playerApi(StandInServer.Req r) throws IOException {
        Map<String, Object> a = account(r.q("username"), r.q("password"));
        String action = r.q("action");
        if (a == null) {
            r.json(action == null ? 200 : 401, Json.map("user_info", Json.map("auth", 0)));
            return;
        }
        if (action == null || action.isEmpty()) {
            r.json(200, Json.map("user_info", userInfo(a), "server_info", serverInfo(r)));
            return;
        }
        if (expired(a)) {
            r.json(403, Json.map("user_info", Json.map("auth", 0, "status", "Expired")));
            return;
        }
        String cat = r.q("category_id");
        switch (action) {
            case "get_live_categories": r.json(200, categories("live_categories")); return;
            case "get_vod_categories": r.json(200, categories("vod_categories")); return;
            case "get_series_categories": r.json(200, categories("series_categories")); return;
            case "get_live_streams": r.json(200, liveStreams(cat)); return;
            case "get_vod_streams": r.json(200, vodStreams(cat)); return;
            case "get_series": r.json(200, seriesList(cat)); return;
            case "get_series_info": r.json(200, seriesInfo(Json.num(r.q("series_id"), -1))); return;
            case "get_short_epg": r.json(200, epg(Json.num(r.q("stream_id"), -1), (int) Json.num(r.q("limit"), 4), true)); return;
            case "get_simple_data_table": r.json(200, epg(Json.num(r.q("stream_id"), -1), Integer.MAX_VALUE, false)); return;
            default: r.json(200, List.of());
        }
    }

    private List<Object> categories(String key) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(key)) {
            Map<String, Object> c = Json.m(o);
            out.add(Json.map("category_id", c.get("category_id"), "category_name", c.get("category_name"), "parent_id", 0));
        }
        return out;
    }

    private static boolean inCategory(Map<String, Object> item, String cat) {
        return cat == null || cat.isEmpty() || cat.equals(Json.str(item.get("category_id")));
    }

    private List<Object> liveStreams(String cat) {
        List<Object> out = new ArrayList<>();
        int num = 0;
        for (Object o : list("live_streams")) {
            Map<String, Object> s = Json.m(o);
            num++;
            if (!inCategory(s, cat)) continue;
            out.add(Json.map("num", num, "name", s.get("name"), "stream_type", "live", "stream_id", s.get("stream_id"),
                    "stream_icon", "https://media.example/assets/channel-logos/" + s.get("stream_id") + ".png",
                    "epg_channel_id", s.get("epg_channel_id"), "added", "1700000000", "category_id", s.get("category_id"),
                    "custom_sid", "", "tv_archive", s.get("tv_archive"), "direct_source", "",
                    "tv_archive_duration", s.get("tv_archive_duration")));
        }
        return out;
    }

    private List<Object> vodStreams(String cat) {
        List<Object> out = new ArrayList<>();
        int num = 0;
        for (Object o : list("vod_streams")) {
            Map<String, Object> s = Json.m(o);
            num++;
            if (!inCategory(s, cat)) continue;
            double rating = Double.parseDouble(String.valueOf(s.get("rating")));
            out.add(Json.map("num", num, "name", s.get("name"), "stream_type", "movie", "stream_id", s.get("stream_id"),
                    "stream_icon", "https://image.tmdb.org/t/p/w500/p" + s.get("tmdb_id") + ".jpg",
                    "rating", s.get("rating"), "rating_5based", Math.round(rating * 5) / 10.0,
                    "added", Json.str(s.get("added")), "category_id", s.get("category_id"),
                    "container_extension", s.get("container_extension"), "custom_sid", "", "direct_source", "",
                    "tmdb_id", s.get("tmdb_id")));
        }
        return out;
    }

    private Map<String, Object> seriesFields(Map<String, Object> s, int num) {
        double rating = Double.parseDouble(String.valueOf(s.get("rating")));
        return Json.map("num", num, "name", s.get("name"), "series_id", s.get("series_id"),
                "cover", "https://image.tmdb.org/t/p/w500/p" + s.get("tmdb_id") + ".jpg",
                "plot", s.get("plot"), "cast", s.get("cast"), "director", s.get("director"), "genre", s.get("genre"),
                "releaseDate", s.get("releaseDate"), "last_modified", Json.str(s.get("last_modified")),
                "rating", s.get("rating"), "rating_5based", Math.round(rating * 5) / 10.0,
                "backdrop_path", List.of("https://image.tmdb.org/t/p/w1280/b" + s.get("tmdb_id") + ".jpg"),
                "youtube_trailer", "", "episode_run_time", "45", "category_id", s.get("category_id"),
                "tmdb_id", s.get("tmdb_id"));
    }

    private List<Object> seriesList(String cat) {
        List<Object> out = new ArrayList<>();
        int num = 0;
        for (Object o : list("series")) {
            Map<String, Object> s = Json.m(o);
            num++;
            if (inCategory(s, cat)) out.add(seriesFields(s, num));
        }
        return out;
    }

    private Map<String, Object> seriesInfo(long id) {
        Map<String, Object> s = byId("series", "series_id", id);
        if (s == null) return Json.map("seasons", List.of(), "info", Json.map(), "episodes", Json.map());
        List<Object> seasons = new ArrayList<>();
        Map<String, Object> episodes = new LinkedHashMap<>();
        for (Object so : Json.l(s.get("seasons"))) {
            Map<String, Object> season = Json.m(so);
            long sn = Json.num(season.get("season_number"), 1);
            List<Object> eps = new ArrayList<>();
            int n = 0;
            for (Object eo : Json.l(season.get("episodes"))) {
                Map<String, Object> e = Json.m(eo);
                n++;
                eps.add(Json.map("id", Json.str(e.get("id")), "episode_num", n, "title", s.get("name") + " - S" + sn + "E" + n + " - " + e.get("title"),
                        "container_extension", "mp4",
                        "info", Json.map("name", e.get("title"), "movie_image", "https://image.tmdb.org/t/p/w300/s" + e.get("id") + ".jpg",
                                "cover_big", "https://image.tmdb.org/t/p/w500/s" + e.get("id") + ".jpg",
                                "plot", e.get("title") + ".", "releasedate", s.get("releaseDate"), "rating", s.get("rating"),
                                "duration_secs", 2700, "duration", "00:45:00", "season", sn),
                        "custom_sid", "", "added", Json.str(s.get("last_modified")), "season", sn, "direct_source", ""));
            }
            episodes.put(String.valueOf(sn), eps);
            seasons.add(Json.map("air_date", s.get("releaseDate"), "episode_count", eps.size(), "id", sn, "name", "Season " + sn,
                    "overview", "", "season_number", sn, "cover", "https://image.tmdb.org/t/p/w300/p" + s.get("tmdb_id") + ".jpg"));
        }
        return Json.map("seasons", seasons, "info", seriesFields(s, 0), "episodes", episodes);
    }

    private static String b64(String s) { return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }

    private static String fmt(String pattern, long t) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(t * 1000));
    }

    /** Short EPG: the current programme and the next ones; data table: the whole guide. */
    private Map<String, Object> epg(long streamId, int limit, boolean fromNow) {
        Map<String, Object> ch = liveStream(streamId);
        List<Object> out = new ArrayList<>();
        if (ch != null) {
            long now = now();
            boolean archive = Json.num(ch.get("tv_archive"), 0) == 1;
            long archiveFrom = now - Json.num(ch.get("tv_archive_duration"), 0) * 86400;
            for (Prog p : guide(ch)) {
                if (fromNow && p.stop <= now) continue;
                if (out.size() >= limit) break;
                out.add(Json.map("id", String.valueOf(streamId * 100000 + p.start / 60 % 100000), "epg_id", "1",
                        "title", b64(p.title), "lang", "en",
                        "start", fmt("yyyy-MM-dd HH:mm:ss", p.start), "end", fmt("yyyy-MM-dd HH:mm:ss", p.stop),
                        "description", b64(p.description), "channel_id", ch.get("epg_channel_id"),
                        "start_timestamp", String.valueOf(p.start), "stop_timestamp", String.valueOf(p.stop),
                        "now_playing", p.start <= now && now < p.stop ? 1 : 0,
                        "has_archive", archive && p.stop <= now && p.start >= archiveFrom ? 1 : 0));
            }
        }
        return Json.map("epg_listings", out);
    }

    private void xmltv(StandInServer.Req r) throws IOException {
        Map<String, Object> a = account(r.q("username"), r.q("password"));
        if (a == null || expired(a)) { r.text(401, "text/plain", "Unauthorized"); return; }
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"stand-in\">\n");
        for (Object o : list("live_streams")) {
            Map<String, Object> ch = Json.m(o);
            x.append("  <channel id=\"").append(esc(ch.get("epg_channel_id"))).append("\"><display-name>")
                    .append(esc(ch.get("name"))).append("</display-name><icon src=\"https://media.example/assets/channel-logos/")
                    .append(ch.get("stream_id")).append(".png\"/></channel>\n");
        }
        long days = Math.max(1, Json.num(r.q("next_days"), 7));
        long until = now() + days * 86400;
        for (Object o : list("live_streams")) {
            Map<String, Object> ch = Json.m(o);
            for (Prog p : guide(ch)) {
                if (p.start > until) break;
                x.append("  <programme start=\"").append(fmt("yyyyMMddHHmmss", p.start)).append(" +0000\" stop=\"")
                        .append(fmt("yyyyMMddHHmmss", p.stop)).append(" +0000\" channel=\"").append(esc(ch.get("epg_channel_id")))
                        .append("\"><title lang=\"en\">").append(esc(p.title)).append("</title><desc lang=\"en\">")
                        .append(esc(p.description)).append("</desc></programme>\n");
            }
        }
        x.append("</tv>\n");
        r.text(200, "application/xml; charset=utf-8", x.toString());
    }

    private static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ media

    void media(StandInServer.Req r, String ext) throws IOException {
        if (ext.equals("m3u8")) {
            String seg = r.path.replaceAll("\\.m3u8$", ".ts") + (r.rawQuery == null ? "" : "?" + r.rawQuery);
            if (r.path.startsWith("/live/") && r.rawQuery == null) {
                // A live channel's playlist is a running broadcast: a window of the last three one-second segments,
                // moving on each second (each a new discontinuity, as they repeat the sample), and no end tag.
                long n = now();
                StringBuilder p = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:")
                        .append(n).append("\n#EXT-X-DISCONTINUITY-SEQUENCE:").append(n).append('\n');
                for (int i = 0; i < 3; i++) p.append(i > 0 ? "#EXT-X-DISCONTINUITY\n" : "").append("#EXTINF:1.0,\n").append(seg).append('\n');
                r.text(200, "application/vnd.apple.mpegurl", p.toString());
                return;
            }
            r.text(200, "application/vnd.apple.mpegurl",
                    "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:1.0,\n" + seg + "\n#EXT-X-ENDLIST\n");
        } else if (ext.equals("mp4") || ext.equals("mkv") || ext.equals("avi") || ext.equals("mov")) {
            r.send(200, "video/mp4", sampleMp4);
        } else {
            r.send(200, "video/mp2t", sampleTs);
        }
    }

    private void stream(StandInServer.Req r, String kind, String user, String pass, long id, String ext) throws IOException {
        Map<String, Object> a = account(user, pass);
        if (a == null) { r.text(401, "text/plain", "Unauthorized"); return; }
        if (expired(a)) { r.text(403, "text/plain", "Account expired"); return; }
        Object item = kind.equals("live") ? liveStream(id) : kind.equals("movie") ? byId("vod_streams", "stream_id", id) : episode(id);
        if (item == null) { r.text(404, "text/plain", "No such stream"); return; }
        media(r, ext);
    }

    private static final String[] START_FORMATS = {"yyyy-MM-dd:HH-mm", "yyyy-MM-dd:HH:mm", "yyyy-MM-dd HH:mm:ss"};

    /** A catch-up start as a Unix time: plain digits, or one of the dated forms (UTC). */
    static Long parseStart(String s) {
        if (s == null || s.isEmpty()) return null;
        if (s.matches("\\d{9,11}")) return Long.parseLong(s);
        for (String f : START_FORMATS) {
            SimpleDateFormat d = new SimpleDateFormat(f, Locale.US);
            d.setTimeZone(TimeZone.getTimeZone("UTC"));
            d.setLenient(false);
            try { return d.parse(s).getTime() / 1000; } catch (ParseException ignored) { }
        }
        return null;
    }

    /** Serves a past programme only for a channel with an archive and a start inside its window. */
    private void catchup(StandInServer.Req r, String user, String pass, String stream, String start, String ext) throws IOException {
        Map<String, Object> a = account(user, pass);
        if (a == null) { r.text(401, "text/plain", "Unauthorized"); return; }
        if (expired(a)) { r.text(403, "text/plain", "Account expired"); return; }
        Map<String, Object> ch = liveStream(Json.num(stream, -1));
        if (ch == null) { r.text(404, "text/plain", "No such stream"); return; }
        Long t = parseStart(start);
        long now = now();
        long window = Json.num(ch.get("tv_archive_duration"), 0) * 86400;
        if (Json.num(ch.get("tv_archive"), 0) != 1 || t == null || t > now || t < now - window) {
            r.text(404, "text/plain", "No archive for this time");
            return;
        }
        media(r, ext);
    }

    // ------------------------------------------------------------------ Stalker

    private String macOf(StandInServer.Req r) {
        String cookie = r.header("Cookie");
        if (cookie == null) return null;
        for (String part : cookie.split(";")) {
            String p = part.trim();
            if (p.startsWith("mac=")) return dec(p.substring(4)).toUpperCase(Locale.ROOT);
        }
        return null;
    }

    private Map<String, Object> stalkerAccount(String mac) {
        if (mac == null) return null;
        for (Object o : list("stalker_accounts")) {
            Map<String, Object> a = Json.m(o);
            if (mac.equalsIgnoreCase(String.valueOf(a.get("mac")))) return a;
        }
        return null;
    }

    private void stalker(StandInServer.Req r) throws IOException {
        String type = r.q("type"), action = r.q("action");
        String mac = macOf(r);
        Map<String, Object> acc = stalkerAccount(mac);
        if ("stb".equals(type) && "handshake".equals(action)) {
            if (acc == null) { r.json(200, Json.map("js", Json.map("msg", "Unknown device"))); return; }
            byte[] b = new byte[16];
            random.nextBytes(b);
            String token = java.util.HexFormat.of().formatHex(b).toUpperCase(Locale.ROOT);
            stalkerSessions.put(token, mac);
            r.json(200, Json.map("js", Json.map("token", token, "random", java.util.HexFormat.of().formatHex(b, 0, 8))));
            return;
        }
        String token = r.bearer();
        if (acc == null || token == null || !mac.equals(stalkerSessions.get(token))) {
            r.text(401, "text/plain", "Authorization failed.");
            return;
        }
        if (type == null) {
            // A list call without type/action: "genre" asks for channels; "category" asks for the
            // VOD or series list that owns that category id; neither gives the VOD list.
            String cat = r.q("category");
            if (r.q("genre") != null) { type = "itv"; }
            else if (cat != null && !categoryIn("vod_categories", cat) && categoryIn("series_categories", cat)) { type = "series"; }
            else { type = "vod"; }
            action = "get_ordered_list";
        }
        String origin = r.origin();
        switch (type + "/" + action) {
            case "stb/get_profile":
                r.json(200, Json.map("js", Json.map("id", 1, "name", acc.get("name"), "mac", mac, "login", acc.get("login"),
                        "status", Json.num(acc.get("expire"), 0) > now() ? 0 : 1, "expire_billing_date", fmt("yyyy-MM-dd HH:mm:ss", Json.num(acc.get("expire"), 0)),
                        "tariff_plan", "Stand-in", "stb_type", r.q("stb_type", "MAG254"), "timezone", "Europe/London")));
                return;
            case "stb/do_auth": r.json(200, Json.map("js", true)); return;
            case "itv/get_genres": r.json(200, Json.map("js", genres("live_categories"))); return;
            case "vod/get_categories": r.json(200, Json.map("js", genres("vod_categories"))); return;
            case "series/get_categories": r.json(200, Json.map("js", genres("series_categories"))); return;
            case "itv/get_all_channels":
            case "itv/get_ordered_list": r.json(200, Json.map("js", page(itvItems(r.q("genre")), r))); return;
            case "vod/get_ordered_list": r.json(200, Json.map("js", page(vodItems(r.q("category"), r.q("movie_id")), r))); return;
            case "series/get_ordered_list": r.json(200, Json.map("js", page(seriesItems(r.q("category"), r.q("movie_id")), r))); return;
            case "itv/get_epg_info": r.json(200, Json.map("js", Json.map("data", epgInfo((int) Json.num(r.q("period"), 24))))); return;
            case "itv/get_short_epg": r.json(200, Json.map("js", shortEpg(r.q("ch_id"), (int) Json.num(r.q("size"), 10)))); return;
            case "itv/create_link":
            case "vod/create_link":
            case "series/create_link": createLink(r, type, token, origin); return;
            default: r.json(200, Json.map("js", List.of()));
        }
    }

    private boolean categoryIn(String key, String id) {
        for (Object o : list(key)) if (id.equals(Json.str(Json.m(o).get("category_id")))) return true;
        return false;
    }

    private List<Object> genres(String key) {
        List<Object> out = new ArrayList<>();
        out.add(Json.map("id", "*", "title", "All", "alias", "all", "censored", 0));
        for (Object o : list(key)) {
            Map<String, Object> c = Json.m(o);
            out.add(Json.map("id", Json.str(c.get("category_id")), "title", c.get("category_name"),
                    "alias", String.valueOf(c.get("category_name")).toLowerCase(Locale.ROOT), "censored", 0));
        }
        return out;
    }

    private static boolean allOrMatch(String want, Object have) {
        return want == null || want.isEmpty() || want.equals("*") || want.equals(Json.str(have));
    }

    private List<Object> itvItems(String genre) {
        List<Object> out = new ArrayList<>();
        int n = 0;
        for (Object o : list("live_streams")) {
            Map<String, Object> s = Json.m(o);
            n++;
            if (!allOrMatch(genre, s.get("category_id"))) continue;
            out.add(Json.map("id", Json.str(s.get("stream_id")), "name", s.get("name"), "number", String.valueOf(n),
                    "cmd", "ffmpeg http://localhost/ch/" + s.get("stream_id"), "logo", "https://media.example/assets/channel-logos/" + s.get("stream_id") + ".png",
                    "tv_genre_id", Json.str(s.get("category_id")), "xmltv_id", s.get("epg_channel_id"), "censored", 0,
                    "tv_archive", s.get("tv_archive"), "tv_archive_duration", s.get("tv_archive_duration")));
        }
        return out;
    }

    private List<Object> vodItems(String category, String movieId) {
        List<Object> out = new ArrayList<>();
        for (Object o : list("vod_streams")) {
            Map<String, Object> s = Json.m(o);
            if (!allOrMatch(category, s.get("category_id"))) continue;
            if (movieId != null && !movieId.equals(Json.str(s.get("stream_id")))) continue;
            out.add(Json.map("id", Json.str(s.get("stream_id")), "name", s.get("name"),
                    "cmd", "/media/" + s.get("stream_id") + "." + s.get("container_extension"),
                    "screenshot_uri", "https://image.tmdb.org/t/p/w500/p" + s.get("tmdb_id") + ".jpg",
                    "rating_imdb", s.get("rating"), "rate", s.get("rating"), "added", Json.str(s.get("added")),
                    "category_id", s.get("category_id"), "container_extension", s.get("container_extension"),
                    "tmdb_id", s.get("tmdb_id")));
        }
        return out;
    }

    /** Series, or with movie_id the seasons of one series, each with its episode numbers. */
    private List<Object> seriesItems(String category, String movieId) {
        List<Object> out = new ArrayList<>();
        for (Object o : list("series")) {
            Map<String, Object> s = Json.m(o);
            if (movieId != null) {
                if (!movieId.equals(Json.str(s.get("series_id")))) continue;
                for (Object so : Json.l(s.get("seasons"))) {
                    Map<String, Object> season = Json.m(so);
                    List<Object> nums = new ArrayList<>();
                    List<Object> ids = new ArrayList<>();
                    int n = 0;
                    for (Object e : Json.l(season.get("episodes"))) { nums.add(++n); ids.add(Json.m(e).get("id")); }
                    out.add(Json.map("id", s.get("series_id") + ":" + season.get("season_number"), "name", "Season " + season.get("season_number"),
                            "series", nums, "episode_ids", ids, "cmd", "/media/series/" + s.get("series_id") + "/" + season.get("season_number") + ".mp4"));
                }
                continue;
            }
            if (!allOrMatch(category, s.get("category_id"))) continue;
            out.add(Json.map("id", Json.str(s.get("series_id")), "name", s.get("name"),
                    "screenshot_uri", "https://image.tmdb.org/t/p/w500/p" + s.get("tmdb_id") + ".jpg",
                    "logo", "https://image.tmdb.org/t/p/w500/p" + s.get("tmdb_id") + ".jpg",
                    "description", s.get("plot"), "genre_str", s.get("genre"), "year", s.get("releaseDate"),
                    "last_modified", Json.str(s.get("last_modified")), "rating_imdb", s.get("rating"), "rate", s.get("rating"),
                    "category_id", s.get("category_id"), "tmdb_id", s.get("tmdb_id")));
        }
        return out;
    }

    private static final int PAGE = 14;

    private Map<String, Object> page(List<Object> all, StandInServer.Req r) {
        int p = (int) Math.max(1, Json.num(r.q("p"), 1));
        int from = Math.min(all.size(), (p - 1) * PAGE);
        return Json.map("total_items", all.size(), "max_page_items", PAGE, "selected_item", 0, "cur_page", p,
                "data", all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private Map<String, Object> stalkerProg(Prog p) {
        return Json.map("id", String.valueOf(p.start), "ch_id", Json.str(p.channel.get("stream_id")), "name", p.title,
                "descr", p.description, "time", fmt("yyyy-MM-dd HH:mm:ss", p.start), "time_to", fmt("yyyy-MM-dd HH:mm:ss", p.stop),
                "duration", p.stop - p.start, "start_timestamp", p.start, "stop_timestamp", p.stop);
    }

    private Map<String, Object> epgInfo(int hours) {
        Map<String, Object> out = new LinkedHashMap<>();
        long now = now(), until = now + hours * 3600L;
        for (Object o : list("live_streams")) {
            Map<String, Object> ch = Json.m(o);
            List<Object> progs = new ArrayList<>();
            for (Prog p : guide(ch)) if (p.stop > now && p.start < until) progs.add(stalkerProg(p));
            out.put(Json.str(ch.get("stream_id")), progs);
        }
        return out;
    }

    private List<Object> shortEpg(String chId, int size) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> ch = liveStream(Json.num(chId, -1));
        if (ch == null) return out;
        long now = now();
        for (Prog p : guide(ch)) {
            if (p.stop <= now) continue;
            if (out.size() >= size) break;
            out.add(stalkerProg(p));
        }
        return out;
    }

    private void createLink(StandInServer.Req r, String type, String token, String origin) throws IOException {
        String cmd = r.q("cmd", "");
        Matcher m = Pattern.compile("(\\d+)(?:/(\\d+))?(?:\\.(\\w+))?\\s*$").matcher(cmd);
        if (!m.find()) { r.json(200, Json.map("js", Json.map("cmd", "", "error", "bad cmd"))); return; }
        long id = Long.parseLong(m.group(1));
        String ext = m.group(3) == null ? "ts" : m.group(3);
        boolean known = type.equals("itv") ? liveStream(id) != null
                : type.equals("vod") ? byId("vod_streams", "stream_id", id) != null
                : cmd.contains("/media/series/") || episode(id) != null;
        if (!known) { r.json(200, Json.map("js", Json.map("cmd", "", "error", "nothing_to_play"))); return; }
        String rest = m.group(2) == null ? String.valueOf(id) : id + "/" + m.group(2);
        String url = origin + "/stalker/" + type + "/" + rest + "." + ext + "?token=" + token;
        r.json(200, Json.map("js", Json.map("id", id, "cmd", "ffmpeg " + url, "streamer_id", 0, "load", 0, "error", "")));
    }

    private void stalkerMedia(StandInServer.Req r) throws IOException {
        String token = r.q("token");
        if (token == null || !stalkerSessions.containsKey(token)) { r.text(403, "text/plain", "Bad token"); return; }
        String p = r.path;
        int dot = p.lastIndexOf('.');
        media(r, dot < 0 ? "ts" : p.substring(dot + 1));
    }
}
