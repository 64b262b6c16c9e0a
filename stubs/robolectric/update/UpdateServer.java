// Replacement for the update server, which is not this project's and cannot be had: an HTTP
// server on loopback. It answers checkhasupdate (a form POST of type, limitingcondition,
// obdversion, buzzerversion) from the update files it holds, one per type, with the JSON that
// ResultData<VispectUpdateFile> reads (result 0 and the file, or result 1 when it holds none),
// and serves each file under files/, honouring a Range header.
package update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import camera.FileCamera;

public class UpdateServer implements AutoCloseable {
    private static final String BASE = "/update_service_test/";
    private final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    private final Map<Integer, String[]> versions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * The forms of the checks it was asked, in order.
     */
    public final List<Map<String, String>> checks = new CopyOnWriteArrayList<>();

    public UpdateServer() throws IOException {
        server.createContext(BASE + "checkhasupdate", this::check);
        server.createContext(BASE + "files/", this::file);
        server.start();
    }

    /**
     * The URL base the SDK's update check takes.
     */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
    }

    public String url(String fileName) {
        return base() + "files/" + fileName;
    }

    /**
     * Holds an update file of this type.
     */
    public void offer(int type, String versionName, int versionCode, String fileName, byte[] data) {
        versions.put(type, new String[]{versionName, String.valueOf(versionCode), fileName});
        files.put(fileName, data);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void check(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        checks.add(form);
        String[] offer = versions.get(Integer.valueOf(form.get("type")));
        String json = offer == null ? "{\"result\":1}" : String.format(
                "{\"result\":0,\"msg\":{\"versionname\":\"%s\",\"versioncode\":%s,\"filename\":\"%s\",\"path\":\"%s\",\"length\":%d,\"md5\":\"%s\"}}",
                offer[0], offer[1], offer[2], "files/" + offer[2], files.get(offer[2]).length, FileCamera.md5(files.get(offer[2])));
        send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        byte[] data = files.get(exchange.getRequestURI().getPath().substring((BASE + "files/").length()));
        if (data == null) {
            send(exchange, 404, new byte[0]);
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range);
        if (!m.matches()) {
            send(exchange, 200, data);
            return;
        }
        int start = Integer.parseInt(m.group(1));
        int end = m.group(2).isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(m.group(2)), data.length - 1);
        byte[] part = new byte[Math.max(0, end - start + 1)];
        System.arraycopy(data, Math.min(start, data.length), part, 0, part.length);
        exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
        send(exchange, 206, part);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
