/*
 * A plain stand-in of the app's backend server, for runs and tests on this machine (plain Java on the
 * JDK's com.sun.net.httpserver). It answers every path the app's Api classes (com.hjq.demo.http.api)
 * name, as com.hjq.http sends them (GET query or POST form/multipart), with the app's HttpData JSON
 * {"code":200,"message":"...","data":...}; Backend keeps the users, balances and records in memory
 * and reads the seed users and list pages from stubs/server/data.json (relative to the project root).
 * Nothing is sent anywhere: an SMS code is only recorded (smsCode(phone) reads it). app/update's url
 * points at download/..., where it serves a small file in place of the package.
 * Run: java server.AppServer [port]   (0 = any free port; default 8080); point the app at it with app.server
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class AppServer {

    /** 3×5 点阵：0-9 + = ? */
    private static final String GLYPHS = "0123456789+=?";
    private static final int[] BITS = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249,
            0x7BEF, 0x7BCF, 0x05D0, 0x0E38, 0x72C2};

    private final HttpServer http;
    private final Backend backend;

    private AppServer(HttpServer http, Backend backend) {
        this.http = http;
        this.backend = backend;
    }

    /** Starts listening on this machine at the port given; 0 picks a free one (see getPort). */
    public static AppServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AppServer server = new AppServer(http, new Backend(Paths.get("stubs/server/data.json")));
        server.backend.base = server.getUrl();
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("App server stand-in listening on " + server.getUrl());
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The address to give the app (its "app.server" setting). */
    public String getUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    /** The last SMS code this stand-in "sent" to the phone, or null. */
    public String smsCode(String phone) {
        return backend.smsCode(phone);
    }

    /** Logs a user in as user/login does and returns the token. */
    public String login(String phone, String password) {
        return backend.login(phone, password);
    }

    public int userCount() {
        return backend.userCount();
    }

    /** Changes a number setting of data.json for this run, e.g. set("taskJump", 0). */
    public void set(String key, Number value) {
        backend.set(key, value);
    }

    /** Sets a setting config/get answers (e.g. THIRD_FACE_AUTH "1"), as the operator would. */
    public void setConfig(String name, String value) {
        backend.setConfig(name, value);
    }

    /** Records a reviewer's verdict on a user's real-name check (auth/state: 0 审核中, 1 已认证, 2 未通过). */
    public void setAuthState(String phone, String status, String result) {
        backend.setAuthState(phone, status, result);
    }

    /** Puts another list (JSON) in place of a data-file list, e.g. "announcements"; returns the old one. */
    public String replaceList(String name, String json) {
        return backend.replaceList(name, json);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Backend.Req req = request(exchange);
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body;
            String type = "image/png";
            if (path.equals("captcha/image")) {
                body = png(captcha(req.get("t")));
            } else if (path.equals("image")) {
                body = backend.image(req.get("name"));
                body = body != null ? body : png(placeholder(String.valueOf(req.get("name"))));
            } else if (path.startsWith("download/")) {
                // the update's package (app/update's url): a small file in its place
                body = ("stand-in package " + path).getBytes(StandardCharsets.UTF_8);
                type = "application/vnd.android.package-archive";
            } else {
                body = backend.answer(path, req).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /** The query, then the form or multipart body, as com.hjq.http's GetRequest/PostRequest send them. */
    private static Backend.Req request(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        form(exchange.getRequestURI().getRawQuery(), params);
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            String body = new String(bytes, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : body.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find()) {
                    continue;
                }
                byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, split).contains("filename=")) {
                    files.put(name.group(1), value);
                } else {
                    params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
                }
            }
        } else {
            form(new String(bytes, StandardCharsets.UTF_8), params);
        }
        return new Backend.Req(params, files, exchange.getRequestHeaders().getFirst("Authorization"));
    }

    private static void form(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** 图形验证码：按 token 画一道加法题 */
    private static BufferedImage captcha(String token) {
        int hash = String.valueOf(token).hashCode();
        String text = Math.floorMod(hash, 10) + "+" + Math.floorMod(hash / 10, 10) + "=?";
        int scale = 4;
        BufferedImage image = new BufferedImage((text.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int col = x / scale - 1;
                int row = y / scale - 1;
                int glyph = col < 0 || row < 0 || row > 4 ? -1 : col / 4;
                boolean ink = glyph >= 0 && glyph < text.length() && col % 4 < 3
                        && (BITS[GLYPHS.indexOf(text.charAt(glyph))] >> (14 - row * 3 - col % 4) & 1) == 1;
                image.setRGB(x, y, ink ? 0x333333 : 0xF4F4F4);
            }
        }
        return image;
    }

    /** 没有上传过的图片名：一块按名字取色的纯色图 */
    private static BufferedImage placeholder(String name) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int color = name.hashCode() & 0x7F7F7F | 0x404040;
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color);
            }
        }
        return image;
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
