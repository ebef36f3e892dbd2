/*
 * Stand-in for the app's learning server (the PHP web services under https://<name>.example/prod/web/),
 * written from the app's own callers: its webservice*.php modules, the plain files it downloads
 * (thumbnails, banner and menu icons, quiz images, course content, profile images) and the web
 * pages its WebViews open. For tests and for running the app here; it is not the real server.
 */
package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.google.gson.JsonObject;

/**
 * HTTPS on 127.0.0.1:443 for every *.example name (stubs/hosts maps them all to 127.0.0.1):
 * <ul>
 * <li>POST (or GET) /prod/web/webservice*.php or UploadToServer_Profile.php with a form field "module": answered by {@link StubData}
 * from stubs/server/data.json;</li>
 * <li>any other path under /prod/web/ that names a file in stubs/server/files/: that file, for GET,
 * POST (the app's downloaders set doOutput, which makes a POST) and HEAD, with an exact
 * Content-Length and single byte ranges for resumed downloads;</li>
 * <li>any other *.php page (index.php?r=...&amp;mobloginuserid=..., a participant's rec_url): a plain
 * HTML page naming the page asked for and the user id.</li>
 * </ul>
 * System properties: stubserver.keystore (default target/stub.p12, PKCS12, alias stub),
 * stubserver.keystorePassword (default changeit), stubserver.data (default stubs/server/data.json),
 * stubserver.files (default stubs/server/files). Relative paths are taken from the working
 * directory, which is the project folder under Maven.
 */
public final class StubServer {

    private static final String WEB_ROOT = "/prod/web/";
    private static final Pattern WEBSERVICE = Pattern.compile("(webservice[A-Za-z0-9_]*|UploadToServer_Profile)\\.php");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private static StubServer running;

    private final HttpsServer server;
    private final ExecutorService executor;
    private final File filesRoot;
    private final StubData data;
    private volatile int bytesPerSecond;

    private StubServer(File keystore, char[] password, File dataFile, File filesRoot) throws Exception {
        this.filesRoot = filesRoot.getCanonicalFile();
        this.data = new StubData(dataFile);

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(keystore);
        try {
            keyStore.load(in, password);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(System.getProperty("stubserver.address", "127.0.0.1"), 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        executor = Executors.newFixedThreadPool(8, new ThreadFactory() {
            private int count;

            @Override
            public synchronized Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stubserver-" + (++count));
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /**
     * Starts the server once (loading data.json and binding port 443 of 127.0.0.1, or of the address in the stubserver.address property) and returns it; later
     * calls return the same running instance.
     */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer(
                        new File(System.getProperty("stubserver.keystore", "target/stub.p12")),
                        System.getProperty("stubserver.keystorePassword", "changeit").toCharArray(),
                        new File(System.getProperty("stubserver.data", "stubs/server/data.json")),
                        new File(System.getProperty("stubserver.files", "stubs/server/files")));
            } catch (Exception e) {
                throw new IllegalStateException("stub server could not start on port 443: " + e, e);
            }
        }
        return running;
    }

    /** Runs the server until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server listening on https://127.0.0.1:443" + WEB_ROOT);
        Object forever = new Object();
        synchronized (forever) {
            while (true) {
                forever.wait();
            }
        }
    }

    /** The form fields of the last request of this module (any module, put or get), or null. */
    public Map<String, String> lastPut(String module) {
        return data.lastRequest(module);
    }

    /**
     * A copy of the rows the server holds now in one table of data.json ("approvals",
     * "quizzes", "notifications", "feedback", ...) or of what puts stored ("registrations",
     * "banner_reports", "content_reports").
     */
    public List<JsonObject> rows(String table) {
        return data.rows(table);
    }

    /** Adds one row to a table of the server's data, as if data.json held it; reload() forgets it. */
    public void addRow(String table, JsonObject row) {
        data.addRow(table, row);
    }

    /** Forgets every put: reads data.json again and clears the stored requests; files go at full speed again. */
    public void reload() {
        bytesPerSecond = 0;
        data.reload();
    }

    /**
     * Sends the plain files (not the web services) at about this many bytes a second, in tenths,
     * as a slow connection would, so that a download is still running when the user acts on it;
     * 0 sends at full speed.
     */
    public void throttle(int bytesPerSecond) {
        this.bytesPerSecond = bytesPerSecond;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path == null || !path.startsWith(WEB_ROOT)) {
                sendText(exchange, 404, "text/plain", "Not found: " + path);
                return;
            }
            String rest = path.substring(WEB_ROOT.length());
            byte[] body = readAll(exchange.getRequestBody());
            // Unlike a real back end, every webservice module is answered here from data.json
            // through StubData, with body fields overriding query fields of the same name; puts
            // stay in memory only, and reload() throws them away.
            if (WEBSERVICE.matcher(rest).matches()) {
                Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
                form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
                sendText(exchange, 200, "application/json", data.answer(rest, form));
                return;
            }
            File file = new File(filesRoot, rest).getCanonicalFile();
            if (!rest.isEmpty() && file.isFile() && file.getPath().startsWith(filesRoot.getPath() + File.separator)) {
                sendFile(exchange, file);
                return;
            }
            if (rest.endsWith(".php")) {
                // Any other .php page is not rendered: the stub only echoes which page (r, else
                // the script name), which user, and the remaining query parameters, so a WebView
                // shows no real content.
                sendText(exchange, 200, "text/html", page(rest, parseForm(exchange.getRequestURI().getRawQuery())));
                return;
            }
            sendText(exchange, 404, "text/plain", "Not found: " + path);
        } catch (RuntimeException e) {
            sendText(exchange, 500, "text/plain", "Stub server error: " + e);
        } finally {
            exchange.close();
        }
    }

