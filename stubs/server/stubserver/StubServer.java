// Stands in for the charging app's backend server (PROTOCOL.md): the JDK's HTTP server on the
// loopback address answering the app's JSON, HTML and upload posts, its push long-poll, and the
// images and web pages the app loads. Runnable by itself (main) and startable in-process.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    private static final long PUSH_WAIT_S = 10;
    private final HttpServer http;
    private final Ops backend;

    private StubServer(int port) throws IOException {
        backend = new Ops(loadSeed());
        ThreadFactory daemon = r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        };
        http = HttpServer.create(new InetSocketAddress(System.getProperty("stubserver.bind", "127.0.0.1"), port), 50);
        http.setExecutor(Executors.newCachedThreadPool(daemon));
        http.createContext("/", this::serve);
        http.start();
        Executors.newSingleThreadScheduledExecutor(daemon).scheduleAtFixedRate(backend::tick, 200, 200, TimeUnit.MILLISECONDS);
    }

    /** Starts a server on the port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getBaseUrl() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    /** The last SMS code "sent" to the phone (registration, reset, pay password or bank quick pay). */
    public String lastSmsCode(String phone) {
        return backend.lastCode.get(phone);
    }

    /** Simulated seconds per real second for the piles (gun insertion after 20 s, charging, time-outs); default 1 or -Dstubserver.timeScale. */
    public void setTimeScale(double scale) {
        backend.setTimeScale(scale);
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stubserver.port", "18080"));
        System.out.println("[stubserver] listening on " + start(port).getBaseUrl());
    }

    private static JSONObject loadSeed() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            byte[] data = in != null ? in.readAllBytes()
                    : Files.readAllBytes(Paths.get(System.getProperty("stubserver.seed", "stubs/server/stubserver/seed.json")));
            return JSON.parseObject(new String(data, StandardCharsets.UTF_8));
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? getBaseUrl() : "http://" + host;
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.equals("/push")) {
                String msg = backend.queue(form(ex.getRequestURI().getRawQuery()).getOrDefault("pushId", ""))
                        .poll(PUSH_WAIT_S, TimeUnit.SECONDS);
                if (msg == null) {
                    ex.sendResponseHeaders(204, -1);
                    ex.close();
                } else send(ex, 200, "application/json;charset=utf-8", msg.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/bank/bind")) {
                html(ex, backend.bankBind(form(new String(body, StandardCharsets.UTF_8)).getOrDefault("orderId", "")));
            } else if (!"POST".equals(ex.getRequestMethod())) {
                get(ex, path);
            } else {
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                Map<String, String> text = new HashMap<>();
                Map<String, byte[]> files = null;
                if (type.startsWith("multipart/")) {
                    files = new HashMap<>();
                    multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), text, files);
                } else text = form(new String(body, StandardCharsets.UTF_8));
                JSONObject q = text.containsKey("reqData") ? JSON.parseObject(text.get("reqData")) : new JSONObject(new HashMap<String, Object>(text));
                String out = backend.handle(q, files, base);
                send(ex, 200, out.startsWith("{") ? "application/json;charset=utf-8" : "text/plain;charset=utf-8",
                        out.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    /** Images (generated), uploaded files and the seed's web pages. */
    private void get(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", png(path));
        } else if (backend.files.containsKey(path)) {
            send(ex, 200, "image/jpeg", backend.files.get(path));
        } else {
            String page = path.startsWith("/page/") ? backend.seedPage(path.substring(6)) : null;
            if (page != null) html(ex, page);
            else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.fillOval(24, 24, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void html(HttpExchange ex, String page) throws IOException {
        send(ex, 200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) ex.getResponseBody().write(data);
        ex.close();
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");

    /** Splits a multipart/form-data body into text parts and file parts (those with a filename). */
    private static void multipart(byte[] body, String boundary, Map<String, String> text, Map<String, byte[]> files) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(body, sep, 0);
        while (i >= 0) {
            int start = i + sep.length, next = indexOf(body, sep, start), head = indexOf(body, "\r\n\r\n".getBytes(), start);
            if (next < 0 || head < 0 || head > next) break;
            String h = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            Matcher m = NAME.matcher(h);
            if (m.find()) {
                if (h.contains("filename=")) files.put(m.group(1), data);
                else text.put(m.group(1), new String(data, StandardCharsets.UTF_8));
            }
            i = next;
        }
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = from; i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }
}
