// Stand-in for the servers the app talks to: its backend (http://videohost.example, the fixed IP
// ApiClient may switch to) and the outside sites it reads (instagram.com user search, profile and
// post pages, youtube.com results and video info, pornhub.com search and video pages), plus the analytics
// host, all answered from StandInState. Plain http arrives through the JVM's proxy setting
// (http.proxyHost/http.proxyPort), https on port 443 through a hosts file and a self-signed
// certificate (tools/standin.sh).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    private static final Pattern MEDIA = Pattern.compile("/media/(img|avatar|product|video)/(\\d+)(?:-(\\d+))?\\.(png|mp4)");
    private static final int[] COLOURS = {0x4E79A7, 0xF28E2B, 0xE15759, 0x76B7B2, 0x59A14F, 0xEDC948, 0xB07AA1, 0xFF9DA7, 0x9C755F};
    private static StandInState state;

    private StandInServer() {
    }

    /**
     * Starts the stand-in once per JVM: http on the port of http.proxyPort (18080 when unset), https
     * on standin.httpsPort (443) with the key in the trust store file.
     */
    public static synchronized void start() {
        // A system property, not a field, so a second class loader (a Robolectric sandbox) sees it.
        if (System.getProperty("standin.running") != null) {
            return;
        }
        try {
            state = new StandInState(Paths.get(System.getProperty("standin.data", "stubs/backend/data.json")));
            InetAddress local = InetAddress.getLoopbackAddress();
            HttpServer http = HttpServer.create(new InetSocketAddress(local, Integer.getInteger("http.proxyPort", 18080)), 50);
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "standin").toCharArray();
            KeyStore keys = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/standin/keystore.jks"))) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(local, Integer.getInteger("standin.httpsPort", 443)), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            List<HttpServer> servers = Arrays.asList(http, https);
            for (HttpServer server : servers) {
                server.createContext("/", StandInServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "standin");
                    t.setDaemon(true);
                    return t;
                }));
            }
            // Started from a daemon thread, so the servers' own threads don't keep the JVM alive.
            Thread starter = new Thread(() -> servers.forEach(HttpServer::start));
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.setProperty("standin.running", http.getAddress().getPort() + "," + https.getAddress().getPort());
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in: " + e, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("server stand-in: http proxy and https ports " + System.getProperty("standin.running"));
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                String header = ex.getRequestHeaders().getFirst("Host");
                host = header == null ? "" : header.replaceAll(":\\d+$", "");
            }
            Map<String, String> q = params(uri.getRawQuery());
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                q.putAll(params(body));
            }
            String path = uri.getPath() == null ? "/" : uri.getPath();
            // One handler answers every host, unlike separate real sites: any host not listed
            // here, the backend included, gets the app's API from StandInState, or a media file
            // for paths under /media/.
            switch (host) {
                case "www.instagram.com": instagram(ex, path, q); break;
                case "www.youtube.com":
                    if (path.equals("/results")) {
                        videoResults(ex, q.getOrDefault("search_query", ""));
                        break;
                    }
                    if (!path.equals("/get_video_info")) {
                        throw new StandInState.Fail(404, "No such page: " + path);
                    }
                    videoInfo(ex, q.getOrDefault("video_id", ""));
                    break;
                case "www.pornhub.com": videoPages(ex, path, q); break;
                // The analytics host always answers code 0 and keeps nothing of what was sent.
                case "data.tracking.example": json(ex, StandInState.o("code", 0, "msg", "ok")); break;
                default:
                    if (path.startsWith("/media/")) {
                        media(ex, path);
                    } else {
                        json(ex, state.api(path, q));
                    }
            }
        } catch (StandInState.Fail f) {
            send(ex, f.status, "application/json", StandInState.G.toJson(StandInState.o("code", f.status, "message", f.getMessage())));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", StandInState.G.toJson(StandInState.o("code", 500, "message", String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    private static void instagram(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (path.startsWith("/web/search/topsearch")) {
            json(ex, state.userSearch(q.getOrDefault("query", "")));
        } else if (path.startsWith("/p/")) {
            json(ex, state.post(path.substring(3).replace("/", "")));
        } else {
            String user = path.replace("/", "");
            send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><title>@" + escape(user) + "</title></head><body>"
                    + "<span id=\"react-root\"></span><script type=\"text/javascript\">window._sharedData = "
                    + StandInState.G.toJson(state.profile(user)) + ";</script></body></html>");
        }
    }

    /** get_video_info: the stream map (urls encoded twice) and the player data; else the error. */
    private static void videoInfo(HttpExchange ex, String id) throws IOException {
        JsonObject it = state.videoItem(id);
        String body;
        if (it == null) {
            body = "status=fail&errorcode=150&reason=" + encode("This video is unavailable") + "&player_response="
                    + StandInState.G.toJson(StandInState.o("playabilityStatus", StandInState.o("status", "UNPLAYABLE",
                    "errorScreen", StandInState.o("playerErrorMessageRenderer", StandInState.o("reason", "Video unavailable")))));
        } else {
            String stream = "url=" + encode(StandInState.video(StandInState.i(it, "id"))) + "&itag=22&quality=hd720&type=" + encode("video/mp4");
            body = "status=ok&video_id=" + id + "&title=" + encode(StandInState.s(it, "text")) + "&length_seconds="
                    + StandInState.i(it, "seconds") + "&url_encoded_fmt_stream_map=" + encode(stream)
                    + "&player_response=" + state.flashvars(it);
        }
        send(ex, 200, "application/x-www-form-urlencoded; charset=utf-8", body);
    }

    /** The video site's results page: ytInitialData with a videoRenderer for each video found. */
    private static void videoResults(HttpExchange ex, String key) throws IOException {
        JsonArray videos = new JsonArray();
        for (JsonObject it : state.videoSearch(key)) {
            int id = StandInState.i(it, "id");
            int seconds = StandInState.i(it, "seconds");
            JsonObject author = state.authors.get(StandInState.i(it, "author"));
            JsonArray thumbnails = new JsonArray();
            thumbnails.add(StandInState.o("url", StandInState.image(id)));
            videos.add(StandInState.o("videoRenderer", StandInState.o("videoId", String.valueOf(id),
                    "title", runs(StandInState.s(it, "text")), "ownerText", runs(StandInState.s(author, "nickname")),
                    "lengthText", StandInState.o("simpleText", seconds / 60 + ":" + String.format("%02d", seconds % 60)),
                    "descriptionSnippet", runs(StandInState.s(author, "description")), "thumbnail", StandInState.o("thumbnails", thumbnails))));
        }
        send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><title>" + escape(key) + "</title></head><body>"
                + "<script>var ytInitialData = " + StandInState.G.toJson(StandInState.o("contents", StandInState.o("sectionListRenderer",
                StandInState.o("contents", videos)))) + ";</script></body></html>");
    }

    private static JsonObject runs(String text) {
        JsonArray runs = new JsonArray();
        runs.add(StandInState.o("text", text));
        return StandInState.o("runs", runs);
    }

    /** The video search page (20 a page) and each video's page with its player data. */
    private static void videoPages(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>Videos</title></head><body>");
        if (path.startsWith("/video/search")) {
            int page = Math.max(1, q.getOrDefault("page", "1").matches("\\d{1,4}") ? Integer.parseInt(q.get("page")) : 1);
            List<JsonObject> found = state.videoSearch(q.getOrDefault("search", ""));
            html.append("<ul id=\"videoSearchResult\" class=\"videos search-video-thumbs\">");
            for (JsonObject it : found.subList(Math.min(found.size(), (page - 1) * 20), Math.min(found.size(), page * 20))) {
                int id = StandInState.i(it, "id");
                String title = escape(StandInState.s(it, "text"));
                int seconds = StandInState.i(it, "seconds");
                html.append("<li class=\"pcVideoListItem videoblock videoBox\" data-video-id=\"video").append(id)
                        .append("\" data-videoid=\"").append(id).append("\"><div class=\"phimage\">")
                        .append("<a class=\"js-popUnder imageLink js-flipbookOn js-videoPreview webm-videoPreview\" href=\"/view_video.php?viewkey=")
                        .append(id).append("\" title=\"").append(title).append("\" data-poster=\"").append(StandInState.image(id))
                        .append("\" data-webm=\"").append(StandInState.video(id)).append("\"><img src=\"").append(StandInState.image(id))
                        .append("\" alt=\"").append(title).append("\"></a><span class=\"hd-thumbnail\">HD</span>")
                        .append("<var class=\"time\">").append(seconds / 60).append(':').append(String.format("%02d", seconds % 60))
                        .append("</var></div><span class=\"title\"><a href=\"/view_video.php?viewkey=").append(id).append("\">")
                        .append(title).append("</a></span><span class=\"views\"><var>").append(StandInState.i(it, "plays"))
                        .append("</var> views</span></li>");
            }
            html.append("</ul>");
        } else if (path.equals("/view_video.php") && state.videoItem(q.getOrDefault("viewkey", "")) != null) {
            JsonObject it = state.videoItem(q.get("viewkey"));
            html.append("<h1 class=\"title\">").append(escape(StandInState.s(it, "text"))).append("</h1><div id=\"player\">")
                    .append("<script type=\"text/javascript\">var flashvars_").append(StandInState.i(it, "id")).append(" = ")
                    .append(state.flashvars(it)).append(";</script></div>");
        } else {
            throw new StandInState.Fail(404, "No such page: " + path);
        }
        send(ex, 200, "text/html; charset=utf-8", html.append("</body></html>").toString());
    }

    /** Images: a small one-colour PNG; videos: fixed-size deterministic bytes, with ranges. */
    private static void media(HttpExchange ex, String path) throws IOException {
        Matcher m = MEDIA.matcher(path);
        String kind = m.matches() ? m.group(1) : "";
        int id = kind.isEmpty() ? 0 : Integer.parseInt(m.group(2));
        int part = kind.isEmpty() || m.group(3) == null ? 0 : Integer.parseInt(m.group(3));
        JsonObject owner = kind.equals("avatar") ? state.authors.get(id) : kind.equals("product") ? state.products.get(id)
                : kind.isEmpty() ? null : state.items.get(id);
        boolean video = kind.equals("video");
        if (owner == null || video != m.group(4).equals("mp4") || (video && !StandInState.isVideo(owner))
                || (part > 0 && !kind.equals("img")) || part > StandInState.i(owner, "images")) {
            throw new StandInState.Fail(404, "No such file: " + path);
        }
        byte[] bytes;
        // Unlike a real video, only the first 32 bytes form MP4 boxes (the fixed ftyp box and a
        // free box header whose size covers the rest). The remainder is a shift-and-xor sequence
        // seeded from the id, so the file has the size from the data file and the same bytes on
        // every request, but it plays nothing.
        if (video) {
            bytes = new byte[StandInState.i(state.data, "videoBytes")];
            System.arraycopy("\0\0\0\30ftypisom\0\0\2\0isommp41".getBytes(StandardCharsets.ISO_8859_1), 0, bytes, 0, 24);
            ByteBuffer.wrap(bytes, 24, 8).putInt(bytes.length - 24).put("free".getBytes(StandardCharsets.ISO_8859_1));
            long x = id * 0x9E3779B97F4A7C15L + 1;
            for (int k = 32; k < bytes.length; k++) {
                x ^= x << 13;
                x ^= x >>> 7;
                x ^= x << 17;
                bytes[k] = (byte) x;
            }
        } else {
            // Unlike real pictures, every image is one flat colour: post images are a tenth of the
            // item's stated w and h (at least 1 pixel), and avatars and products are 64 by 64. The
            // colour index mixes id, part and kind length, e.g. img 5 part 0 gives (5 + 0 + 3) % 9
            // = 8.
            int w = kind.equals("img") ? Math.max(1, StandInState.i(owner, "w") / 10) : 64;
            int h = kind.equals("img") ? Math.max(1, StandInState.i(owner, "h") / 10) : 64;
            bytes = png(w, h, COLOURS[(id + part * 3 + kind.length()) % COLOURS.length]);
        }
        int from = 0;
        int to = bytes.length - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher r = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        if (r != null && r.matches() && !(r.group(1).isEmpty() && r.group(2).isEmpty())) {
            if (r.group(1).isEmpty()) {
                from = Math.max(0, bytes.length - Integer.parseInt(r.group(2)));
            } else {
                from = Integer.parseInt(r.group(1));
                to = r.group(2).isEmpty() ? to : Math.min(to, Integer.parseInt(r.group(2)));
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("ETag", "\"" + kind + id + "-" + part + "-" + bytes.length + "\"");
        send(ex, status, video ? "video/mp4" : "image/png", Arrays.copyOfRange(bytes, from, to + 1));
    }

    private static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            rows.write(0);
            for (int x = 0; x < w; x++) {
                rows.write(rgb >> 16);
                rows.write(rgb >> 8);
                rows.write(rgb);
            }
        }
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(packed)) {
            rows.writeTo(z);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static void json(HttpExchange ex, JsonObject reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", StandInState.G.toJson(reply));
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, String> params(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String encode(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, "UTF-8");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