    /** application/x-www-form-urlencoded (or a query string); empty pieces, like Volley's trailing &, are skipped. */
    static Map<String, String> parseForm(String encoded) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        if (encoded == null) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendText(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private void sendFile(HttpExchange exchange, File file) throws IOException {
        long length = file.length();
        long start = 0;
        long end = length - 1;
        int status = 200;
        Headers headers = exchange.getResponseHeaders();
        headers.set("Content-Type", contentType(file.getName()));
        headers.set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null) {
            Matcher m = RANGE.matcher(range.trim());
            // Only a single "bytes=start-" or "bytes=start-end" range is honoured; suffix ranges
            // such as "bytes=-500", several ranges, or any other form fall through and get the
            // whole file with 200.
            if (m.matches()) {
                start = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) {
                    end = Math.min(end, Long.parseLong(m.group(2)));
                }
                if (start >= length || start > end) {
                    headers.set("Content-Range", "bytes */" + length);
                    exchange.sendResponseHeaders(416, -1);
                    return;
                }
                status = 206;
                headers.set("Content-Range", "bytes " + start + "-" + end + "/" + length);
            }
        }
        long count = end - start + 1;
        if ("HEAD".equals(exchange.getRequestMethod())) {
            headers.set("Content-Length", String.valueOf(count));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        // A length of 0 tells HttpServer to send chunked; an empty file has no body instead.
        exchange.sendResponseHeaders(status, count == 0 ? -1 : count);
        if (count == 0) {
            return;
        }
        OutputStream out = exchange.getResponseBody();
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            in.seek(start);
            byte[] buffer = new byte[8192];
            long left = count;
            while (left > 0) {
                int rate = bytesPerSecond;
                // When throttled, the chunk is a tenth of the rate, capped at the buffer size and
                // at least 1, and one chunk is sent every 100 ms: a rate of 2000 gives 200 bytes
                // per pause, about 2000 bytes a second, while a rate of 5 still sends 1 byte per
                // pause, about 10 a second, so rates under 10 run faster than asked.
                int chunk = rate > 0 ? Math.max(1, Math.min(buffer.length, rate / 10)) : buffer.length;
                int n = in.read(buffer, 0, (int) Math.min(chunk, left));
                if (n < 0) {
                    break;
                }
                out.write(buffer, 0, n);
                left -= n;
                if (rate > 0) {
                    out.flush();
                    pause(100);
                }
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private static void pause(long millis) throws IOException {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted", e);
        }
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (ext.equals("pdf")) return "application/pdf";
        if (ext.equals("txt")) return "text/plain; charset=utf-8";
        if (ext.equals("html") || ext.equals("htm")) return "text/html; charset=utf-8";
        if (ext.equals("png")) return "image/png";
        if (ext.equals("jpg") || ext.equals("jpeg")) return "image/jpeg";
        if (ext.equals("gif")) return "image/gif";
        if (ext.equals("mp3")) return "audio/mpeg";
        if (ext.equals("wav")) return "audio/wav";
        if (ext.equals("mp4")) return "video/mp4";
        if (ext.equals("zip")) return "application/zip";
        if (ext.equals("apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    /** The page a WebView asked for: which page (r=...), for which user, and any other parameters. */
    private static String page(String script, Map<String, String> query) {
        String what = query.containsKey("r") ? query.get("r") : script;
        String user = query.containsKey("mobloginuserid") ? query.get("mobloginuserid") : "";
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(what)).append("</title></head><body>\n<h1>")
                .append(escape(what)).append("</h1>\n<p>User: ").append(escape(user)).append("</p>\n");
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (!e.getKey().equals("r") && !e.getKey().equals("mobloginuserid")) {
                html.append("<p>").append(escape(e.getKey())).append(": ").append(escape(e.getValue())).append("</p>\n");
            }
        }
        return html.append("</body></html>\n").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
