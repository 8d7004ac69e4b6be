/*
 * Part of the backend stand-in (see AppServer): the users, balances and records it keeps in memory,
 * and one handler per path of the app's Api classes, each answering in the shape of that Api's Data.
 * Balances: pea (可用), trade (流通), contrib (贡献值), freeze (冻结), release (释放).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Backend {

    /** 业务失败的返回码（成功 200，未登录 401） */
    static final int CODE_FAIL = 400;

    /** A request's parameters, uploaded files and Authorization header. */
    static final class Req {
        final Map<String, String> params;
        final Map<String, byte[]> files;
        final String token;

        Req(Map<String, String> params, Map<String, byte[]> files, String token) {
            this.params = params;
            this.files = files;
            this.token = token;
        }

        String get(String key) {
            return params.get(key);
        }
    }

    /** A failure answered as {"code":code,"message":message}. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Handler {
        Object handle(Req r);
    }

    /** A user as the data file seeds it or register creates it. */
    static final class User {
        int id;
        int level;
        int agent;
        int detector;
        String phone;
        String password;
        String payPassword;
        String nickname;
        String avatar;
        String userCode;
        String inviteCode;
        String createTime;
        String isAuth = "0";
        Map<String, BigDecimal> pea = new HashMap<>();
        Map<String, Integer> fudai = new HashMap<>();
        transient int ladder;
        transient int taskDone;
        transient int fuliDone;
        transient String day;
        transient String authResult;
        transient Map<String, Object> detectorActive;
        transient Set<String> pools = new HashSet<>();
        transient Map<String, List<Object>> rows = new HashMap<>();
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final List<User> users;
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, String> messages = new HashMap<>();
    private int seq;
    /** This server's address, for the image URLs it hands out. */
    String base;

    Backend(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        users = gson.fromJson(data.get("users"), new TypeToken<List<User>>() {}.getType());

        // 账号
        on("register", "注册成功", r -> {
            if (byPhone(r.get("phone")) != null) {
                throw fail("该手机号已注册");
            }
            User parent = byKey(r.get("inviteCode"));
            if (parent == null) {
                throw fail("邀请码不存在");
            }
            checkCode(r.get("phone"), r.get("smsCode"));
            User u = new User();
            u.id = users.stream().mapToInt(m -> m.id).max().orElse(0) + 1;
            u.phone = r.get("phone");
            u.password = required(r.get("password"), "请输入密码");
            u.nickname = "用户" + u.phone.substring(u.phone.length() - 4);
            u.userCode = "A" + (10000 + u.id);
            u.inviteCode = parent.userCode;
            u.createTime = now();
            users.add(u);
            return null;
        });
        on("user/login", "登录成功", r -> {
            String token = login(r.get("phone"), r.get("password"));
            return map("token", token, "uid", tokens.get(token).id + "");
        });
        on("user/logout", "已退出登录", r -> {
            user(r);
            tokens.remove(r.token);
            return null;
        });
        on("code/get", "验证码已发送", r -> {
            String phone = r.get("phone");
            if (phone == null || !phone.matches("\\d{11}")) {
                throw fail("手机号格式错误");
            }
            codes.put(phone, String.format("%06d", random.nextInt(1000000)));
            return null;
        });
        on("code/checkout", "验证码正确", r -> {
            checkCode(r.get("phone"), r.get("code"));
            return null;
        });
        on("resetPwd", "密码已重置", r -> {
            User u = byPhone(r.get("phone"));
            if (u == null) {
                throw fail("该手机号未注册");
            }
            checkCode(u.phone, r.get("smsCode"));
            u.password = required(r.get("password"), "请输入密码");
            return null;
        });
        on("user/info", null, r -> userInfo(user(r)));
        on("user/updateInfo", "修改成功", r -> {
            User u = user(r);
            u.nickname = r.params.getOrDefault("nickname", u.nickname);
            u.avatar = r.params.getOrDefault("avatar", u.avatar);
            return null;
        });
        on("user/password", "密码已修改", r -> {
            User u = user(r);
            if (!u.password.equals(r.get("password"))) {
                throw fail("原密码错误");
            }
            u.password = required(r.get("newPassword"), "请输入新密码");
            return null;
        });
        on("user/payPassword", "支付密码已设置", r -> {
            User u = user(r);
            checkCode(u.phone, r.get("smsCode"));
            u.payPassword = required(r.get("payPassword"), "请输入支付密码");
            return null;
        });
        on("user/phone", "手机号已更换", r -> {
            User u = user(r);
            if (byPhone(r.get("phone")) != null) {
                throw fail("该手机号已注册");
            }
            checkCode(r.get("phone"), r.get("code"));
            u.phone = r.get("phone");
            return null;
        });
        on("upload/image", "上传成功", r -> {
            user(r);
            byte[] file = r.files.get("file");
            if (file == null) {
                throw fail("请选择图片");
            }
            String name = "upload" + (++seq);
            images.put(name, file);
            return map("url", base + "image?name=" + name);
        });
        on("auth/state", null, r -> {
            User u = user(r);
            return u.authResult == null ? null : map("status", u.isAuth, "result", u.authResult);
        });
        on("auth/submit", "认证成功", r -> {
            User u = user(r);
            if (isEmpty(r.get("realname")) || isEmpty(r.get("idcard"))) {
                throw fail("请填写姓名和身份证号");
            }
            u.isAuth = "1";
            u.authResult = "认证成功";
            return map("status", u.isAuth, "result", u.authResult);
        });
        on("auth/token", null, r -> {
            user(r);
            return map("token", UUID.randomUUID().toString());
        });
        on("config/get", null, r -> map("config", map("value", data.getAsJsonObject("configs").get(String.valueOf(r.get("name"))))));
        on("app/update", null, r -> {
            JsonObject update = data.getAsJsonObject("update");
            if (integer(r.get("version"), 0) >= update.get("versionCode").getAsInt()) {
                return null;
            }
            // the package's path in data.json becomes this server's address for it
            JsonObject reply = update.deepCopy();
            reply.addProperty("url", base + update.get("url").getAsString());
            return reply;
        });

        // 列表页（数据文件）
        on("announcement/list", null, r -> map("list", data.get("announcements")));
        on("chat/list", null, r -> map("list", withImages(data.getAsJsonArray("chats"))));
        on("game/list", null, r -> map("list", withImages(data.getAsJsonArray("games"))));
        on("bet/list", null, r -> map("list", data.get("bets")));
        on("level/list", null, r -> map("list", data.get("levels")));
        on("pack/list", null, r -> map("list", data.get("packs")));
        on("fudai/list", null, r -> data.get("fudai"));

        // 灵石
        on("pea/details", null, r -> {
            User u = user(r);
            int last = integer(r.get("lastId"), 0);
            List<Object> page = new ArrayList<>();
            List<Object> rows = rows(u, "pea");
            for (int i = rows.size() - 1; i >= 0 && page.size() < 20; i--) {
                Map<?, ?> row = (Map<?, ?>) rows.get(i);
                if (row.get("peaType").equals(r.get("peaType")) && (last == 0 || (int) row.get("id") < last)) {
                    page.add(row);
                }
            }
            return map("list", page);
        });
        on("pea/peaToTrade", "划转成功", r -> move(r, "pea", "trade", "划转到流通灵石"));
        on("pea/tradeToPea", "划转成功", r -> move(r, "trade", "pea", "划转到可用灵石"));
        on("pea/peaToContri", "贡献成功", r -> move(r, "pea", "contrib", "转为贡献值"));
        on("pea/give", "转赠成功", r -> {
            User u = user(r);
            checkPay(u, r.get("payPassword"));
            String type = r.get("peaType");
            if (!"pea".equals(type) && !"trade".equals(type)) {
                throw fail("该灵石不能转赠");
            }
            User to = receiver(u, r.get("phone"));
            BigDecimal amount = amount(r.get("amount"));
            pay(u, type, amount, "转赠金蛇", to);
            credit(to, type, amount, "转赠金蛇", u);
            return null;
        });

        // 任务
        on("task/today", null, r -> {
            User u = today(user(r));
            return map("totalUser", users.size() + "", "user", userInfo(u), "task", map("cnt", u.taskDone,
                    "totalCnt", data.getAsJsonArray("tasks").size(), "fuliCnt", u.fuliDone, "fuliTotalCnt", data.get("fuliTotal")));
        });
        on("task/list", null, r -> {
            User u = today(user(r));
            JsonArray tasks = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("tasks")) {
                JsonObject task = e.getAsJsonObject().deepCopy();
                task.addProperty("taskIndex", tasks.size() + "");
                task.addProperty("taskStatus", tasks.size() < u.taskDone ? 1 : 0);
                tasks.add(task);
            }
            return map("pos", u.taskDone, "jump", data.get("taskJump"), "tasks", tasks, "userPea", pea(u));
        });
        on("task/do", "任务完成", r -> {
            User u = today(user(r));
            JsonArray tasks = data.getAsJsonArray("tasks");
            if (u.taskDone >= tasks.size()) {
                throw fail("今日任务已完成");
            }
            credit(u, "pea", tasks.get(u.taskDone++).getAsJsonObject().get("taskReward").getAsBigDecimal(), "每日任务", null);
            return null;
        });
        on("task/dofuli", "福利任务完成", r -> {
            User u = today(user(r));
            if (u.fuliDone >= data.get("fuliTotal").getAsInt()) {
                throw fail("今日福利任务已完成");
            }
            u.fuliDone++;
            credit(u, "pea", data.get("fuliReward").getAsBigDecimal(), "福利任务", null);
            return null;
        });
        on("task/my", null, r -> map("list", rows(user(r), "pack")));
        on("pack/exchange", "兑换成功", r -> {
            User u = user(r);
            JsonObject pack = byId("packs", r.get("packId"), "任务包不存在");
            String type = r.get("peaType");
            if (!"pea".equals(type) && !"release".equals(type)) {
                throw fail("请选择付款的金蛇");
            }
            pay(u, type, pack.get("exchange").getAsBigDecimal(), "兑换任务包", null);
            rows(u, "pack").add(map("pack", map("type", pack.get("id"), "name", pack.get("name")), "days", pack.get("validity"),
                    "packLevel", pack.get("level"), "outputed", "0", "createTime", now()));
            return null;
        });

        // 倍投、天梯、分红
        on("bet/double", "倍投成功", r -> {
            User u = user(r);
            JsonObject bet = byId("bets", r.get("betId"), "倍投不存在");
            pay(u, "pea", bet.get("exchange").getAsBigDecimal(), "倍投", null);
            rows(u, "bet").add(map("name", bet.get("name"), "outcnt", "0", "days", bet.get("validity"),
                    "packLevel", bet.get("level"), "validity", bet.get("validity"), "createTime", now()));
            return null;
        });
        on("bet/me", null, r -> map("list", rows(user(r), "bet")));
        on("bet/records", null, r -> map("list", rows(user(r), "bet")));
        on("ladder/list", null, r -> {
            User u = user(r);
            JsonArray ladders = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("ladders")) {
                JsonObject ladder = e.getAsJsonObject().deepCopy();
                ladder.addProperty("status", ladders.size() < u.ladder ? "2" : ladders.size() == u.ladder ? "1" : "0");
                ladders.add(ladder);
            }
            return map("list", ladders);
        });
        on("ladder/bet", "爬梯成功", r -> {
            User u = user(r);
            JsonObject ladder = byId("ladders", r.get("level"), "天梯不存在");
            if (ladder.get("id").getAsInt() != u.ladder + 1) {
                throw fail("请按顺序爬梯");
            }
            pay(u, "pea", ladder.get("exchange").getAsBigDecimal(), "爬天梯", null);
            u.ladder++;
            rows(u, "ladder").add(map("ladderLevel", u.ladder + "", "outcnt", ladder.get("output"), "createTime", now()));
            return null;
        });
        on("ladder/records", null, r -> map("list", rows(user(r), "ladder")));
        on("snake/buy", "购买成功", r -> {
            User u = user(r);
            pay(u, "pea", data.getAsJsonObject("snake").get("price").getAsBigDecimal(), "购买灵石蛇", null);
            rows(u, "snake").add(map("id", ++seq, "buyTime", now(), "level", 1));
            return null;
        });
        on("snake/my", null, r -> map("list", rows(user(r), "snake")));
        on("snake/upgrade", "升级成功", r -> {
            User u = user(r);
            Map<String, Object> snake = null;
            for (Object row : rows(u, "snake")) {
                snake = String.valueOf(((Map<?, ?>) row).get("id")).equals(r.get("snakeId")) ? cast(row) : snake;
            }
            if (snake == null) {
                throw fail("灵石蛇不存在");
            }
            pay(u, "pea", data.getAsJsonObject("snake").get("upgrade").getAsBigDecimal(), "升级灵石蛇", null);
            snake.put("level", (int) snake.get("level") + 1);
            return null;
        });
        on("poor/me", null, r -> {
            User u = user(r);
            List<Object> list = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("pools")) {
                String id = e.getAsJsonObject().get("id").getAsString();
                list.add(map("feePool", e, "status", u.pools.contains(id) ? "1" : null, "level", map("id", id)));
            }
            return map("list", list);
        });
        on("poor/exchange", "激活成功", r -> {
            User u = user(r);
            JsonObject pool = byId("pools", r.get("id"), "奖池等级不存在");
            if (u.pools.contains(r.get("id"))) {
                throw fail("该等级已激活");
            }
            pay(u, "pea", pool.get("exchange").getAsBigDecimal(), "激活奖池", null);
            u.pools.add(r.get("id"));
            return null;
        });

        // 福袋、探测器
        on("fudai/me", null, r -> {
            User u = user(r);
            List<Object> list = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("fudai")) {
                int count = u.fudai.getOrDefault(e.getAsJsonObject().get("id").getAsString(), 0);
                if (count > 0) {
                    list.add(map("fudai", e, "output", e.getAsJsonObject().get("output"), "count", count + ""));
                }
            }
            return map("fudaiList", list);
        });
        on("fudai/active", "激活成功", r -> {
            User u = user(r);
            JsonObject fudai = byId("fudai", r.get("level"), "福袋不存在");
            take(u.fudai, r.get("level"), 1);
            rows(u, "activeFudai").add(map("fudai", map("name", fudai.get("name"), "totalOutput", fudai.get("amount"),
                    "days", fudai.get("days")), "outputed", "0"));
            return null;
        });
        on("fudai/myList", null, r -> map("list", rows(user(r), "activeFudai")));
        on("fudai/give", "转赠成功", r -> {
            User u = user(r);
            checkPay(u, r.get("payPassword"));
            User to = receiver(u, r.get("phone"));
            JsonObject fudai = byId("fudai", r.get("level"), "福袋不存在");
            int count = count(r.get("amount"));
            take(u.fudai, r.get("level"), count);
            to.fudai.merge(r.get("level"), count, Integer::sum);
            rows(u, "fudaiRecord").add(fudaiRecord("give", to, fudai, count));
            rows(to, "fudaiRecord").add(fudaiRecord("receive", u, fudai, count));
            return null;
        });
        on("fudai/records", null, r -> map("list", rows(user(r), "fudaiRecord")));
        on("detector/me", null, r -> map("myDecetor", user(r).detectorActive));
        on("detector/active", "激活成功", r -> {
            User u = user(r);
            if (u.detector < 1) {
                throw fail("探测器数量不足");
            }
            u.detector--;
            JsonObject detector = data.getAsJsonObject("detector");
            u.detectorActive = map("name", detector.get("name"),
                    "expireTime", LocalDate.now().plusDays(detector.get("days").getAsInt()).toString());
            return null;
        });
        on("detector/give", "转赠成功", r -> {
            User u = user(r);
            checkPay(u, r.get("password"));
            User to = receiver(u, r.get("receiver"));
            int count = count(r.get("amount"));
            if (u.detector < count) {
                throw fail("探测器数量不足");
            }
            u.detector -= count;
            to.detector += count;
            Map<String, Object> row = map("fromUid", u.id, "fromUser", map("name", u.nickname, "userCode", u.userCode),
                    "toUser", map("name", to.nickname, "userCode", to.userCode), "amount", count + "",
                    "name", data.getAsJsonObject("detector").get("name"), "createTime", now());
            rows(u, "detectorRecord").add(row);
            rows(to, "detectorRecord").add(row);
            return null;
        });
        on("detector/record", null, r -> map("list", rows(user(r), "detectorRecord")));

        // 团队
        on("team/list", null, r -> {
            User u = user(r);
            int last = integer(r.get("lastId"), 0);
            String phone = r.params.getOrDefault("phone", "");
            List<Object> list = new ArrayList<>();
            Map<User, Integer> team = team(u);
            team.keySet().stream().filter(m -> m.id > last && m.phone.contains(phone))
                    .sorted(Comparator.comparingInt(m -> m.id)).limit(20).forEach(m -> {
                        Map<String, Object> row = map("id", m.id, "nickname", m.nickname, "userCode", m.userCode,
                                "phone", m.phone, "createTime", m.createTime, "cengji", team.get(m), "isAuth", m.isAuth,
                                "levelInfo", map("levelName", levelName(m)));
                        row.putAll(counts(m));
                        list.add(row);
                    });
            return map("list", list);
        });
        on("team/top", null, r -> {
            user(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (User m : users) {
                int ladder = m.ladder;
                list.add(map("id", m.id, "userCode", m.userCode, "indirec1Active", counts(m).get("indirec1Active"),
                        "user", map("nickname", m.nickname), "ladder", map("coinCount", balance(m, "pea").toPlainString(),
                                "name", ladder == 0 ? "未爬梯" : data.getAsJsonArray("ladders").get(ladder - 1).getAsJsonObject().get("name"))));
            }
            list.sort(Comparator.comparingInt(m -> -(int) m.get("indirec1Active")));
            return map("list", list);
        });
    }

    private void on(String path, String message, Handler handler) {
        handlers.put(path, handler);
        messages.put(path, message != null ? message : "成功");
    }

    /** The JSON answer to a path. */
    synchronized String answer(String path, Req r) {
        Handler handler = handlers.get(path);
        int code = 200;
        String message;
        Object result = null;
        try {
            if (handler == null) {
                throw new Fail(404, "接口不存在：" + path);
            }
            result = handler.handle(r);
            message = messages.get(path);
        } catch (Fail f) {
            code = f.code;
            message = f.getMessage();
        } catch (RuntimeException e) {
            code = 500;
            message = "服务器内部错误：" + e;
        }
        return gson.toJson(map("code", code, "message", message, "data", result));
    }

    synchronized String login(String phone, String password) {
        User u = byPhone(phone);
        if (u == null || !u.password.equals(password)) {
            throw fail("手机号或密码错误");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, u);
        return token;
    }

    synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    synchronized int userCount() {
        return users.size();
    }

    synchronized void set(String key, Number value) {
        data.addProperty(key, value);
    }

    synchronized void setConfig(String name, String value) {
        data.getAsJsonObject("configs").addProperty(name, value);
    }

    synchronized void setAuthState(String phone, String status, String result) {
        User u = byPhone(phone);
        u.isAuth = status;
        u.authResult = result;
    }

    /** Puts another list in place of a data-file list (e.g. "announcements"); returns the one it held. */
    synchronized String replaceList(String name, String json) {
        JsonElement old = data.get(name);
        data.add(name, JsonParser.parseString(json));
        return old.toString();
    }

    synchronized byte[] image(String name) {
        return images.get(name);
    }

    private static Fail fail(String message) {
        return new Fail(CODE_FAIL, message);
    }

    private User user(Req r) {
        User u = r.token == null ? null : tokens.get(r.token);
        if (u == null) {
            throw new Fail(401, "请先登录");
        }
        return u;
    }

    private User byPhone(String phone) {
        return users.stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    /** A user by phone or by invite code (userCode). */
    private User byKey(String key) {
        User u = byPhone(key);
        return u != null ? u : users.stream().filter(m -> m.userCode.equals(key)).findFirst().orElse(null);
    }

    private User receiver(User u, String key) {
        User to = byKey(key);
        if (to == null) {
            throw fail("接收用户不存在");
        }
        if (to == u) {
            throw fail("不能转给自己");
        }
        return to;
    }

    /** An entry of a data-file list by its id. */
    private JsonObject byId(String list, String id, String missing) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw fail(missing);
    }

    private void checkCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            throw fail("验证码错误");
        }
    }

    private static void checkPay(User u, String payPassword) {
        if (u.payPassword == null) {
            throw fail("请先设置支付密码");
        }
        if (!u.payPassword.equals(payPassword)) {
            throw fail("支付密码错误");
        }
    }

    private static int integer(String text, int absent) {
        try {
            return text == null || text.isEmpty() ? absent : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw fail("参数错误：" + text);
        }
    }

    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(String.valueOf(text));
            if (amount.signum() > 0) {
                return amount.scale() < 0 ? amount.setScale(0) : amount;
            }
        } catch (NumberFormatException ignored) {
            // 按数量不对回复
        }
        throw fail("请输入正确的数量");
    }

    /** A whole, positive count. */
    private static int count(String text) {
        BigDecimal count = amount(text).stripTrailingZeros();
        if (count.scale() > 0) {
            throw fail("请输入正确的数量");
        }
        return count.intValue();
    }

    private static String required(String text, String missing) {
        if (isEmpty(text)) {
            throw fail(missing);
        }
        return text;
    }

    private static BigDecimal balance(User u, String type) {
        return u.pea.getOrDefault(type, BigDecimal.ZERO);
    }

    private void pay(User u, String type, BigDecimal amount, String what, User other) {
        if (balance(u, type).compareTo(amount) < 0) {
            throw fail("余额不足");
        }
        credit(u, type, amount.negate(), what, other);
    }

    /** Adds to a balance and writes the row pea/details shows. */
    private void credit(User u, String type, BigDecimal amount, String what, User other) {
        u.pea.put(type, balance(u, type).add(amount));
        rows(u, "pea").add(map("id", ++seq, "peaType", type, "type", what, "amount", amount.toPlainString(),
                "createTime", now(), "toUser", other == null ? null : map("userId", other.id)));
    }

    private Object move(Req r, String from, String to, String what) {
        User u = user(r);
        checkPay(u, r.get("payPassword"));
        BigDecimal amount = amount(r.get("amount"));
        pay(u, from, amount, what, null);
        credit(u, to, amount, what, null);
        return null;
    }

    private static void take(Map<String, Integer> counts, String key, int count) {
        if (counts.getOrDefault(key, 0) < count) {
            throw fail("福袋数量不足");
        }
        counts.merge(key, -count, Integer::sum);
    }

    private static Map<String, Object> fudaiRecord(String type, User other, JsonObject fudai, int count) {
        return map("type", type, "user", map("name", other.nickname), "fudai", map("name", fudai.get("name")),
                "beitouTitle", fudai.get("name"), "output", fudai.get("output"), "validity", fudai.get("days"),
                "level", fudai.get("id"), "invest", fudai.get("amount"), "count", count + "", "date", now());
    }

    private static List<Object> rows(User u, String list) {
        return u.rows.computeIfAbsent(list, k -> new ArrayList<>());
    }

    private static User today(User u) {
        String day = LocalDate.now().toString();
        if (!day.equals(u.day)) {
            u.day = day;
            u.taskDone = 0;
            u.fuliDone = 0;
        }
        return u;
    }

    /** Everyone under u, with the depth TeamListApi calls cengji: 0 直推, 1 间推, more 无限代. */
    private Map<User, Integer> team(User u) {
        Map<User, Integer> team = new LinkedHashMap<>();
        List<User> level = List.of(u);
        for (int depth = 0; !level.isEmpty(); depth++) {
            List<User> next = new ArrayList<>();
            for (User m : users) {
                if (level.stream().anyMatch(p -> p.userCode.equals(m.inviteCode)) && !team.containsKey(m) && m != u) {
                    team.put(m, depth);
                    next.add(m);
                }
            }
            level = next;
        }
        return team;
    }

    /** The team counters UserInfoApi, TeamListApi and TopTeamListApi share; active = 实名. */
    private Map<String, Object> counts(User u) {
        int[] n = new int[6];
        team(u).forEach((m, depth) -> {
            int active = "1".equals(m.isAuth) ? 1 : 0;
            n[0] += depth == 0 ? 1 : 0;
            n[1] += depth == 0 ? active : 0;
            n[2] += depth == 1 ? 1 : 0;
            n[3] += depth == 1 ? active : 0;
            n[4]++;
            n[5] += active;
        });
        return map("indirec1", n[0], "indirec1Active", n[1], "indirec2", n[2], "indirec2Active", n[3],
                "indirecs", n[4], "indirecsActive", n[5]);
    }

    private String levelName(User u) {
        return u.level == 0 ? "普通用户" : data.getAsJsonArray("levels").get(u.level - 1).getAsJsonObject().get("name").getAsString();
    }

    private static Map<String, Object> pea(User u) {
        return map("pea", balance(u, "pea"), "peaTrade", balance(u, "trade"), "peaContrib", balance(u, "contrib"),
                "peaFreeze", balance(u, "freeze"), "peaRelease", balance(u, "release"));
    }

    /** UserInfoApi.Bean, also TaskTodayApi.User. */
    private Map<String, Object> userInfo(User u) {
        Map<String, Object> info = map("id", u.id, "nickname", u.nickname, "avatar", u.avatar, "phone", u.phone,
                "userCode", u.userCode, "isAuth", u.isAuth, "payPassword", u.payPassword == null ? null : "******",
                "level", u.level, "levelName", levelName(u), "levelInfo", map("name", levelName(u), "level", u.level),
                "detector", u.detector + "", "createTime", u.createTime, "tradeFee", data.get("tradeFee"),
                "transferServiceFee", data.get("transferServiceFee"), "ratio", data.get("ratio"),
                "userPea", pea(u), "agentInfo", map("level", u.agent));
        info.putAll(counts(u));
        return info;
    }

    /** A data-file list whose image names become this server's image URLs. */
    private JsonArray withImages(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("image", base + "image?name=" + item.get("image").getAsString());
            out.add(item);
        }
        return out;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object row) {
        return (Map<String, Object>) row;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
