package host.subtitles;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the OpenSubtitles REST API that the player's online subtitle search uses (through
 * com.masterwok.opensubtitlesandroid), run on this machine (127.0.0.1). It answers from a folder of
 * subtitle files, one sub-folder per language id: DIR/eng/Some.Movie.srt.
 *   GET /search/query-Q/sublanguageid-LANG  JSON array of {SubFileName, SubDownloadLink, SubLanguageID, SubFormat}
 *                                           for the files of DIR/LANG whose names hold every word of Q
 *                                           (case-insensitive); no language: every language
 *   GET /download/LANG/NAME                 the file, gzipped (as the real service sends it)
 * The User-Agent is not checked. start() points the app at it (system property opensubtitles.base.url).
 * Usage: java host.subtitles.SubtitleServer DIR [port]
 */
public final class SubtitleServer {

    private final HttpServer server;
    private final File root;

    private SubtitleServer(HttpServer server, File root) {
        this.server = server;
        this.root = root;
    }

    public static SubtitleServer start(File root, int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        SubtitleServer subtitles = new SubtitleServer(http, root);
        http.createContext("/search", subtitles::search);
        http.createContext("/download/", subtitles::download);
        http.start();
        System.setProperty("opensubtitles.base.url", subtitles.url());
        return subtitles;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("opensubtitles.base.url");
    }

    private void search(HttpExchange exchange) throws IOException {
        String query = "";
        String language = null;
        for (String part : exchange.getRequestURI().getRawPath().split("/")) {
            String value = URLDecoder.decode(part, "UTF-8");
            if (value.startsWith("query-")) query = value.substring(6).toLowerCase(Locale.ROOT);
            else if (value.startsWith("sublanguageid-")) language = value.substring(14);
        }
        JsonArray results = new JsonArray();
        File[] languages = language == null ? root.listFiles(File::isDirectory) : new File[]{new File(root, language)};
        for (File dir : languages == null ? new File[0] : languages) {
            File[] files = dir.listFiles(File::isFile);
            if (files == null) continue;
            for (File f : files) {
                if (!matches(f.getName().toLowerCase(Locale.ROOT), query)) continue;
                JsonObject item = new JsonObject();
                item.addProperty("SubFileName", f.getName());
                item.addProperty("SubDownloadLink", url() + "/download/" + enc(dir.getName()) + "/" + enc(f.getName()));
                item.addProperty("SubLanguageID", dir.getName());
                int dot = f.getName().lastIndexOf('.');
                item.addProperty("SubFormat", dot < 0 ? "" : f.getName().substring(dot + 1));
                results.add(item);
            }
        }
        send(exchange, 200, "application/json", results.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Matching looks only at the file's own name: the query is split on spaces, dots, underscores
     * and dashes, so "some movie" and "some.movie" both find Some.Movie.srt. The real service
     * matches against its own subtitle and movie data instead.
     */
    private static boolean matches(String name, String query) {
        for (String word : query.split("[\\s._-]+")) {
            if (!word.isEmpty() && !name.contains(word)) return false;
        }
        return true;
    }

    private void download(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getRawPath().substring("/download/".length()).split("/");
        File file = parts.length == 2
                ? new File(new File(root, URLDecoder.decode(parts[0], "UTF-8")), URLDecoder.decode(parts[1], "UTF-8")) : null;
        if (file == null || !file.isFile() || !file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
            out.write(Files.readAllBytes(file.toPath()));
        }
        send(exchange, 200, "application/x-gzip", gz.toByteArray());
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        SubtitleServer s = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("subtitles at " + s.url());
    }
}
