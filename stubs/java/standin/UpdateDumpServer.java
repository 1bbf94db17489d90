// Stand-in for the game's update server and crash-dump server (HTTP on 127.0.0.1 only).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateDumpServer {

    private static final int APK_SIZE = 64 * 1024;
    private static final Pattern APK_NAME = Pattern.compile("bubble-(\\d{1,9})\\.apk");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    private final int latestVersionCode;
    private final boolean compulsory;
    private HttpServer server;
    private volatile List<String> lastParts = Collections.emptyList();

    public UpdateDumpServer(int latestVersionCode, boolean compulsory) {
        this.latestVersionCode = latestVersionCode;
        this.compulsory = compulsory;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/mobile/lua/update.php", this::update);
        server.createContext("/files/", this::file);
        server.createContext("/API/client_coredump.php", this::coreDump);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Names of the multipart parts in the last crash-dump upload. */
    public List<String> lastParts() {
        return lastParts;
    }

    /** The APK stand-in's bytes for a version: 64 KiB generated from the version as seed. */
    public static byte[] apkBytes(int versionCode) {
        byte[] b = new byte[APK_SIZE];
        new Random(versionCode).nextBytes(b);
        return b;
    }

    // POST form with version=<code>: offers the latest version when the client's is older.
    private void update(HttpExchange ex) throws IOException {
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int version;
            try {
                version = Integer.parseInt(form(body).get("version").trim());
            } catch (RuntimeException e) {
                send(ex, 400, "text/plain", "bad version".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String json;
            if (version < latestVersionCode) {
                json = "{\"VersionCode\":\"" + latestVersionCode + "\""
                        + ",\"Comment\":\"Version " + latestVersionCode + " is available\""
                        + ",\"FileURL\":\"" + baseUrl() + "/files/bubble-" + latestVersionCode + ".apk\""
                        + ",\"HashCode\":\"" + md5Hex(apkBytes(latestVersionCode)) + "\""
                        + ",\"Compulsory\":\"" + (compulsory ? "1" : "0") + "\"}";
            } else {
                json = "{\"VersionCode\":\"" + latestVersionCode + "\"}";
            }
            send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // GET /files/bubble-<version>.apk
    private void file(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring("/files/".length());
            Matcher m = APK_NAME.matcher(name);
            if (!m.matches()) {
                send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/vnd.android.package-archive",
                    apkBytes(Integer.parseInt(m.group(1))));
        } finally {
            ex.close();
        }
    }

    // multipart/form-data: 200 when at least one part carries a filename, else 400.
    private void coreDump(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String boundary = boundary(type);
            List<String> names = new ArrayList<>();
            boolean hasFile = false;
            if (boundary != null && type.toLowerCase().startsWith("multipart/form-data")) {
                // ISO-8859-1 keeps one char per byte, enough to read the part headers
                String text = new String(body, StandardCharsets.ISO_8859_1);
                for (String part : text.split(Pattern.quote("--" + boundary))) {
                    int end = part.indexOf("\r\n\r\n");
                    if (end < 0) {
                        continue; // preamble or the closing "--"
                    }
                    for (String header : part.substring(0, end).split("\r\n")) {
                        if (!header.toLowerCase().startsWith("content-disposition:")) {
                            continue;
                        }
                        Matcher m = NAME.matcher(header);
                        names.add(m.find() ? m.group(1) : "");
                        hasFile |= header.contains("filename=");
                    }
                }
            }
            lastParts = Collections.unmodifiableList(names);
            send(ex, hasFile ? 200 : 400, "text/plain",
                    (hasFile ? "ok" : "no file part").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String boundary(String contentType) {
        if (contentType == null) {
            return null;
        }
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                if (b.length() > 1 && b.startsWith("\"") && b.endsWith("\"")) {
                    b = b.substring(1, b.length() - 1);
                }
                return b.isEmpty() ? null : b;
            }
        }
        return null;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length); // sets Content-Length
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
