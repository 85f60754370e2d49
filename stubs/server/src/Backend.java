// Stand-in for the app's own backend (https://<host>.example/api/...) for local runs and tests.
// It answers from data/backend.json and keeps what the app posts (profiles, watch progress,
// favourites, watchlist, category preferences, settings, playlist sync, reports) in memory and in
// a state file. Sign-in is a plain stand-in; every subscription check answers that a
// subscription is required. Not the real backend.

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Backend {
    final Map<String, Object> data;
    final Map<String, Object> state;
    private final Path stateFile;
    private final Provider provider;
    private final SecureRandom random = new SecureRandom();

    Backend(Map<String, Object> data, Path stateFile, Provider provider) throws IOException {
        this.data = data;
        this.stateFile = stateFile;
        this.provider = provider;
        this.state = stateFile != null && Files.exists(stateFile) ? Json.obj(Files.readString(stateFile)) : new LinkedHashMap<>();
    }

    // ------------------------------------------------------------------ state

    synchronized void save() {
        if (stateFile == null) return;
        try {
            Files.createDirectories(stateFile.toAbsolutePath().getParent());
            Files.writeString(stateFile, Json.write(state));
        } catch (IOException e) {
            System.out.println("stand-in: cannot save state: " + e.getMessage());
        }
    }

    /** state[key], created as an object when missing. */
    Map<String, Object> node(Map<String, Object> parent, String key) {
        Object v = parent.get(key);
        if (!(v instanceof Map)) { v = new LinkedHashMap<String, Object>(); parent.put(key, v); }
        return Json.m(v);
    }

    List<Object> listNode(Map<String, Object> parent, String key) {
        Object v = parent.get(key);
        if (!(v instanceof List)) { v = new ArrayList<Object>(); parent.put(key, v); }
        return Json.l(v);
    }

    String newToken(String prefix) {
        byte[] b = new byte[12];
        random.nextBytes(b);
        return prefix + HexFormat.of().formatHex(b);
    }

    static long nowMs() { return System.currentTimeMillis(); }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = Json.map("success", true);
        m.putAll(Json.map(kv));
        return m;
    }

    static Map<String, Object> fail(String error) { return Json.map("success", false, "error", error); }

    // ------------------------------------------------------------------ accounts and tokens

    Map<String, Object> userById(long id) {
        for (Object o : Json.l(data.get("users"))) if (Json.num(Json.m(o).get("user_id"), -1) == id) return Json.m(o);
        return null;
    }

    /** The user a token belongs to: tokens listed in the data, or issued by this server. */
    Map<String, Object> userForToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Object o : Json.l(data.get("users"))) {
            Map<String, Object> u = Json.m(o);
            if (Json.l(u.get("device_tokens")).contains(token) || Json.l(u.get("auth_tokens")).contains(token)) return u;
        }
        synchronized (this) {
            Object id = node(state, "tokens").get(token);
            return id == null ? null : userById(Json.num(id, -1));
        }
    }

    boolean isDeviceToken(String token, Map<String, Object> u) {
        if (Json.l(u.get("device_tokens")).contains(token)) return true;
        synchronized (this) { return node(state, "device_tokens").containsKey(token); }
    }

    synchronized Map<String, Object> userState(Map<String, Object> u) {
        return node(node(state, "users"), Json.str(u.get("user_id")));
    }

    private Map<String, Object> subscription(Map<String, Object> u, boolean deviceAccount) {
        // The stand-in sells nothing: every account needs a subscription.
        return Json.map("success", true, "valid", true, "is_device_account", deviceAccount,
                "subscription_required", true, "subscription_status", "none",
                "plan_type", u.get("plan_type"), "user_id", u.get("user_id"));
    }

    // ------------------------------------------------------------------ routing

    boolean handle(StandInServer.Req r) throws IOException {
        String p = r.path.substring("/api/".length());
        String a = r.q("action", "");
        if (p.startsWith("profiles/") || p.equals("profiles") || p.equals("watch-progress")) { rest(r, p); return true; }
        switch (p) {
            case "auth.php": auth(r, a); return true;
            case "device_link.php": deviceLink(r, a); return true;
            case "iptv_providers.php": providers(r); return true;
            case "adult_pin.php": adultPin(r, a); return true;
            case "app_update.php": appUpdate(r, a); return true;
            case "fcm.php":
            case "chat.php": fcmChat(r, p, a); return true;
            case "movies.php": titles(r, "movie", a); return true;
            case "series.php": titles(r, "series", a); return true;
            case "search_suggest.php": suggest(r); return true;
            case "subtitles.php": subtitles(r, a); return true;
            case "recommendations.php": recommendations(r, a); return true;
            case "vod_carousels.php": carousels(r, a); return true;
            case "enrich.php": enrich(r, a); return true;
            case "batch.php": batch(r, a); return true;
            case "profiles.php": profiles(r, a); return true;
            case "watchlist.php": watchlist(r, a); return true;
            case "category_preferences.php": categoryPrefs(r, a); return true;
            case "user_settings.php": userSettings(r, a); return true;
            case "playlist_sync.php": playlistSync(r, a); return true;
            case "canonical_channels.php":
            case "tv24_channels.php": channels(r, p, a); return true;
            case "provider_map.php": providerMap(r, a); return true;
            case "catchup_offsets.php":
            case "crash_reports.php":
            case "error_reports.php": report(r, p, a); return true;
            case "avatars.php": avatars(r); return true;
            default: return false;
        }
    }

    /** The signed-in user, or null after answering 401. */
    private Map<String, Object> requireUser(StandInServer.Req r) throws IOException {
        Map<String, Object> u = userForToken(r.bearer());
        if (u == null) r.json(401, fail("Invalid or missing token"));
        return u;
    }

    // ------------------------------------------------------------------ sign-in (plain stand-in)

    private void auth(StandInServer.Req r, String a) throws IOException {
        switch (a) {
            case "login": {
                Map<String, Object> b = r.bodyJson();
                String email = String.valueOf(b.get("email")).trim().toLowerCase(Locale.ROOT);
                for (Object o : Json.l(data.get("users"))) {
                    Map<String, Object> u = Json.m(o);
                    if (email.equals(String.valueOf(u.get("email")).toLowerCase(Locale.ROOT)) && String.valueOf(u.get("password")).equals(b.get("password"))) {
                        // The stand-in sells nothing: a right password still ends at "subscription required",
                        // with no token, the way the backend turns away an account without a plan.
                        r.json(200, Json.map("success", false, "error", "An active subscription is required",
                                "subscription_required", true, "subscription_status", "none", "plan_type", u.get("plan_type")));
                        return;
                    }
                }
                r.json(401, fail("Invalid email or password"));
                return;
            }
            case "validate_device":
            case "validate_device_token":
            case "validate_token":
            case "validate_auth_token":
            case "subscription_status": {
                String token = r.bearer() != null ? r.bearer() : r.q("token");
                Map<String, Object> u = userForToken(token);
                if (u == null) { r.json(200, Json.map("success", false, "valid", false, "error", "Unknown token")); return; }
                r.json(200, subscription(u, false));
                return;
            }
            default: r.json(400, fail("Unknown action"));
        }
    }

    private void deviceLink(StandInServer.Req r, String a) throws IOException {
        switch (a) {
            case "generate": {
                Map<String, Object> b = r.bodyJson();
                String code;
                synchronized (this) {
                    code = String.format("%06d", random.nextInt(1_000_000));
                    node(state, "device_codes").put(code, Json.map("device_id", b.get("device_id"), "device_name", b.get("device_name"), "created", nowMs()));
                }
                save();
                r.json(200, ok("code", code, "expires_in", 600, "verification_url", "https://tvlink.example/activate"));
                return;
            }
            case "status":
            case "check": {
                // Plain stand-in: a known code links at once to the first account of the data.
                String code = r.q("code", "");
                Map<String, Object> entry;
                synchronized (this) { entry = Json.m(node(state, "device_codes").get(code)); }
                if (entry.isEmpty() || !String.valueOf(entry.get("device_id")).equals(r.q("device_id", ""))) {
                    r.json(200, Json.map("success", false, "linked", false, "expired", true));
                    return;
                }
                Map<String, Object> u = Json.m(Json.l(data.get("users")).get(0));
                String token;
                synchronized (this) {
                    token = entry.get("device_token") != null ? String.valueOf(entry.get("device_token")) : newToken("dev-");
                    entry.put("device_token", token);
                    node(state, "tokens").put(token, u.get("user_id"));
                    node(state, "device_tokens").put(token, true);
                }
                save();
                r.json(200, Json.map("success", true, "linked", true, "device_token", token, "expired", false, "user_id", u.get("user_id")));
                return;
            }
            case "register_legacy": {
                Map<String, Object> u = requireUser(r);
                if (u == null) return;
                String token = newToken("dev-");
                synchronized (this) {
                    node(state, "tokens").put(token, u.get("user_id"));
                    node(state, "device_tokens").put(token, true);
                    listNode(userState(u), "devices").add(Json.map("device_token", token, "android_id", r.bodyJson().get("android_id"), "model", r.bodyJson().get("model")));
                }
                save();
                r.json(200, ok("device_token", token, "user_id", u.get("user_id")));
                return;
            }
            default: r.json(400, fail("Unknown action"));
        }
    }

    private void providers(StandInServer.Req r) throws IOException {
        Map<String, Object> u = requireUser(r);
        if (u == null) return;
        String base = "http://127.0.0.1:" + StandInServer.providerPort;
        List<Object> out = new ArrayList<>();
        for (Object o : Json.l(u.get("providers"))) {
            Map<String, Object> p = Json.m(Json.copy(o));
            for (String k : List.of("server_url", "portal_url")) if (p.get(k) != null) p.put(k, String.valueOf(p.get(k)).replace("{provider}", base));
            out.add(p);
        }
        r.json(200, ok("providers", out));
    }

    private void adultPin(StandInServer.Req r, String a) throws IOException {
        Map<String, Object> u = requireUser(r);
        if (u == null) return;
        if (a.equals("set")) {
            Object hash = r.bodyJson().get("pin_hash");
            synchronized (this) { userState(u).put("adult_pin_hash", hash); }
            save();
            r.json(200, ok());
        } else {
            Object hash;
            synchronized (this) { hash = userState(u).get("adult_pin_hash"); }
            r.json(200, ok("pin_hash", hash));
        }
    }

    private void appUpdate(StandInServer.Req r, String a) throws IOException {
        Map<String, Object> up = Json.m(data.get("app_update"));
        if (a.equals("check")) {
            long current = Json.num(r.q("version_code"), 0);
            boolean newer = Json.num(up.get("version_code"), 0) > current;
            r.json(200, ok("update_available", newer,
                    "latest", Json.map("version_code", up.get("version_code"), "version_name", up.get("version_name"), "release_notes", up.get("release_notes")),
                    "download_url", newer ? "https://app.example/api/app_update.php?action=download&latest=1" : null));
        } else {
            r.json(404, fail("No build is published by the stand-in"));
        }
    }

    private void fcmChat(StandInServer.Req r, String p, String a) throws IOException {
        Map<String, Object> u = requireUser(r);
        if (u == null) return;
        Map<String, Object> b = r.bodyJson();
        synchronized (this) {
            Map<String, Object> us = userState(u);
            if (p.equals("fcm.php") && a.equals("register")) {
                List<Object> tokens = listNode(us, "fcm_tokens");
                if (!tokens.contains(b.get("fcm_token"))) tokens.add(b.get("fcm_token"));
            } else if (p.equals("fcm.php") && a.equals("list")) {
                r.json(200, ok("fcm_tokens", Json.copy(listNode(us, "fcm_tokens"))));
                return;
            } else if (p.equals("fcm.php") && a.equals("chat_open")) {
                listNode(us, "chat_opened").add(Json.map("channel_key", b.get("channel_key"), "at", nowMs()));
            } else if (p.equals("chat.php") && a.equals("post")) {
                if (b.get("message") == null || String.valueOf(b.get("message")).isBlank()) { r.json(400, fail("Empty message")); return; }
                listNode(node(state, "chat"), String.valueOf(b.get("channel_key"))).add(Json.map("user_id", u.get("user_id"), "message", b.get("message"), "channel_name", b.get("channel_name"), "at", nowMs()));
            } else if (p.equals("chat.php") && a.equals("list")) {
                r.json(200, ok("messages", Json.copy(listNode(node(state, "chat"), r.q("channel_key", "")))));
                return;
            } else { r.json(400, fail("Unknown action")); return; }
        }
        save();
        r.json(200, ok());
    }

    // ------------------------------------------------------------------ catalogue

    List<Map<String, Object>> catalogue(String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : Json.l(data.get(type.equals("movie") ? "movies" : "series"))) out.add(Json.m(o));
        return out;
    }

    static String normType(String t) {
        if (t == null) return "movie";
        t = t.toLowerCase(Locale.ROOT);
        return t.startsWith("tv") || t.startsWith("series") || t.startsWith("show") || t.equals("episode") ? "series" : "movie";
    }

    Map<String, Object> title(String type, long id) {
        for (Map<String, Object> t : catalogue(type)) if (Json.num(t.get("tmdb_id"), -1) == id) return t;
        return null;
    }

    static String name(Map<String, Object> t) { return String.valueOf(t.containsKey("title") ? t.get("title") : t.get("name")); }

    static String date(Map<String, Object> t) { return String.valueOf(t.containsKey("release_date") ? t.get("release_date") : t.get("first_air_date")); }

    static String norm(String s) { return s == null ? "" : s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim(); }

    private static final Map<String, Integer> GENRE_IDS = Map.of("Drama", 18, "Mystery", 9648, "Science Fiction", 878,
            "Romance", 10749, "Comedy", 35, "Crime", 80, "Family", 10751);

    static List<Object> genreItems(Map<String, Object> t) {
        List<Object> out = new ArrayList<>();
        for (Object g : Json.l(t.get("genres"))) out.add(Json.map("id", GENRE_IDS.getOrDefault(String.valueOf(g), Math.abs(String.valueOf(g).hashCode() % 10000)), "name", g));
        return out;
    }

    static String country(String c) {
        if (c == null || c.isEmpty()) return "GB";
        c = c.toUpperCase(Locale.ROOT);
        return c.equals("UK") ? "GB" : c;
    }

    Map<String, Object> watchProvider(long id) {
        for (Object o : Json.l(data.get("watch_providers"))) if (Json.num(Json.m(o).get("provider_id"), -1) == id) return Json.m(o);
        return null;
    }

    /** Streaming services carrying a title in a country, as {provider_id, provider_name, logo_path}. */
    List<Map<String, Object>> flatrate(Map<String, Object> t, String countryCode) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object id : Json.l(Json.m(t.get("providers")).get(country(countryCode)))) {
            Map<String, Object> p = watchProvider(Json.num(id, -1));
            if (p != null) out.add(Json.map("provider_id", p.get("provider_id"), "provider_name", p.get("name"), "logo_path", p.get("logo")));
        }
        return out;
    }

    Map<String, Object> searchResult(Map<String, Object> t, String type) {
        boolean movie = type.equals("movie");
        return Json.map("id", t.get("tmdb_id"), "tmdb_id", t.get("tmdb_id"), "media_type", movie ? "movie" : "tv",
                "title", movie ? t.get("title") : null, "name", movie ? null : t.get("name"), "overview", t.get("overview"),
                "poster_path", t.get("poster_path"), "backdrop_path", t.get("backdrop_path"), "logo_path", t.get("logo_path"),
                "release_date", movie ? t.get("release_date") : null, "first_air_date", movie ? null : t.get("first_air_date"),
                "vote_average", t.get("vote_average"), "popularity", t.get("popularity"));
    }

    /** Full details; language picks a translation of title and overview when the data has one. */
    Map<String, Object> details(Map<String, Object> t, String type, String countryCode, String language) {
        Map<String, Object> d = new LinkedHashMap<>();
        boolean movie = type.equals("movie");
        d.put("tmdb_id", t.get("tmdb_id"));
        Map<String, Object> tr = Json.m(Json.m(t.get("translations")).get(language == null ? "" : language));
        if (movie) { d.put("title", tr.getOrDefault("title", t.get("title"))); d.put("original_title", t.get("original_title")); }
        else { d.put("name", tr.getOrDefault("title", t.get("name"))); d.put("original_name", t.get("original_name")); }
        d.put("overview", tr.getOrDefault("overview", t.get("overview")));
        d.put("poster_path", t.get("poster_path"));
        d.put("poster_paths", List.of(t.get("poster_path")));
        d.put("backdrop_path", t.get("backdrop_path"));
        d.put("logo_path", t.get("logo_path"));
        d.put(movie ? "release_date" : "first_air_date", date(t));
        d.put("vote_average", t.get("vote_average"));
        d.put("vote_count", t.get("vote_count"));
        d.put("popularity", t.get("popularity"));
        d.put("genres", genreItems(t));
        d.put("cast", t.get("cast"));
        d.put("trailer_url", t.get("trailer_url"));
        List<Object> inline = new ArrayList<>();
        for (Map<String, Object> p : flatrate(t, countryCode)) inline.add(Json.map("id", p.get("provider_id"), "logo", p.get("logo_path"), "name", p.get("provider_name")));
        d.put("flatrate_providers", inline);
        d.put("certification", t.get("certification"));
        d.put("sub_genre", Json.l(t.get("sub_genres")).isEmpty() ? null : Json.l(t.get("sub_genres")).get(0));
        d.put("keywords", t.get("keywords"));
        d.put("original_language", t.get("original_language"));
        if (movie) {
            d.put("runtime", t.get("runtime"));
            d.put("director", t.get("director"));
        } else {
            int episodes = 0, runtime = 0;
            for (Object s : Json.l(t.get("seasons")))
                for (Object e : Json.l(Json.m(s).get("episodes"))) { episodes++; runtime = (int) Json.num(Json.m(e).get("runtime"), 0); }
            d.put("episode_run_time", List.of(runtime));
            d.put("number_of_seasons", Json.l(t.get("seasons")).size());
            d.put("number_of_episodes", episodes);
            List<Object> creators = new ArrayList<>();
            for (Object c : Json.l(t.get("created_by"))) creators.add(Json.map("id", Json.m(c).get("id"), "name", Json.m(c).get("name")));
            d.put("created_by", creators);
            d.put("content_vector", String.join(",", Json.l(t.get("sub_genres")).stream().map(String::valueOf).toList()));
        }
        d.put("from_cache", true);
        return d;
    }

    Map<String, Object> recItem(Map<String, Object> t, String type) {
        return Json.map("tmdb_id", t.get("tmdb_id"), "content_type", type, "title", name(t),
                "poster_path", t.get("poster_path"), "backdrop_path", t.get("backdrop_path"), "release_date", date(t),
                "vote_average", t.get("vote_average"), "popularity", t.get("popularity"), "certification", t.get("certification"));
    }

    static int year(Map<String, Object> t) {
        String d = date(t);
        return d.length() >= 4 && d.substring(0, 4).matches("\\d{4}") ? Integer.parseInt(d.substring(0, 4)) : 0;
    }

    /** Titles whose title, original title or keywords hold every word of the query. */
    List<Map<String, Object>> search(String type, String query) {
        List<Map<String, Object>> out = new ArrayList<>();
        String q = norm(query);
        if (q.isEmpty()) return out;
        for (Map<String, Object> t : catalogue(type)) {
            String hay = " " + norm(name(t)) + " " + norm(String.valueOf(t.get(type.equals("movie") ? "original_title" : "original_name")))
                    + " " + norm(String.join(" ", Json.l(t.get("keywords")).stream().map(String::valueOf).toList())) + " ";
            boolean all = true;
            for (String w : q.split(" ")) if (!hay.contains(" " + w)) { all = false; break; }
            if (all) out.add(t);
        }
        out.sort(Comparator.comparingDouble((Map<String, Object> t) -> -((Number) t.get("popularity")).doubleValue()));
        return out;
    }

    private static final int PAGE = 20;

    private void titles(StandInServer.Req r, String type, String a) throws IOException {
        switch (a) {
            case "search":
            case "trending": {
                List<Map<String, Object>> hits = a.equals("search") ? search(type, r.q("query", "")) : byPopularity(catalogue(type));
                int page = (int) Math.max(1, Json.num(r.q("page"), 1));
                List<Object> res = new ArrayList<>();
                for (int i = (page - 1) * PAGE; i < Math.min(hits.size(), page * PAGE); i++) res.add(searchResult(hits.get(i), type));
                r.json(200, ok("results", Json.map("page", page, "total_pages", Math.max(1, (hits.size() + PAGE - 1) / PAGE),
                        "total_results", hits.size(), "results", res)));
                return;
            }
            case "details": {
                Map<String, Object> t = title(type, Json.num(r.q("id"), -1));
                if (t == null) { r.json(404, fail("Not found")); return; }
                String lang = r.q("language", r.q("lang", "en"));
                r.json(200, ok(type.equals("movie") ? "movie" : "series", details(t, type, r.q("country"), lang)));
                return;
            }
            case "season": {
                Map<String, Object> t = title(type, Json.num(r.q("id"), -1));
                Map<String, Object> s = t == null ? null : season(t, Json.num(r.q("season"), -1));
                if (s == null) { r.json(404, Json.map("success", false, "season", null, "error", "Not found")); return; }
                r.json(200, Json.map("success", true, "season", s, "error", null));
                return;
            }
            case "by_poster_path": {
                String path = r.q("path", "");
                for (Map<String, Object> t : catalogue(type))
                    if (path.equals(t.get("poster_path")) || path.endsWith(String.valueOf(t.get("poster_path")))) { r.json(200, ok("tmdb_id", t.get("tmdb_id"))); return; }
                r.json(200, Json.map("success", false, "tmdb_id", 0));
                return;
            }
            case "watch_providers":
            case "providers": {
                Map<String, Object> t = title(type, Json.num(r.q("id"), -1));
                if (t == null) { r.json(404, fail("Not found")); return; }
                r.json(200, ok("providers", Json.map("flatrate", flatrate(t, r.q("country")), "buy", List.of(), "rent", List.of())));
                return;
            }
            default: r.json(400, fail("Unknown action"));
        }
    }

    Map<String, Object> season(Map<String, Object> t, long number) {
        for (Object so : Json.l(t.get("seasons"))) {
            Map<String, Object> s = Json.m(so);
            if (Json.num(s.get("season_number"), -1) != number) continue;
            List<Object> eps = new ArrayList<>();
            for (Object eo : Json.l(s.get("episodes"))) {
                Map<String, Object> e = Json.m(Json.copy(eo));
                e.put("still_path", "/s" + t.get("tmdb_id") + "_" + number + "_" + e.get("episode_number") + ".jpg");
                eps.add(e);
            }
            return Json.map("season_number", number, "name", s.get("name"), "overview", "", "air_date", s.get("air_date"),
                    "poster_path", t.get("poster_path"), "episodes", eps, "from_cache", true);
        }
        return null;
    }

    static List<Map<String, Object>> byPopularity(List<Map<String, Object>> l) {
        List<Map<String, Object>> out = new ArrayList<>(l);
        out.sort(Comparator.comparingDouble((Map<String, Object> t) -> -((Number) t.get("popularity")).doubleValue()));
        return out;
    }

    private void suggest(StandInServer.Req r) throws IOException {
        String q = norm(r.q("q", ""));
        List<Object> out = new ArrayList<>();
        if (q.length() >= 2) {
            List<Object[]> hits = new ArrayList<>();
            for (String type : List.of("movie", "series"))
                for (Map<String, Object> t : catalogue(type)) {
                    String n = norm(name(t));
                    int rank = n.startsWith(q) ? 0 : (" " + n).contains(" " + q) ? 1 : n.contains(q) ? 2 : -1;
                    if (rank >= 0) hits.add(new Object[]{rank, t, type});
                }
            hits.sort(Comparator.comparingInt((Object[] h) -> (Integer) h[0])
                    .thenComparingDouble(h -> -((Number) Json.m(h[1]).get("popularity")).doubleValue()));
            for (Object[] h : hits.subList(0, Math.min(8, hits.size()))) {
                Map<String, Object> t = Json.m(h[1]);
                out.add(Json.map("title", name(t), "type", h[2], "year", year(t), "poster_path", t.get("poster_path"), "tmdb_id", t.get("tmdb_id")));
            }
        }
        r.json(200, ok("suggestions", out));
    }

    private void subtitles(StandInServer.Req r, String a) throws IOException {
        List<Object> subs = Json.l(data.get("subtitles"));
        if (a.equals("download")) {
            long id = Json.num(r.q("file_id", r.q("id")), -1);
            for (Object o : subs) {
                Map<String, Object> s = Json.m(o);
                if (Json.num(s.get("id"), -2) == id) { r.json(200, Json.map("success", true, "content", s.get("text"), "error", null, "from_cache", true)); return; }
            }
            r.json(404, Json.map("success", false, "content", null, "error", "Subtitle not found"));
            return;
        }
        long tmdb = Json.num(r.q("tmdb_id"), -1);
        String query = norm(r.q("query", ""));
        String type = r.q("type", "movie");
        Set<String> langs = new LinkedHashSet<>();
        for (String l : r.q("languages", "").split(",")) if (!l.isBlank()) langs.add(l.trim().toLowerCase(Locale.ROOT));
        List<Object> data = new ArrayList<>();
        List<Object> ids = new ArrayList<>();
        for (Object o : subs) {
            Map<String, Object> s = Json.m(o);
            boolean byId = tmdb > 0 && Json.num(s.get("tmdb_id"), -2) == tmdb;
            boolean byQuery = !query.isEmpty() && norm(String.valueOf(s.get("release"))).contains(query);
            if (!byId && !byQuery) continue;
            if (!normType(type).equals(normType(String.valueOf(s.get("type"))))) continue;
            if (r.q("season") != null && Json.num(s.get("season"), -1) != Json.num(r.q("season"), -2)) continue;
            if (r.q("episode") != null && Json.num(s.get("episode"), -1) != Json.num(r.q("episode"), -2)) continue;
            if (!langs.isEmpty() && !langs.contains(String.valueOf(s.get("language")))) continue;
            data.add(Json.map("id", Json.str(s.get("id")), "attributes", Json.map("language", s.get("language"), "release", s.get("release"),
                    "download_count", Json.num(s.get("download_count"), 0), "hearing_impaired", Boolean.TRUE.equals(s.get("hearing_impaired")),
                    "foreign_parts_only", Boolean.TRUE.equals(s.get("foreign_parts_only")),
                    "files", List.of(Json.map("file_id", s.get("id"), "file_name", s.get("file_name"))))));
            ids.add(s.get("id"));
        }
        r.json(200, Json.map("success", true, "data", data, "total_count", data.size(), "cached_ids", ids));
    }

    // ------------------------------------------------------------------ recommendations and carousels

    /** Tastes of a profile: its watch progress, watchlist, likes and sub-genre scores. */
    private Map<String, Double> subGenreWeights(Map<String, Object> owner, String pid, String type, Set<Long> seen, Set<Long> disliked) {
        Map<String, Double> w = new LinkedHashMap<>();
        if (owner == null) return w;
        synchronized (this) {
            Map<String, Object> us = userState(owner);
            List<Long> liked = new ArrayList<>();
            for (Object o : listNode(node(us, "progress"), pid)) {
                Map<String, Object> p = Json.m(o);
                if (!normType(String.valueOf(p.get("content_type"))).equals(type)) continue;
                long id = Json.num(p.get("content_id"), -1);
                seen.add(id);
                liked.add(id);
            }
            for (Object o : listNode(node(us, "watchlist"), pid)) {
                Map<String, Object> p = Json.m(o);
                if (normType(String.valueOf(p.get("content_type"))).equals(type)) liked.add(Json.num(p.get("tmdb_id"), -1));
            }
            for (Object o : listNode(node(us, "preferences"), pid)) {
                Map<String, Object> p = Json.m(o);
                if (!normType(String.valueOf(p.get("content_type"))).equals(type)) continue;
                long id = Json.num(p.get("tmdb_id"), -1);
                if ("dislike".equalsIgnoreCase(String.valueOf(p.get("preference")))) disliked.add(id); else liked.add(id);
            }
            for (long id : liked) {
                Map<String, Object> t = title(type, id);
                if (t != null) for (Object g : Json.l(t.get("sub_genres"))) w.merge(String.valueOf(g), 1.0, Double::sum);
            }
            for (Object o : listNode(node(us, "sub_genre_scores"), pid)) {
                Map<String, Object> s = Json.m(o);
                if (normType(String.valueOf(s.get("content_type"))).equals(type) && s.get("score") instanceof Number)
                    w.merge(String.valueOf(s.get("sub_genre")), ((Number) s.get("score")).doubleValue(), Double::sum);
            }
        }
        return w;
    }

    private void recommendations(StandInServer.Req r, String a) throws IOException {
        String type = normType(r.q("content_type", "movie"));
        int limit = (int) Math.max(1, Json.num(r.q("limit"), 20));
        if (a.equals("similar")) {
            Map<String, Object> base = title(type, Json.num(r.q("tmdb_id"), -1));
            List<Object> out = new ArrayList<>();
            if (base != null) {
                List<Object[]> scored = new ArrayList<>();
                for (Map<String, Object> t : catalogue(type)) {
                    if (t == base) continue;
                    double s = 2 * overlap(base, t, "sub_genres") + overlap(base, t, "genres") + overlap(base, t, "keywords");
                    if (s > 0) scored.add(new Object[]{s + ((Number) t.get("popularity")).doubleValue() / 1000, t});
                }
                scored.sort(Comparator.comparingDouble((Object[] x) -> -(Double) x[0]));
                for (Object[] x : scored.subList(0, Math.min(limit, scored.size()))) out.add(recItem(Json.m(x[1]), type));
            }
            r.json(200, ok("similar", out));
            return;
        }
        String pid = r.q("profile_id", "0");
        Map<String, Object> owner = profileOwner(Json.num(pid, -1));
        Set<Long> seen = new java.util.HashSet<>(), disliked = new java.util.HashSet<>();
        Map<String, Double> w = subGenreWeights(owner, pid, type, seen, disliked);
        List<Object[]> scored = new ArrayList<>();
        for (Map<String, Object> t : catalogue(type)) {
            long id = Json.num(t.get("tmdb_id"), -1);
            if (seen.contains(id) || disliked.contains(id)) continue;
            double s = ((Number) t.get("popularity")).doubleValue() / 1000;
            for (Object g : Json.l(t.get("sub_genres"))) s += w.getOrDefault(String.valueOf(g), 0.0);
            scored.add(new Object[]{s, t});
        }
        scored.sort(Comparator.comparingDouble((Object[] x) -> -(Double) x[0]));
        int page = (int) Math.max(1, Json.num(r.q("page"), 1));
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * limit; i < Math.min(scored.size(), page * limit); i++) out.add(recItem(Json.m(scored.get(i)[1]), type));
        List<String> fav = new ArrayList<>(w.keySet());
        fav.sort(Comparator.comparingDouble((String k) -> -w.get(k)));
        r.json(200, ok("cold_start", w.isEmpty(), "recommendations", out, "favorite_sub_genres", fav.subList(0, Math.min(5, fav.size()))));
    }

    private static int overlap(Map<String, Object> a, Map<String, Object> b, String key) {
        Set<Object> s = new java.util.HashSet<>(Json.l(a.get(key)));
        s.retainAll(Json.l(b.get(key)));
        return s.size();
    }

    List<String> subGenres(String type) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (Map<String, Object> t : catalogue(type)) for (Object g : Json.l(t.get("sub_genres"))) count.merge(String.valueOf(g), 1, Integer::sum);
        List<String> out = new ArrayList<>(count.keySet());
        out.sort(Comparator.comparingInt((String g) -> -count.get(g)).thenComparing(g -> g));
        return out;
    }

    List<Map<String, Object>> inSubGenre(String type, String sub, String sort) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : catalogue(type)) for (Object g : Json.l(t.get("sub_genres"))) if (String.valueOf(g).equalsIgnoreCase(sub)) { out.add(t); break; }
        if ("rating".equals(sort)) out.sort(Comparator.comparingDouble((Map<String, Object> t) -> -((Number) t.get("vote_average")).doubleValue()));
        else if ("newest".equals(sort) || "release_date".equals(sort)) out.sort(Comparator.comparing((Map<String, Object> t) -> date(t)).reversed());
        else out = byPopularity(out);
        return out;
    }

    private Map<String, Object> row(String type, String sub, List<Map<String, Object>> titles, int limit, String country) {
        List<Object> items = new ArrayList<>(), ids = new ArrayList<>();
        for (Map<String, Object> t : titles.subList(0, Math.min(limit, titles.size()))) { items.add(details(t, type, country, null)); ids.add(t.get("tmdb_id")); }
        return Json.map("sub_genre", sub, "curated_key", sub.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_"), "tmdb_ids", ids, "items", items);
    }

    private void carousels(StandInServer.Req r, String a) throws IOException {
        String type = normType(r.q("type", "movie"));
        int limit = (int) Math.max(1, Json.num(r.q("limit"), 20));
        int offset = (int) Math.max(0, Json.num(r.q("offset"), 0));
        String cc = r.q("country");
        switch (a) {
            case "subgenre_names": r.json(200, ok("names", subGenres(type))); return;
            case "subgenre_fetch": {
                List<Object> rows = new ArrayList<>();
                for (String sub : r.q("subgenres", "").split(",")) {
                    if (sub.isBlank()) continue;
                    List<Map<String, Object>> titles = inSubGenre(type, sub.trim(), null);
                    if (!titles.isEmpty()) rows.add(row(type, sub.trim(), titles, limit, cc));
                }
                r.json(200, ok("rows", rows));
                return;
            }
            case "subgenre_titles": {
                List<Map<String, Object>> titles = inSubGenre(type, r.q("subgenre", ""), r.q("sort"));
                List<Object> items = new ArrayList<>();
                for (int i = offset; i < Math.min(titles.size(), offset + limit); i++) items.add(details(titles.get(i), type, cc, null));
                r.json(200, ok("items", items, "has_more", offset + limit < titles.size()));
                return;
            }
            case "subgenre_top":
            case "curated":
            case "discover": {
                List<String> subs = subGenres(type);
                List<Object> rows = new ArrayList<>();
                for (int i = offset; i < Math.min(subs.size(), offset + limit); i++) rows.add(row(type, subs.get(i), inSubGenre(type, subs.get(i), null), 20, cc));
                r.json(200, ok("rows", rows, "has_more", offset + limit < subs.size()));
                return;
            }
            case "providers_for_country": {
                List<Object> out = new ArrayList<>();
                for (Object o : Json.l(data.get("watch_providers"))) {
                    Map<String, Object> p = Json.m(o);
                    if (Json.l(p.get("countries")).contains(country(cc)))
                        out.add(Json.map("provider_id", p.get("provider_id"), "name", p.get("name"), "logo", p.get("logo"), "display_priority", p.get("display_priority")));
                }
                r.json(200, ok("providers", out));
                return;
            }
            case "provider_carousels": {
                long pid = Json.num(r.q("provider_id"), -1);
                int per = (int) Math.max(1, Json.num(r.q("per_carousel"), 20));
                List<Object> rows = new ArrayList<>();
                for (String sub : subGenres(type)) {
                    List<Map<String, Object>> titles = new ArrayList<>();
                    for (Map<String, Object> t : inSubGenre(type, sub, null))
                        if (Json.l(Json.m(t.get("providers")).get(country(cc))).stream().anyMatch(x -> Json.num(x, -2) == pid)) titles.add(t);
                    if (!titles.isEmpty() && rows.size() < limit) rows.add(row(type, sub, titles, per, cc));
                }
                r.json(200, ok("rows", rows));
                return;
            }
            default: r.json(400, fail("Unknown action"));
        }
    }

    // ------------------------------------------------------------------ enrichment and batches

    /** Matches a provider stream title ("EN - Paper Bridges (2017)") to a catalogue title. */
    Map<String, Object> match(String type, String raw, Object tmdbId) {
        if (tmdbId != null && Json.num(tmdbId, -1) > 0) {
            Map<String, Object> t = title(type, Json.num(tmdbId, -1));
            if (t != null) return t;
        }
        String s = raw == null ? "" : raw;
        s = s.replaceFirst("^[A-Za-z]{2,3}\\s*[-:|]\\s*", "").replaceAll("\\((19|20)\\d{2}\\)", "").replaceAll("(?i)\\b(4k|uhd|fhd|hd|sd|multi[- ]?sub)\\b", "");
        String n = norm(s);
        for (Map<String, Object> t : catalogue(type)) if (norm(name(t)).equals(n)) return t;
        return null;
    }

    private Map<String, Object> enrichItem(Map<String, Object> item) {
        String type = normType(String.valueOf(item.get("type")));
        Map<String, Object> t = match(type, String.valueOf(item.get("title")), item.get("tmdb_id"));
        return Json.map("stream_id", item.get("stream_id"), "status", t == null ? "N" : "E", "tmdb_id", t == null ? null : t.get("tmdb_id"), "type", item.get("type"));
    }

    private List<Object> enrichJob(Map<String, Object> body) {
        List<Object> results = new ArrayList<>();
        for (Object o : Json.l(body.get("items"))) results.add(enrichItem(Json.m(o)));
        String job = String.valueOf(body.getOrDefault("job_id", newToken("job-")));
        synchronized (this) { node(state, "enrichment_jobs").put(job, results); }
        save();
        return results;
    }

    private void enrich(StandInServer.Req r, String a) throws IOException {
        Map<String, Object> b = r.bodyJson();
        switch (a) {
            case "stream_enrichment": {
                List<Object> results = enrichJob(b);
                r.ex.getResponseHeaders().set("Content-Type", "text/event-stream");
                r.ex.sendResponseHeaders(200, 0);
                r.sent = true;
                try (OutputStream os = r.ex.getResponseBody()) {
                    int found = 0;
                    os.write(("event: queued\ndata: " + Json.write(Json.map("queued", results.size())) + "\n\n").getBytes(StandardCharsets.UTF_8));
                    for (Object o : results) {
                        if ("E".equals(Json.m(o).get("status"))) found++;
                        os.write(("event: result\ndata: " + Json.write(o) + "\n\n").getBytes(StandardCharsets.UTF_8));
                    }
                    os.write(("event: done\ndata: " + Json.write(Json.map("accepted", results.size(), "streamed", found, "queued", 0)) + "\n\n").getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            case "enrich_titles":
            case "submit": {
                List<Object> results = enrichJob(b);
                long known = results.stream().filter(o -> "E".equals(Json.m(o).get("status"))).count();
                r.json(200, ok("job_id", b.get("job_id"), "accepted", results.size(), "already_known", known, "queued", 0,
                        "submitted", Json.map("total", results.size())));
                return;
            }
            case "results": {
                List<Object> all;
                synchronized (this) { all = Json.l(Json.copy(node(state, "enrichment_jobs").get(r.q("job_id", "")))); }
                String status = r.q("status", "");
                List<Object> f = new ArrayList<>();
                for (Object o : all) if (status.isEmpty() || status.equals(Json.m(o).get("status"))) f.add(o);
                int offset = (int) Json.num(r.q("offset"), 0), limit = (int) Math.max(1, Json.num(r.q("limit"), 5000));
                r.json(200, ok("items", f.subList(Math.min(offset, f.size()), Math.min(f.size(), offset + limit)), "has_more", offset + limit < f.size()));
                return;
            }
            case "enrich_episodes": {
                Map<String, Object> t = title("series", Json.num(b.get("tmdb_id"), -1));
                Map<String, Object> seasons = new LinkedHashMap<>();
                if (t != null) for (Object n : Json.l(b.get("seasons"))) {
                    Map<String, Object> s = season(t, Json.num(n, -1));
                    if (s != null) seasons.put(Json.str(n), s.get("episodes"));
                }
                r.json(200, ok("cached_seasons", seasons));
                return;
            }
            case "flatrate_providers": {
                String type = normType(String.valueOf(b.get("type")));
                List<Object> out = new ArrayList<>();
                int found = 0, missing = 0;
                for (Object id : Json.l(b.get("tmdb_ids"))) {
                    Map<String, Object> t = title(type, Json.num(id, -1));
                    if (t == null) { missing++; continue; }
                    found++;
                    out.add(Json.map("tmdb_id", t.get("tmdb_id"), "flatrate", flatrate(t, String.valueOf(b.get("country")))));
                }
                r.json(200, ok("error", null, "providers", out, "stats", Json.map("from_cache", found, "from_api", 0, "not_found", missing)));
                return;
            }
            case "fast_lookup": {
                int cached = 0, uncached = 0;
                for (Object o : Json.l(b.get("items"))) if ("E".equals(enrichItem(Json.m(o)).get("status"))) cached++; else uncached++;
                r.json(200, ok("cached", cached, "uncached", uncached, "elapsed_ms", 1));
                return;
            }
            default: r.json(400, fail("Unknown action"));
        }
    }

    private void batch(StandInServer.Req r, String a) throws IOException {
        Map<String, Object> b = r.bodyJson();
        if (a.equals("popularity")) {
            Map<String, Object> movies = new LinkedHashMap<>(), series = new LinkedHashMap<>();
            for (Object id : Json.l(b.get("movie_tmdb_ids"))) { Map<String, Object> t = title("movie", Json.num(id, -1)); movies.put(Json.str(id), t == null ? null : t.get("popularity")); }
            for (Object id : Json.l(b.get("series_tmdb_ids"))) { Map<String, Object> t = title("series", Json.num(id, -1)); series.put(Json.str(id), t == null ? null : t.get("popularity")); }
            r.json(200, ok("movies", movies, "series", series));
        } else if (a.equals("translations")) {
            String lang = String.valueOf(b.get("language"));
            List<Object> out = new ArrayList<>();
            for (String type : List.of("movie", "series"))
                for (Object id : Json.l(b.get(type.equals("movie") ? "movie_ids" : "series_ids"))) {
                    Map<String, Object> t = title(type, Json.num(id, -1));
                    if (t == null) continue;
                    Map<String, Object> tr = Json.m(Json.m(t.get("translations")).get(lang));
                    if (tr.isEmpty() && !lang.equals(t.get("original_language"))) continue;
                    out.add(Json.map("tmdb_id", t.get("tmdb_id"), "content_type", type, "title", tr.getOrDefault("title", name(t)),
                            "overview", tr.getOrDefault("overview", t.get("overview"))));
                }
            r.json(200, ok("translations", out));
        } else r.json(400, fail("Unknown action"));
    }

    // ------------------------------------------------------------------ profiles and progress

    private static final List<String> PROFILE_FIELDS = List.of("name", "avatar_url", "is_kids", "country_code", "region_code", "county_code",
            "primary_location", "additional_locations", "manage_channels_enabled", "vod_language", "app_language", "epg_timeshift_minutes");

    /** The user owning a profile id (profile ids are unique across users). */
    synchronized Map<String, Object> profileOwner(long pid) {
        for (Map.Entry<String, Object> e : node(state, "users").entrySet())
            for (Object p : listNode(Json.m(e.getValue()), "profiles"))
                if (Json.num(Json.m(p).get("id"), -1) == pid) return userById(Json.num(e.getKey(), -1));
        return null;
    }

    synchronized Map<String, Object> profile(Map<String, Object> u, long pid) {
        for (Object p : listNode(userState(u), "profiles")) if (Json.num(Json.m(p).get("id"), -1) == pid) return Json.m(p);
        return null;
    }

    /** Resolves the user and checks the profile is theirs; answers the error itself and returns null otherwise. */
    private Map<String, Object> ownerOf(StandInServer.Req r, Object pid) throws IOException {
        Map<String, Object> u = requireUser(r);
        if (u == null) return null;
        if (pid != null && Json.num(pid, -1) != 0 && profile(u, Json.num(pid, -1)) == null) { r.json(404, fail("Unknown profile")); return null; }
        return u;
    }

    private Map<String, Object> createProfile(Map<String, Object> u, Map<String, Object> b) {
        Map<String, Object> p = Json.map("id", 0, "name", "", "avatar_url", null, "is_kids", false, "country_code", null, "region_code", null,
                "county_code", null, "primary_location", null, "additional_locations", null, "created_at", Instant.now().toString(),
                "manage_channels_enabled", false, "vod_language", null, "app_language", null, "epg_timeshift_minutes", 0);
        for (String k : PROFILE_FIELDS) if (b.containsKey(k)) p.put(k, b.get(k));
        synchronized (this) {
            long id = Json.num(state.get("next_profile_id"), 1);
            state.put("next_profile_id", id + 1);
            p.put("id", id);
            listNode(userState(u), "profiles").add(p);
        }
        save();
        return p;
    }

    private Map<String, Object> updateProfile(Map<String, Object> p, Map<String, Object> b) {
        synchronized (this) { for (String k : PROFILE_FIELDS) if (b.containsKey(k)) p.put(k, b.get(k)); }
        save();
        return p;
    }

    private boolean deleteProfile(Map<String, Object> u, long pid) {
        boolean removed;
        synchronized (this) {
            Map<String, Object> us = userState(u);
            removed = listNode(us, "profiles").removeIf(p -> Json.num(Json.m(p).get("id"), -1) == pid);
            for (String k : List.of("progress", "favourites", "watchlist", "category_prefs", "sub_genre_scores", "preferences", "taste_events"))
                node(us, k).remove(String.valueOf(pid));
        }
        save();
        return removed;
    }

    /** Stores progress from either client form (profiles.php or the REST watch-progress). */
    private void putProgress(Map<String, Object> u, Map<String, Object> b) {
        String type = String.valueOf(b.getOrDefault("content_type", b.get("type")));
        long progress = Json.num(b.get("progress_seconds"), 0);
        long duration = Json.num(b.containsKey("duration_seconds") ? b.get("duration_seconds") : b.get("total_duration"), 0);
        Map<String, Object> rec = Json.map("content_id", Json.num(b.get("content_id"), 0), "content_type", type,
                "stream_id", Json.num(b.get("stream_id"), 0),
                "season_number", b.containsKey("season_number") ? b.get("season_number") : b.get("current_season"),
                "episode_number", b.containsKey("episode_number") ? b.get("episode_number") : b.get("current_episode"),
                "progress_seconds", progress, "duration_seconds", duration,
                "progress_percent", duration > 0 ? Math.round(progress * 1000.0 / duration) / 10.0 : 0.0,
                "title", b.get("title"), "poster_path", b.getOrDefault("poster_path", b.get("poster_url")),
                "backdrop_path", b.get("backdrop_path"), "container_extension", b.get("container_extension"),
                "parent_series_tmdb_id", b.get("parent_series_tmdb_id"), "device_id", b.get("device_id"),
                "updated_at", Instant.now().toString());
        synchronized (this) {
            List<Object> l = listNode(node(userState(u), "progress"), Json.str(b.get("profile_id")));
            l.removeIf(o -> String.valueOf(Json.m(o).get("content_type")).equals(type) && Json.num(Json.m(o).get("content_id"), -1) == Json.num(rec.get("content_id"), -2));
            l.add(0, rec);
        }
        save();
    }

    private List<Object> getProgress(Map<String, Object> u, String pid, String type) {
        List<Object> out = new ArrayList<>();
        synchronized (this) {
            for (Object o : listNode(node(userState(u), "progress"), pid))
                if (type == null || type.isEmpty() || type.equals(Json.m(o).get("content_type"))) out.add(Json.copy(o));
        }
        return out;
    }

    private int clearProgress(Map<String, Object> u, String pid, String type, String key, long id) {
        int n;
        synchronized (this) {
            List<Object> l = listNode(node(userState(u), "progress"), pid);
            int before = l.size();
            l.removeIf(o -> (type == null || type.equals(Json.m(o).get("content_type"))) && Json.num(Json.m(o).get(key), -1) == id);
            n = before - l.size();
        }
        save();
        return n;
    }

    private void profiles(StandInServer.Req r, String a) throws IOException {
        Map<String, Object> b = r.bodyJson();
        String pid = r.q("profile_id", Json.str(b.get("profile_id")));
        switch (a) {
            case "taste_vector":
            case "preferences": {
                // Called without a token: the profile id names the owner.
                Map<String, Object> u = profileOwner(Json.num(pid, -1));
                if (u == null) { r.json(404, fail("Unknown profile")); return; }
                if (r.method.equals("GET")) {
                    List<Object> out;
                    synchronized (this) { out = Json.l(Json.copy(listNode(node(userState(u), a.equals("preferences") ? "preferences" : "taste_events"), pid))); }
                    r.json(200, ok(a.equals("preferences") ? "preferences" : "events", out));
                    return;
                }
                synchronized (this) {
                    if (a.equals("preferences")) {
                        List<Object> l = listNode(node(userState(u), "preferences"), pid);
                        l.removeIf(o -> Json.num(Json.m(o).get("tmdb_id"), -1) == Json.num(b.get("tmdb_id"), -2) && String.valueOf(Json.m(o).get("content_type")).equals(String.valueOf(b.get("content_type"))));
                        if (!"none".equals(b.get("preference")) && b.get("preference") != null)
                            l.add(Json.map("content_type", b.get("content_type"), "tmdb_id", b.get("tmdb_id"), "preference", b.get("preference")));
                    } else {
                        listNode(node(userState(u), "taste_events"), pid).add(Json.map("content_type", b.get("content_type"), "content_id", b.get("content_id"), "event", b.get("event"), "at", nowMs()));
                    }
                }
                save();
                r.json(200, ok());
                return;
            }
            default:
        }
        Map<String, Object> u = requireUser(r);
        if (u == null) return;
        switch (a) {
            case "list": {
                List<Object> l;
                synchronized (this) { l = Json.l(Json.copy(listNode(userState(u), "profiles"))); }
                r.json(200, ok("profiles", l));
                return;
            }
            case "create": {
                if (b.get("name") == null || String.valueOf(b.get("name")).isBlank()) { r.json(400, fail("Name is required")); return; }
                r.json(200, ok("profile", Json.copy(createProfile(u, b))));
                return;
            }
            case "update": {
                Map<String, Object> p = profile(u, Json.num(pid, -1));
                if (p == null) { r.json(404, fail("Unknown profile")); return; }
                r.json(200, ok("profile", Json.copy(updateProfile(p, b))));
                return;
            }
            case "delete": {
                if (!deleteProfile(u, Json.num(pid, -1))) { r.json(404, fail("Unknown profile")); return; }
                r.json(200, ok());
                return;
            }
            default:
        }
        if (profile(u, Json.num(pid, -1)) == null) { r.json(404, fail("Unknown profile")); return; }
        switch (a) {
            case "progress":
                if (r.method.equals("POST")) { putProgress(u, b); r.json(200, ok()); }
                else r.json(200, ok("progress", getProgress(u, pid, r.q("type"))));
                return;
            case "clear_progress":
                r.json(200, ok("removed", clearProgress(u, pid, r.q("content_type"), "stream_id", Json.num(r.q("stream_id"), -1))));
                return;
            case "sub_genre_scores": {
                if (r.method.equals("POST")) {
                    synchronized (this) {
                        List<Object> l = listNode(node(userState(u), "sub_genre_scores"), pid);
                        for (Object o : Json.l(b.get("scores"))) {
                            Map<String, Object> s = Json.m(o);
                            l.removeIf(x -> String.valueOf(Json.m(x).get("sub_genre")).equals(String.valueOf(s.get("sub_genre")))
                                    && String.valueOf(Json.m(x).get("content_type")).equals(String.valueOf(s.getOrDefault("content_type", b.get("content_type")))));
                            l.add(Json.map("sub_genre", s.get("sub_genre"), "content_type", s.getOrDefault("content_type", b.get("content_type")),
                                    "score", s.get("score"), "last_updated", s.get("last_updated")));
                        }
                    }
                    save();
                    r.json(200, ok());
                } else {
                    List<Object> l;
                    synchronized (this) { l = Json.l(Json.copy(listNode(node(userState(u), "sub_genre_scores"), pid))); }
                    String type = r.q("content_type");
                    if (type != null) l.removeIf(x -> !type.equals(Json.m(x).get("content_type")));
                    r.json(200, ok("scores", l));
                }
                return;
            }
            case "favourites": {
                List<Object> l;
                synchronized (this) { l = Json.l(Json.copy(listNode(node(userState(u), "favourites"), pid))); }
                l.sort(Comparator.comparingLong(o -> Json.num(Json.m(o).get("sort_order"), 0)));
                r.json(200, ok("favourites", l));
                return;
            }
            case "add_favourite":
            case "remove_favourite":
            case "update_favourite_order": {
                synchronized (this) {
                    List<Object> l = listNode(node(userState(u), "favourites"), pid);
                    String ch = String.valueOf(b.get("channel_name"));
                    if (a.equals("add_favourite")) {
                        if (l.stream().noneMatch(o -> ch.equals(Json.m(o).get("channel_name"))))
                            l.add(Json.map("channel_name", ch, "added_at", nowMs(), "sort_order", l.size()));
                    } else if (a.equals("remove_favourite")) {
                        l.removeIf(o -> ch.equals(Json.m(o).get("channel_name")));
                    } else {
                        List<Object> order = Json.l(b.get("order"));
                        for (Object o : l) {
                            int i = order.indexOf(Json.m(o).get("channel_name"));
                            Json.m(o).put("sort_order", i < 0 ? order.size() : i);
                        }
                    }
                }
                save();
                r.json(200, ok());
                return;
            }
            default: r.json(400, fail("Unknown action"));
        }
    }

    /** REST form: /api/profiles, /api/profiles/{id}, /api/watch-progress. */
    private void rest(StandInServer.Req r, String p) throws IOException {
        Map<String, Object> u = requireUser(r);
        if (u == null) return;
        Map<String, Object> b = r.bodyJson();
        // The REST profile calls name the avatar and kids flag "avatar" and "kids_mode".
        if (b.containsKey("avatar") && !b.containsKey("avatar_url")) b.put("avatar_url", b.get("avatar"));
        if (b.containsKey("kids_mode") && !b.containsKey("is_kids")) b.put("is_kids", b.get("kids_mode"));
        if (p.equals("watch-progress")) {
            String pid = r.q("profile_id", Json.str(b.get("profile_id")));
            if (!"0".equals(pid) && profile(u, Json.num(pid, -1)) == null) { r.json(404, fail("Unknown profile")); return; }
            switch (r.method) {
                case "GET": r.json(200, ok("progress", getProgress(u, pid, r.q("type")))); return;
                case "POST": putProgress(u, b); r.json(200, ok()); return;
                case "DELETE": r.json(200, ok("removed", clearProgress(u, pid, r.q("type"), "content_id", Json.num(r.q("content_id"), -1)))); return;
                default: r.json(405, fail("Method not allowed")); return;
            }
        }
        if (p.equals("profiles")) {
            switch (r.method) {
                case "GET": {
                    List<Object> l;
                    synchronized (this) { l = Json.l(Json.copy(listNode(userState(u), "profiles"))); }
                    r.json(200, ok("profiles", l, "active_profile_id", userState(u).get("active_profile_id")));
                    return;
                }
                case "POST":
                    if (b.get("name") == null || String.valueOf(b.get("name")).isBlank()) { r.json(400, fail("Name is required")); return; }
                    r.json(200, ok("profile", Json.copy(createProfile(u, b))));
                    return;
                case "PUT":
                    if (b.get("profile_id") != null && profile(u, Json.num(b.get("profile_id"), -1)) == null) { r.json(404, fail("Unknown profile")); return; }
                    synchronized (this) { userState(u).put("active_profile_id", b.get("profile_id")); }
                    save();
                    r.json(200, ok("active_profile_id", b.get("profile_id")));
                    return;
                default: r.json(405, fail("Method not allowed")); return;
            }
        }
        long id = Json.num(p.substring("profiles/".length()), -1);
        Map<String, Object> prof = profile(u, id);
        if (prof == null) { r.json(404, fail("Unknown profile")); return; }
        switch (r.method) {
            case "GET": r.json(200, ok("profile", Json.copy(prof))); return;
            case "PUT": r.json(200, ok("profile", Json.copy(updateProfile(prof, b)))); return;
            case "DELETE": deleteProfile(u, id); r.json(200, ok()); return;
            default: r.json(405, fail("Method not allowed"));
        }
    }

    private void watchlist(StandInServer.Req r, String a) throws IOException {
        Map<String, Object> b = r.bodyJson();
        String pid = r.q("profile_id", Json.str(b.get("profile_id")));
        Map<String, Object> u = ownerOf(r, pid);
        if (u == null) return;
        if (pid == null) { r.json(400, fail("profile_id is required")); return; }
        synchronized (this) {
            List<Object> l = listNode(node(userState(u), "watchlist"), pid);
            switch (a) {
                case "get": r.json(200, ok("items", Json.copy(l))); return;
                case "add":
                case "remove":
                    l.removeIf(o -> Json.num(Json.m(o).get("tmdb_id"), -1) == Json.num(b.get("tmdb_id"), -2)
                            && String.valueOf(Json.m(o).get("content_type")).equals(String.valueOf(b.get("content_type"))));
                    if (a.equals("add")) {
                        Map<String, Object> item = Json.m(Json.copy(b));
                        item.remove("profile_id");
                        if (item.get("added_at") == null) item.put("added_at", nowMs());
                        l.add(item);
                    }
                    break;
                default: r.json(400, fail("Unknown action")); return;
            }
        }
        save();
        r.json(200, ok());
    }

    private void categoryPrefs(StandInServer.Req r, String a) throws IOException {
        Map<String, Object> b = r.bodyJson();
        String pid = r.q("profile_id", Json.str(b.get("profile_id")));
        Map<String, Object> u = ownerOf(r, pid);
        if (u == null) return;
        synchronized (this) {
            List<Object> l = listNode(node(userState(u), "category_prefs"), String.valueOf(pid));
            if (a.equals("get")) { r.json(200, ok("preferences", Json.copy(l))); return; }
            if (!a.equals("save")) { r.json(400, fail("Unknown action")); return; }
            for (Object o : Json.l(b.get("preferences"))) {
                Map<String, Object> np = Json.m(o);
                Map<String, Object> old = null;
                for (Object x : l) {
                    Map<String, Object> m = Json.m(x);
                    if (Json.num(m.get("server_id"), 0) == Json.num(np.get("server_id"), 0) && String.valueOf(m.get("category_name")).equals(String.valueOf(np.get("category_name")))) old = m;
                }
                if (old == null) l.add(np);
                else if (Json.num(np.get("updated_at"), 0) >= Json.num(old.get("updated_at"), 0)) old.putAll(np);
            }
        }
        save();
        r.json(200, ok());
    }

    private void userSettings(StandInServer.Req r, String a) throws IOException {
        Map<String, Object> u = requireUser(r);
        if (u == null) return;
        synchronized (this) {
            Map<String, Object> s = node(userState(u), "settings");
            if (a.equals("get")) { r.json(200, ok("settings", Json.copy(s))); return; }
            if (!a.equals("set")) { r.json(400, fail("Unknown action")); return; }
            for (Map.Entry<String, Object> e : Json.m(r.bodyJson().get("settings")).entrySet()) {
                Map<String, Object> nv = Json.m(e.getValue());
                Map<String, Object> old = Json.m(s.get(e.getKey()));
                if (old.isEmpty() || Json.num(nv.get("updated_at"), 0) >= Json.num(old.get("updated_at"), 0))
                    s.put(e.getKey(), Json.map("value", Json.str(nv.get("value")), "updated_at", Json.num(nv.get("updated_at"), Provider.now())));
            }
        }
        save();
        r.json(200, ok());
    }

    private void playlistSync(StandInServer.Req r, String a) throws IOException {
        Map<String, Object> u = requireUser(r);
        if (u == null) return;
        Map<String, Object> b = r.bodyJson();
        synchronized (this) {
            Map<String, Object> us = userState(u);
            List<Object> pls = listNode(us, "playlists");
            switch (a) {
                case "sync": {
                    Map<String, Object> pl = null;
                    for (Object o : pls) if (Json.num(Json.m(o).get("server_id"), -1) == Json.num(b.get("server_id"), -2)) pl = Json.m(o);
                    if (pl == null) {
                        pl = Json.map("id", nextRow(), "server_id", b.get("server_id"), "is_visible", 1, "categories", new ArrayList<>());
                        pls.add(pl);
                    }
                    pl.put("name", b.get("name"));
                    pl.put("provider_type", b.get("provider_type"));
                    List<Object> old = Json.l(pl.get("categories"));
                    List<Object> cats = new ArrayList<>();
                    int i = 0;
                    for (Object o : Json.l(b.get("categories"))) {
                        Map<String, Object> c = Json.m(o);
                        Map<String, Object> prev = null;
                        for (Object x : old) if (String.valueOf(Json.m(x).get("category_id")).equals(Json.str(c.get("category_id")))) prev = Json.m(x);
                        cats.add(Json.map("id", prev != null ? prev.get("id") : nextRow(), "category_id", Json.str(c.get("category_id")), "name", c.get("name"),
                                "is_visible", prev != null ? prev.get("is_visible") : 1, "sort_order", prev != null ? prev.get("sort_order") : i,
                                "channels", c.get("channels")));
                        i++;
                    }
                    pl.put("categories", cats);
                    break;
                }
                case "check": {
                    List<Object> ids = new ArrayList<>();
                    for (Object o : pls) ids.add(Json.m(o).get("server_id"));
                    r.json(200, ok("synced_server_ids", ids));
                    return;
                }
                case "user_get_data": {
                    List<Object> out = new ArrayList<>();
                    for (Object o : pls) {
                        Map<String, Object> pl = Json.m(Json.copy(o));
                        List<Object> cats = new ArrayList<>();
                        for (Object c : Json.l(pl.get("categories"))) {
                            Map<String, Object> cm = Json.m(c);
                            cm.put("channel_count", Json.l(cm.remove("channels")).size());
                            cats.add(cm);
                        }
                        cats.sort(Comparator.comparingLong(c -> Json.num(Json.m(c).get("sort_order"), 0)));
                        pl.put("categories", cats);
                        out.add(pl);
                    }
                    r.json(200, ok("synced", out, "custom", Json.copy(listNode(us, "custom_playlists"))));
                    return;
                }
                case "user_set_visibility_batch": {
                    for (Object o : Json.l(b.get("updates"))) {
                        Map<String, Object> up = Json.m(o);
                        long id = Json.num(up.get("id"), -1);
                        for (Object po : pls) {
                            Map<String, Object> pl = Json.m(po);
                            if ("playlist".equals(up.get("type")) && Json.num(pl.get("id"), -2) == id) pl.put("is_visible", Json.num(up.get("is_visible"), 1));
                            for (Object c : Json.l(pl.get("categories")))
                                if (!"playlist".equals(up.get("type")) && Json.num(Json.m(c).get("id"), -2) == id) Json.m(c).put("is_visible", Json.num(up.get("is_visible"), 1));
                        }
                    }
                    break;
                }
                case "user_reorder_categories": {
                    List<Object> order = Json.l(b.get("order"));
                    for (Object po : pls) {
                        if (Json.num(Json.m(po).get("id"), -1) != Json.num(b.get("playlist_id"), -2)) continue;
                        for (Object c : Json.l(Json.m(po).get("categories"))) {
                            int i = -1;
                            for (int k = 0; k < order.size(); k++) if (Json.num(order.get(k), -3) == Json.num(Json.m(c).get("id"), -4)) i = k;
                            if (i >= 0) Json.m(c).put("sort_order", i);
                        }
                    }
                    break;
                }
                default: r.json(400, fail("Unknown action")); return;
            }
        }
        save();
        r.json(200, ok());
    }

    private synchronized long nextRow() {
        long id = Json.num(state.get("next_row_id"), 1);
        state.put("next_row_id", id + 1);
        return id;
    }

    // ------------------------------------------------------------------ channels, schemes, reports

    private static boolean sameCountry(Object have, String want) { return country(String.valueOf(have)).equals(country(want)); }

    private void channels(StandInServer.Req r, String p, String a) throws IOException {
        String cc = r.q("country", "UK"), region = r.q("region"), county = r.q("county");
        if (p.equals("tv24_channels.php")) {
            List<Object> out = new ArrayList<>();
            for (Object o : Json.l(data.get("tv24_channels"))) {
                Map<String, Object> c = Json.m(o);
                if (!sameCountry(c.get("country"), cc)) continue;
                if (c.get("regionCode") != null && (region == null || !region.equalsIgnoreCase(String.valueOf(c.get("regionCode"))))) continue;
                if (c.get("countyCode") != null && (county == null || !county.equalsIgnoreCase(String.valueOf(c.get("countyCode"))))) continue;
                Map<String, Object> m = Json.m(Json.copy(c));
                m.remove("country");
                out.add(m);
            }
            r.json(200, ok("channels", out));
            return;
        }
        Map<String, Object> names = Json.m(data.get("countries"));
        switch (a) {
            case "channels": {
                List<Object> out = new ArrayList<>();
                for (Object o : Json.l(data.get("canonical_channels"))) {
                    Map<String, Object> c = Json.m(o);
                    if (!sameCountry(c.get("country"), cc)) continue;
                    if (c.get("region_code") != null && (region == null || !region.equalsIgnoreCase(String.valueOf(c.get("region_code"))))) continue;
                    if (c.get("county_code") != null && (county == null || !county.equalsIgnoreCase(String.valueOf(c.get("county_code"))))) continue;
                    Map<String, Object> m = Json.m(Json.copy(c));
                    m.put("source_country_code", m.remove("country"));
                    out.add(m);
                }
                r.json(200, ok("country", cc.toUpperCase(Locale.ROOT), "country_name", names.getOrDefault(cc.toUpperCase(Locale.ROOT), cc), "count", out.size(), "channels", out));
                return;
            }
            case "counties": {
                List<Object> out = new ArrayList<>();
                for (Object o : Json.l(data.get("counties"))) {
                    Map<String, Object> c = Json.m(o);
                    if (sameCountry(c.get("country"), cc) && (region == null || region.equalsIgnoreCase(String.valueOf(c.get("region")))))
                        out.add(Json.map("code", c.get("code"), "name", c.get("name")));
                }
                r.json(200, ok("country", cc.toUpperCase(Locale.ROOT), "region", region, "count", out.size(), "counties", out));
                return;
            }
            case "countries": {
                List<Object> out = new ArrayList<>();
                for (Map.Entry<String, Object> e : names.entrySet()) {
                    long n = Json.l(data.get("canonical_channels")).stream().filter(o -> sameCountry(Json.m(o).get("country"), e.getKey())).count();
                    Set<String> regions = new LinkedHashSet<>();
                    for (Object o : Json.l(data.get("counties"))) if (sameCountry(Json.m(o).get("country"), e.getKey())) regions.add(String.valueOf(Json.m(o).get("region")));
                    List<Object> rl = new ArrayList<>();
                    for (String reg : regions) rl.add(Json.map("code", reg, "name", reg));
                    out.add(Json.map("code", e.getKey(), "name", e.getValue(), "flag_emoji", null, "channel_count", n, "last_updated", null, "has_regions", !rl.isEmpty(), "regions", rl));
                }
                r.json(200, ok("count", out.size(), "countries", out));
                return;
            }
            default: r.json(400, fail("Unknown action"));
        }
    }

    private void providerMap(StandInServer.Req r, String a) throws IOException {
        if (a.equals("schemes")) { r.json(200, ok("schemes", data.get("provider_schemes"))); return; }
        if (a.equals("report_unknown")) { report(r, "unknown_providers", a); return; }
        r.json(400, fail("Unknown action"));
    }

    /** Keeps crash, error, catch-up offset and unknown-provider reports as they were posted. */
    private void report(StandInServer.Req r, String p, String a) throws IOException {
        if (!r.method.equals("POST")) {
            List<Object> l;
            synchronized (this) { l = Json.l(Json.copy(listNode(node(state, "reports"), p.replace(".php", "")))); }
            r.json(200, ok("reports", l));
            return;
        }
        Map<String, Object> b = r.bodyJson();
        Map<String, Object> u = userForToken(r.bearer());
        long id;
        synchronized (this) {
            List<Object> l = listNode(node(state, "reports"), p.replace(".php", ""));
            id = l.size() + 1;
            l.add(Json.map("id", id, "user_id", u == null ? null : u.get("user_id"), "received_at", nowMs(), "report", b.isEmpty() ? r.bodyText() : b));
        }
        save();
        r.json(200, ok("id", id));
    }

    private void avatars(StandInServer.Req r) throws IOException {
        List<Object> urls = new ArrayList<>();
        for (Object n : Json.l(data.get("avatars"))) urls.add("https://media.example/assets/avatars/avatar_" + n + ".png");
        r.json(200, ok("urls", urls));
    }
}
