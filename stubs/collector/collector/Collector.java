// Stand-in for the session recorder's collection server (see the class comment below).
package collector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the session recorder's collection server (app.tracker.Draveza). A JDK HTTP
 * server on 127.0.0.1 that:
 * answers a session open (POST /v2/a/KEY/s/DEVICE/SESSION) with the current syncTime and its
 * transport policy; stores every upload (the multipart parts d and f of .../c, /v, /o, /i, /ss)
 * and every JSON body on disk, one numbered folder per request; answers the screen list
 * (/v2/a/KEY/g); serves service.json with an x-amz-meta-use header of active or inactive, and
 * the web script from a file when one is given.
 * Run alone: java collector.Collector [--port 18765] [--dir DIR] [--policy t,v,slots]
 * [--inactive] [--script FILE]
 */
public class Collector {
    private static final Pattern API = Pattern.compile("/v2/a/([^/]+)/(s/([^/]+)/([^/]+)(/c)?|g|v|o|i|ss)");

    private final HttpServer server;
    private final File dir;
    private final AtomicInteger sequence = new AtomicInteger();
    private volatile int strategyType = 0;
    private volatile int level = 0;
    private volatile String slots = "ooo";
    private volatile boolean active = true;
    private volatile File script;

    public Collector(int port, File dir) throws IOException {
        this.dir = dir;
        dir.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** What session opens answer: the strategy type (0 lets uploads through), its level, the slots. */
    public void setPolicy(int strategyType, int level, String slots) {
        this.strategyType = strategyType;
        this.level = level;
        this.slots = slots;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setScript(File script) {
        this.script = script;
    }

    public Collector start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The folders of the stored requests of one kind, oldest first. */
    public List<File> records(String kind) {
        List<File> list = new ArrayList<>();
        File[] all = dir.listFiles();
        if (all != null) {
            Arrays.sort(all);
            for (File f : all) {
                if (f.getName().endsWith("-" + kind)) {
                    list.add(f);
                }
            }
        }
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.endsWith("/service.json")) {
                exchange.getResponseHeaders().add("x-amz-meta-use", active ? "active" : "inactive");
                reply(exchange, 200, "{}");
                return;
            }
            if (path.endsWith(".js")) {
                if (script == null || !script.exists()) {
                    reply(exchange, 404, "");
                } else {
                    reply(exchange, 200, new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8));
                }
                return;
            }
            Matcher m = API.matcher(path);
            if (!m.matches() || !"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 404, "");
                return;
            }
            String kind = m.group(3) == null ? m.group(2) : (m.group(5) == null ? "open" : "upload");
            // Written under a .part name and renamed when whole, so records() lists only whole requests.
            String name = String.format("%05d-%s", sequence.incrementAndGet(), kind);
            File record = new File(dir, name + ".part");
            record.mkdirs();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                saveParts(record, type.substring(type.indexOf("boundary=") + 9), body);
            } else {
                Files.write(new File(record, "body.json").toPath(), body);
            }
            record.renameTo(new File(dir, name));
            if (kind.equals("open")) {
                reply(exchange, 200, String.format("{\"syncTime\":%d,\"transportConst\":{\"t\":%d,\"v\":%d},\"transportMethod\":{\"d\":\"%s\"}}",
                        System.currentTimeMillis(), strategyType, level, slots));
            } else if (kind.equals("g")) {
                reply(exchange, 200, "{\"method\":1,\"take\":0,\"screenList\":[],\"screenObjectList\":[]}");
            } else {
                reply(exchange, 200, "{}");
            }
        } catch (Exception e) {
            reply(exchange, 500, String.valueOf(e));
        }
    }

    /** Each part goes to a file named after it: d.json for d, and f plus the sent file name. */
    private static void saveParts(File record, String boundary, byte[] body) throws IOException {
        byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, marker, 0);
        while (start >= 0) {
            int headStart = start + marker.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, marker, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                String out = file.find() ? name.group(1) + "-" + file.group(1) : name.group(1) + ".json";
                Files.write(new File(record, out).toPath(), Arrays.copyOfRange(body, headEnd + 4, next - 2));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws Exception {
        int port = 18765;
        File dir = new File("collector-data");
        Collector collector;
        String policy = null;
        boolean inactive = false;
        File script = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[++i]); break;
                case "--dir": dir = new File(args[++i]); break;
                case "--policy": policy = args[++i]; break;
                case "--inactive": inactive = true; break;
                case "--script": script = new File(args[++i]); break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        collector = new Collector(port, dir);
        if (policy != null) {
            String[] p = policy.split(",");
            collector.setPolicy(Integer.parseInt(p[0]), Integer.parseInt(p[1]), p[2]);
        }
        collector.setActive(!inactive);
        collector.setScript(script);
        collector.start();
        System.out.println("collector on http://127.0.0.1:" + collector.getPort() + ", storing in " + dir.getAbsolutePath());
    }
}
