package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * A plain stand-in for the liveness vendor's HTTP service (identity_auth/...), NOT the vendor's
 * service: plain Java on the JDK's com.sun.net.httpserver, for runs and tests on this machine. The
 * SDK finds it through the system property "alive.server" (e.g. http://localhost:PORT).
 *
 * It cannot look into images or videos: the SDK encrypts them with a key that travels wrapped for
 * the vendor's private key. So every path checks and answers from the fields sent:
 * - faceAlive/v3/imageVerify: a sent image counts as one frontal, well-lit face filling a
 *   720x1280 frame; an empty image gives code 222202 (no face).
 * - faceAlive/v3/actions: a new session id and actions_count (1-4) random action codes.
 * - faceAlive/v3/videoVerify: for a video sent with a session id it issued, a new liveness token
 *   (each session once); an empty video gives 216501, an unknown session 100003.
 * - ocr/new/idCard/v3, ocr/new/idCard/doubleSide/v3: the side(s) and image sizes it got, with a
 *   note that the image was not read.
 * - idCardAuth/v3: that the name and number arrived, for the package that sent them.
 * A missing app_key, auth_token or other required field gives code 100001 with the field's name.
 * Replies are HTTP 200 with {"code", "message", "data"}; "000000" is success.
 *
 * Run: new VendorServer(0).start() (0 = any free port), then getPort(); or main(port).
 */
public class VendorServer {

    private static final String ROOT = "/identity_auth/";
    private static final String[] ACTIONS = {"0", "4", "5", "6", "7"};

    private final HttpServer server;
    /** session id -> auth_token */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    public VendorServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext(ROOT, this::handle);
    }

    public static void main(String[] args) throws IOException {
        VendorServer server = new VendorServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println("VendorServer on http://localhost:" + server.getPort());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        JsonObject reply;
        try {
            JsonObject body = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject();
            reply = answer(path, body);
        } catch (RuntimeException e) {
            reply = result("100000", "bad request body: " + e.getMessage(), null);
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String path, JsonObject body) {
        switch (path) {
            case "faceAlive/v3/imageVerify":
                return imageVerify(body);
            case "faceAlive/v3/actions":
                return actions(body);
            case "faceAlive/v3/videoVerify":
                return videoVerify(body);
            case "ocr/new/idCard/v3":
                return ocr(body, "side", "image");
            case "ocr/new/idCard/doubleSide/v3":
                return ocr(body, null, "front_image", "back_image");
            case "idCardAuth/v3":
                return idCardAuth(body);
            default:
                return null;
        }
    }

    private JsonObject imageVerify(JsonObject body) {
        String missing = missing(body, "app_key", "auth_token", "images");
        if (missing != null) {
            return missingField(missing);
        }
        JsonArray images = body.getAsJsonArray("images");
        if (images.size() == 0 || text(images.get(0).getAsJsonObject(), "image").isEmpty()) {
            return result("222202", "pic not has face", null);
        }
        JsonObject occlusion = new JsonObject();
        for (String part : new String[]{"left_eye", "right_eye", "nose", "mouth", "left_cheek", "right_cheek", "chin_contour"}) {
            occlusion.addProperty(part, 0);
        }
        JsonObject quality = new JsonObject();
        quality.add("occlusion", occlusion);
        quality.addProperty("blur", 0);
        quality.addProperty("illumination", 200);
        quality.addProperty("completeness", 1);
        JsonObject location = new JsonObject();
        location.addProperty("left", 0);
        location.addProperty("top", 0);
        location.addProperty("width", 720);
        location.addProperty("height", 1280);
        JsonObject angle = new JsonObject();
        angle.addProperty("yaw", 0);
        angle.addProperty("pitch", 0);
        angle.addProperty("roll", 0);
        JsonObject face = new JsonObject();
        face.add("quality", quality);
        face.add("location", location);
        face.add("angle", angle);
        JsonArray faces = new JsonArray();
        faces.add(face);
        JsonObject data = new JsonObject();
        data.addProperty("face_num", 1);
        data.add("face_list", faces);
        return result("000000", "success", data);
    }

    private JsonObject actions(JsonObject body) {
        String missing = missing(body, "app_key", "auth_token", "actions_count");
        if (missing != null) {
            return missingField(missing);
        }
        int count = Math.max(1, Math.min(4, Integer.parseInt(text(body, "actions_count"))));
        List<String> codes = new ArrayList<>();
        Collections.addAll(codes, ACTIONS);
        Collections.shuffle(codes);
        JsonArray actions = new JsonArray();
        for (String code : codes.subList(0, count)) {
            actions.add(code);
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, text(body, "auth_token"));
        JsonObject data = new JsonObject();
        data.addProperty("session_id", sessionId);
        data.add("actions", actions);
        return result("000000", "success", data);
    }

    private JsonObject videoVerify(JsonObject body) {
        String missing = missing(body, "app_key", "auth_token", "session_id", "video_type");
        if (missing != null) {
            return missingField(missing);
        }
        if (text(body, "video").isEmpty()) {
            return result("216501", "no face in video", null);
        }
        if (sessions.remove(text(body, "session_id")) == null) {
            return result("100003", "session_id unknown or used", null);
        }
        JsonObject reply = result("000000", "success", null);
        reply.addProperty("data", UUID.randomUUID().toString().replace("-", ""));
        return reply;
    }

    private JsonObject ocr(JsonObject body, String sideField, String... imageFields) {
        String missing = missing(body, "app_key", "auth_token");
        if (missing == null && sideField != null) {
            missing = missing(body, sideField);
        }
        if (missing == null) {
            missing = missing(body, imageFields);
        }
        if (missing != null) {
            return missingField(missing);
        }
        JsonObject data = new JsonObject();
        if (sideField != null) {
            data.addProperty("side", text(body, sideField));
        }
        for (String field : imageFields) {
            data.addProperty(field + "_bytes", Base64.getMimeDecoder().decode(text(body, field)).length);
        }
        // the one-side reply carries its note as "msg", the front of the two-side one as "message"
        data.addProperty(sideField != null ? "msg" : "message", "stand-in: image received, not read");
        if (sideField != null) {
            return result("000000", "success", data);
        }
        JsonObject sides = new JsonObject();
        sides.addProperty("front", data.toString());
        return result("000000", "success", sides);
    }

    private JsonObject idCardAuth(JsonObject body) {
        String missing = missing(body, "app_key", "auth_token", "package_name", "name", "id_num");
        if (missing != null) {
            return missingField(missing);
        }
        JsonObject data = new JsonObject();
        data.addProperty("package_name", text(body, "package_name"));
        data.addProperty("name_received", true);
        data.addProperty("id_num_received", true);
        return result("000000", "success", data);
    }

    private static String missing(JsonObject body, String... fields) {
        for (String field : fields) {
            JsonElement value = body.get(field);
            if (value == null || value.isJsonNull() || (value.isJsonPrimitive() && value.getAsString().isEmpty())) {
                return field;
            }
        }
        return null;
    }

    private static JsonObject missingField(String field) {
        return result("100001", field + " is empty", null);
    }

    private static String text(JsonObject body, String field) {
        JsonElement value = body.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject result(String code, String message, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
