package host.youtube;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the YouTube Data API v3 (youtube.googleapis.com) and the two small services the
 * online-video screens call beside it (the top-playlist feed "/songs/list" and the search
 * suggestions "/complete/search"). No run or test may reach the real services: this server runs on
 * this machine (127.0.0.1) and answers from a catalogue file it is started with, doing the
 * filtering, paging and search itself. The app is pointed at it by its settings (ApiKey):
 * -Dyoutube.api.rootUrl=http://127.0.0.1:PORT/ (and playlist.api.baseUrl, youtube.suggest.url), or
 * by assigning ApiKey.YOUTUBE_ROOT_URL / PLAYLIST_FEED_URL / SUGGEST_URL (pointAppHere() does it all,
 * with the oEmbed and thumbnail urls); rootUrl() and suggestUrl() give the values. The API key is not checked (the app sends the one it has, possibly none).
 *
 * Served (GET, JSON in the API's own shape, "fields" is ignored and whole resources are returned):
 *   /youtube/v3/videos          id=a,b | chart=mostPopular [regionCode, videoCategoryId]; maxResults (default 5), pageToken
 *   /youtube/v3/videoCategories regionCode | id
 *   /youtube/v3/i18nRegions     hl
 *   /youtube/v3/playlists       id=a,b | mine=true; maxResults, pageToken
 *   /youtube/v3/playlistItems   playlistId; maxResults (default 5), pageToken
 *   /youtube/v3/search          q (every word must match title, description or channel) | relatedToVideoId
 *                               (same category); regionCode, videoCategoryId, order=date|viewCount|relevance,
 *                               maxResults (default 5), pageToken
 *   /songs/list                 country: the feed's playlists for the country ({"data":[...]})
 *   /complete/search            q: ["q",["title", ...]] from the video titles containing q
 *   /oembed                     url=...watch?v=ID: {"title", "author_name"} (the player's notification);
 *                               thumbnails (/vi/ID/...) are not served (404), the app then shows none
 *
 * Catalogue (JSON):
 * {"regions":   [{"gl":"US","name":"United States"}],
 *  "categories":[{"id":"10","title":"Music","assignable":true,"regions":["US"]}],        regions: omitted = all
 *  "videos":    [{"id":"v1","title":"..","description":"..","channelTitle":"..","categoryId":"10",
 *                 "publishedAt":"2021-04-01T10:00:00Z","duration":"PT4M13S","viewCount":1200,"likeCount":30,
 *                 "thumbnail":"http://127.0.0.1/v1.jpg","regions":["US"]}],                  regions: omitted = all
 *  "playlists": [{"id":"PL1","title":"..","thumbnail":"..","videoIds":["v1"],"countries":["US"],"mine":false}]}
 * Usage: java host.youtube.YouTubeApiServer catalogue.json [port]  (port 0 or none: a free port)
 */
public class YouTubeApiServer {

    private static final int DEFAULT_PAGE = 5;
    private static final int MAX_PAGE = 50;

    private final JsonObject catalogue;
    private final HttpServer server;

    public YouTubeApiServer(JsonObject catalogue, int port) throws IOException {
        this.catalogue = catalogue;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on the catalogue file; port 0 picks a free port. */
    public static YouTubeApiServer start(File catalogueFile, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(catalogueFile.toPath(), StandardCharsets.UTF_8)) {
            YouTubeApiServer s = new YouTubeApiServer(JsonParser.parseReader(reader).getAsJsonObject(), port);
            s.server.start();
            return s;
        }
    }

    /** Starts a server on a catalogue given as JSON text. */
    public static YouTubeApiServer startWithJson(String catalogueJson, int port) throws IOException {
        YouTubeApiServer s = new YouTubeApiServer(JsonParser.parseString(catalogueJson).getAsJsonObject(), port);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The root url for the YouTube client (and the playlist feed), ending with "/". */
    public String rootUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The suggestion url, to which the app appends the query. */
    public String suggestUrl() {
        return rootUrl() + "complete/search?client=firefox&ds=yt&q=";
    }

    /**
     * Points the app's YouTube client, top-playlist feed and suggestions at this server (the
     * settings in ApiKey, and the system properties they are read from at start).
     */
    public void pointAppHere() {
        System.setProperty("youtube.api.rootUrl", rootUrl());
        System.setProperty("playlist.api.baseUrl", rootUrl());
        System.setProperty("youtube.suggest.url", suggestUrl());
        System.setProperty("youtube.oembed.url", rootUrl() + "oembed");
        System.setProperty("youtube.thumbnail.url", rootUrl() + "vi/");
        com.ixrovel.music.ytube.homepage.topplaylist.ApiKey.YOUTUBE_OEMBED_URL = rootUrl() + "oembed";
        com.ixrovel.music.ytube.homepage.topplaylist.ApiKey.YOUTUBE_THUMBNAIL_URL = rootUrl() + "vi/";
        com.ixrovel.music.ytube.homepage.topplaylist.ApiKey.YOUTUBE_ROOT_URL = rootUrl();
        com.ixrovel.music.ytube.homepage.topplaylist.ApiKey.PLAYLIST_FEED_URL = rootUrl();
        com.ixrovel.music.ytube.homepage.topplaylist.ApiKey.SUGGEST_URL = suggestUrl();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: YouTubeApiServer catalogue.json [port]");
            System.exit(2);
        }
        YouTubeApiServer s = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("YouTube API replacement at " + s.rootUrl());
    }

    // ---------------------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        int status = 200;
        String body;
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                throw new ApiError(405, "Method not allowed");
            }
            // The part parameter is never read, so each resource comes back with every section
            // built below, whatever was asked. The real API requires part and returns only the
            // parts it names.
            switch (path) {
                case "/youtube/v3/videos": body = videos(q).toString(); break;
                case "/youtube/v3/videoCategories": body = videoCategories(q).toString(); break;
                case "/youtube/v3/i18nRegions": body = i18nRegions().toString(); break;
                case "/youtube/v3/playlists": body = playlists(q).toString(); break;
                case "/youtube/v3/playlistItems": body = playlistItems(q).toString(); break;
                case "/youtube/v3/search": body = search(q).toString(); break;
                case "/songs/list": body = feed(q).toString(); break;
                case "/complete/search": body = suggestions(q).toString(); break;
                case "/oembed": body = oembed(q).toString(); break;
                default: throw new ApiError(404, "Not found: " + path);
            }
        } catch (ApiError e) {
            status = e.code;
            body = error(e.code, e.getMessage()).toString();
        } catch (RuntimeException e) {
            status = 400;
            body = error(400, "Bad request: " + e).toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        JsonArray errors = new JsonArray();
        JsonObject one = new JsonObject();
        one.addProperty("message", message);
        one.addProperty("reason", code == 404 ? "notFound" : "badRequest");
        errors.add(one);
        e.add("errors", errors);
        JsonObject o = new JsonObject();
        o.add("error", e);
        return o;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            map.merge(k, v, (a, b) -> a + "," + b);
        }
        return map;
    }

    private static boolean has(Map<String, String> q, String key) {
        return q.get(key) != null && !q.get(key).trim().isEmpty();
    }

    private static List<String> csv(String value) {
        List<String> list = new ArrayList<>();
        if (value == null) return list;
        for (String s : value.split(",")) {
            if (!s.trim().isEmpty()) list.add(s.trim());
        }
        return list;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = catalogue.get(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsJsonObject());
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    /** True when the entry has no list under key, or the list holds value (case-insensitive). */
    private static boolean inList(JsonObject o, String key, String value) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray() || value == null || value.isEmpty()) return true;
        for (JsonElement x : e.getAsJsonArray()) {
            if (x.getAsString().equalsIgnoreCase(value)) return true;
        }
        return false;
    }

    private JsonObject findById(String listName, String id) {
        for (JsonObject o : list(listName)) {
            if (str(o, "id").equals(id)) return o;
        }
        return null;
    }

    // ---- paging -----------------------------------------------------------------------------------

    /** Page tokens are "CP" + the offset of the page. */
    private static JsonObject page(String kind, List<JsonObject> all, Map<String, String> q) {
        // The real API's page tokens are opaque; here they are plain offsets. With 23 items,
        // maxResults 5 and pageToken CP10, the page holds items 10 to 14, with prevPageToken CP5
        // and nextPageToken CP15. A token whose offset is not a number, or is negative, ends as a
        // 400 through the RuntimeException catch in handle.
        int size = has(q, "maxResults") ? Integer.parseInt(q.get("maxResults").trim()) : DEFAULT_PAGE;
        if (size < 0 || size > MAX_PAGE) throw new ApiError(400, "Invalid maxResults: " + size);
        int offset = 0;
        if (has(q, "pageToken")) {
            String token = q.get("pageToken").trim();
            if (!token.startsWith("CP")) throw new ApiError(400, "Invalid page token: " + token);
            offset = Integer.parseInt(token.substring(2));
        }
        JsonObject response = new JsonObject();
        response.addProperty("kind", kind);
        int end = Math.min(all.size(), offset + size);
        if (offset > 0) response.addProperty("prevPageToken", "CP" + Math.max(0, offset - size));
        if (end < all.size()) response.addProperty("nextPageToken", "CP" + end);
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", all.size());
        pageInfo.addProperty("resultsPerPage", size);
        response.add("pageInfo", pageInfo);
        JsonArray items = new JsonArray();
        for (int i = offset; i < end; i++) items.add(all.get(i));
        response.add("items", items);
        return response;
    }

    // ---- resources --------------------------------------------------------------------------------

    private static JsonObject thumbnails(String url) {
        JsonObject t = new JsonObject();
        for (String size : new String[]{"default", "medium", "high"}) {
            JsonObject one = new JsonObject();
            one.addProperty("url", url);
            t.add(size, one);
        }
        return t;
    }

    private static JsonObject videoSnippet(JsonObject v) {
        JsonObject s = new JsonObject();
        s.addProperty("publishedAt", str(v, "publishedAt").isEmpty() ? "2021-01-01T00:00:00Z" : str(v, "publishedAt"));
        // The channel id is made from the channel title, so "Some Channel!" gives UCSomeChannel
        // and titles with the same letters share an id. Real channel ids are not taken from
        // titles.
        s.addProperty("channelId", "UC" + str(v, "channelTitle").replaceAll("\\W", ""));
        s.addProperty("title", str(v, "title"));
        s.addProperty("description", str(v, "description"));
        s.add("thumbnails", thumbnails(str(v, "thumbnail")));
        s.addProperty("channelTitle", str(v, "channelTitle"));
        s.addProperty("categoryId", str(v, "categoryId"));
        // Every video is reported as not live, and below as hd, whatever the catalogue holds; the
        // real API gives each video its own values.
        s.addProperty("liveBroadcastContent", "none");
        return s;
    }

    private static JsonObject video(JsonObject v) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", "youtube#video");
        o.addProperty("id", str(v, "id"));
        o.add("snippet", videoSnippet(v));
        JsonObject details = new JsonObject();
        details.addProperty("duration", str(v, "duration").isEmpty() ? "PT0S" : str(v, "duration"));
        details.addProperty("definition", "hd");
        o.add("contentDetails", details);
        JsonObject stats = new JsonObject();
        stats.addProperty("viewCount", String.valueOf(num(v, "viewCount")));
        stats.addProperty("likeCount", String.valueOf(num(v, "likeCount")));
        stats.addProperty("commentCount", String.valueOf(num(v, "commentCount")));
        o.add("statistics", stats);
        return o;
    }

    private JsonObject videos(Map<String, String> q) {
        List<JsonObject> found = new ArrayList<>();
        if (has(q, "id")) {
            // as the API does: a lookup by id answers every id asked (maxResults is for charts only)
            if (!has(q, "maxResults")) q.put("maxResults", String.valueOf(MAX_PAGE));
            for (String id : csv(q.get("id"))) {
                JsonObject v = findById("videos", id);
                if (v != null) found.add(video(v));
            }
        } else if ("mostPopular".equals(q.get("chart"))) {
            List<JsonObject> chart = new ArrayList<>();
            for (JsonObject v : list("videos")) {
                if (!inList(v, "regions", q.get("regionCode"))) continue;
                if (has(q, "videoCategoryId") && !str(v, "categoryId").equals(q.get("videoCategoryId").trim())) continue;
                chart.add(v);
            }
            // The chart is ranked by the catalogue's viewCount alone, highest first, whereas the
            // real mostPopular chart is not a plain view-count sort.
            chart.sort(Comparator.comparingLong((JsonObject v) -> num(v, "viewCount")).reversed());
            for (JsonObject v : chart) found.add(video(v));
        } else {
            // myRating, though named in this message, is not handled and also ends in this 400,
            // while the real API accepts it.
            throw new ApiError(400, "No filter selected. Expected one of: chart, id, myRating");
        }
        return page("youtube#videoListResponse", found, q);
    }

    private JsonObject videoCategories(Map<String, String> q) {
        if (!has(q, "regionCode") && !has(q, "id")) {
            throw new ApiError(400, "No filter selected. Expected one of: id, regionCode");
        }
        List<String> ids = csv(q.get("id"));
        JsonArray items = new JsonArray();
        for (JsonObject c : list("categories")) {
            if (!ids.isEmpty() && !ids.contains(str(c, "id"))) continue;
            if (has(q, "regionCode") && !inList(c, "regions", q.get("regionCode"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("kind", "youtube#videoCategory");
            o.addProperty("id", str(c, "id"));
            JsonObject s = new JsonObject();
            s.addProperty("title", str(c, "title"));
            s.addProperty("assignable", !c.has("assignable") || c.get("assignable").getAsBoolean());
            s.addProperty("channelId", "UCBR8-60-B28hp2BmDPdntcQ");
            o.add("snippet", s);
            items.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("kind", "youtube#videoCategoryListResponse");
        r.add("items", items);
        return r;
    }

    /**
     * hl is not read: region names come from the catalogue as written, where the real API gives
     * them in the language hl names.
     */
    private JsonObject i18nRegions() {
        JsonArray items = new JsonArray();
        for (JsonObject region : list("regions")) {
            JsonObject o = new JsonObject();
            o.addProperty("kind", "youtube#i18nRegion");
            o.addProperty("id", str(region, "gl"));
            JsonObject s = new JsonObject();
            s.addProperty("gl", str(region, "gl"));
            s.addProperty("name", str(region, "name"));
            o.add("snippet", s);
            items.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("kind", "youtube#i18nRegionListResponse");
        r.add("items", items);
        return r;
    }

    private static JsonObject playlist(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", "youtube#playlist");
        o.addProperty("id", str(p, "id"));
        JsonObject s = new JsonObject();
        s.addProperty("title", str(p, "title"));
        s.addProperty("description", str(p, "description"));
        s.add("thumbnails", thumbnails(str(p, "thumbnail")));
        o.add("snippet", s);
        JsonObject d = new JsonObject();
        d.addProperty("itemCount", p.has("videoIds") ? p.getAsJsonArray("videoIds").size() : 0);
        o.add("contentDetails", d);
        return o;
    }

    private JsonObject playlists(Map<String, String> q) {
        List<JsonObject> found = new ArrayList<>();
        if (has(q, "id")) {
            for (String id : csv(q.get("id"))) {
                JsonObject p = findById("playlists", id);
                if (p != null) found.add(playlist(p));
            }
        } else if ("true".equals(q.get("mine"))) {
            for (JsonObject p : list("playlists")) {
                if (p.has("mine") && p.get("mine").getAsBoolean()) found.add(playlist(p));
            }
        } else {
            // A request with only channelId also lands here with 400, though the message lists it
            // and the real API filters by it.
            throw new ApiError(400, "No filter selected. Expected one of: channelId, id, mine");
        }
        q = new HashMap<>(q);
        // Without maxResults a playlist list returns up to 50 per page, where the real API's
        // default is 5.
        if (!has(q, "maxResults")) q.put("maxResults", String.valueOf(MAX_PAGE));
        return page("youtube#playlistListResponse", found, q);
    }

    private JsonObject playlistItems(Map<String, String> q) {
        if (!has(q, "playlistId")) throw new ApiError(400, "No filter selected. Expected one of: id, playlistId");
        JsonObject p = findById("playlists", q.get("playlistId").trim());
        if (p == null) throw new ApiError(404, "The playlist identified with the request's playlistId parameter cannot be found.");
        List<JsonObject> found = new ArrayList<>();
        int position = 0;
        for (JsonElement idElement : p.getAsJsonArray("videoIds")) {
            JsonObject v = findById("videos", idElement.getAsString());
            if (v == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("kind", "youtube#playlistItem");
            o.addProperty("id", str(p, "id") + "." + str(v, "id"));
            JsonObject s = videoSnippet(v);
            s.addProperty("playlistId", str(p, "id"));
            s.addProperty("position", position++);
            JsonObject resource = new JsonObject();
            resource.addProperty("kind", "youtube#video");
            resource.addProperty("videoId", str(v, "id"));
            s.add("resourceId", resource);
            o.add("snippet", s);
            JsonObject d = new JsonObject();
            d.addProperty("videoId", str(v, "id"));
            d.addProperty("videoPublishedAt", s.get("publishedAt").getAsString());
            o.add("contentDetails", d);
            found.add(o);
        }
        return page("youtube#playlistItemListResponse", found, q);
    }

    private static boolean matches(JsonObject v, String query) {
        String text = (str(v, "title") + " " + str(v, "description") + " " + str(v, "channelTitle")).toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!word.isEmpty() && !text.contains(word)) return false;
        }
        return true;
    }

    private JsonObject search(Map<String, String> q) {
        // Only videos are ever returned. A type without video gives an empty page, and with no
        // type at all the channels and playlists that the real API would mix in are still left
        // out.
        if (has(q, "type") && !csv(q.get("type")).contains("video")) {
            return page("youtube#searchListResponse", new ArrayList<>(), q);
        }
        List<JsonObject> hits = new ArrayList<>();
        JsonObject related = has(q, "relatedToVideoId") ? findById("videos", q.get("relatedToVideoId").trim()) : null;
        for (JsonObject v : list("videos")) {
            if (has(q, "q") && !matches(v, q.get("q"))) continue;
            if (related != null && (v == related || !str(v, "categoryId").equals(str(related, "categoryId")))) continue;
            if (has(q, "relatedToVideoId") && related == null) continue;
            if (has(q, "regionCode") && !inList(v, "regions", q.get("regionCode"))) continue;
            if (has(q, "videoCategoryId") && !str(v, "categoryId").equals(q.get("videoCategoryId").trim())) continue;
            hits.add(v);
        }
        // Without order, or with relevance, hits keep their catalogue order and nothing is ranked,
        // while the real API sorts by relevance by default.
        if ("date".equals(q.get("order"))) {
            hits.sort(Comparator.comparing((JsonObject v) -> str(v, "publishedAt")).reversed());
        } else if ("viewCount".equals(q.get("order"))) {
            hits.sort(Comparator.comparingLong((JsonObject v) -> num(v, "viewCount")).reversed());
        }
        List<JsonObject> results = new ArrayList<>();
        for (JsonObject v : hits) {
            JsonObject o = new JsonObject();
            o.addProperty("kind", "youtube#searchResult");
            JsonObject id = new JsonObject();
            id.addProperty("kind", "youtube#video");
            id.addProperty("videoId", str(v, "id"));
            o.add("id", id);
            o.add("snippet", videoSnippet(v));
            results.add(o);
        }
        return page("youtube#searchListResponse", results, q);
    }

    /** The top-playlist feed (CallGetApi "/songs/list"): the playlists picked for the country. */
    private JsonObject feed(Map<String, String> q) {
        JsonArray data = new JsonArray();
        int n = 1;
        for (JsonObject p : list("playlists")) {
            if (p.has("mine") && p.get("mine").getAsBoolean()) continue;
            if (!inList(p, "countries", q.get("country"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", n++);
            o.addProperty("name", str(p, "title"));
            o.addProperty("playlist_id", str(p, "id"));
            o.addProperty("thumbnail", str(p, "thumbnail"));
            o.addProperty("meta_data", "");
            data.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("data", data);
        return r;
    }

    /** oEmbed of a video (url=...watch?v=ID): its title and channel as author_name. */
    private JsonObject oembed(Map<String, String> q) {
        String url = q.getOrDefault("url", "");
        int i = url.indexOf("v=");
        // Only type, title, author_name, provider_name and thumbnail_url are sent; the real oEmbed
        // answer also carries the embed html, its sizes and a version.
        JsonObject v = i < 0 ? null : findById("videos", url.substring(i + 2).split("&")[0]);
        if (v == null) throw new ApiError(404, "Not Found");
        JsonObject o = new JsonObject();
        o.addProperty("type", "video");
        o.addProperty("title", str(v, "title"));
        o.addProperty("author_name", str(v, "channelTitle"));
        o.addProperty("provider_name", "YouTube");
        o.addProperty("thumbnail_url", str(v, "thumbnail"));
        return o;
    }

    /** Suggestions in the suggestion service's own form: ["query",["title",...]], at most 10. */
    private JsonArray suggestions(Map<String, String> q) {
        String query = q.getOrDefault("q", "");
        Map<String, Boolean> words = new LinkedHashMap<>();
        for (JsonObject v : list("videos")) {
            String title = str(v, "title").toLowerCase(Locale.ROOT);
            if (!query.isEmpty() && title.contains(query.toLowerCase(Locale.ROOT)) && words.size() < 10) {
                words.put(title, true);
            }
        }
        JsonArray r = new JsonArray();
        r.add(query);
        JsonArray list = new JsonArray();
        for (String w : words.keySet()) list.add(w);
        r.add(list);
        return r;
    }

    @Override
    public String toString() {
        return "YouTubeApiServer" + Arrays.asList(rootUrl()) + new Gson().toJson(catalogue.keySet());
    }
}
