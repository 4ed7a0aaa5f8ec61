/*
 * Stand-in for the app's own server, which is not to be had: a small working server on this
 * machine. Start it from the project's root with `java stubs/server/YunboServer.java [port]`
 * (port 8866 by default, the app's base_url). It keeps its users in memory while it runs; the
 * verification codes it "sends" by SMS are printed on its console. The answers to get_config,
 * get_ad_config and get_update are read from stubs/server/config.properties at each request.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class YunboServer {
    /** The key the app encrypts a new password with before reg_submit and find_pwd_submit. */
    static final String RC4_KEY = "YOUR_RC4_KEY";
    /** phone number -> password */
    public static final Map<String, String> users = new ConcurrentHashMap<>();
    /** phone number -> the last code sent to it */
    public static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8866);
    }

    /** Serves POST forms at /action on 127.0.0.1:port; answers are JSON. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            String answer = answer(exchange.getRequestURI().getPath().substring(1), form);
            byte[] body = (answer == null ? "{}" : answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("YunboServer on http://127.0.0.1:" + port + "/");
        return server;
    }

    /** The answer to one action, null for an unknown one. */
    static String answer(String action, Map<String, String> form) throws IOException {
        String phone = form.getOrDefault("phone", form.get("uid"));
        String password = phone == null ? null : users.get(phone);
        switch (action) {
            case "reg_code":
                return password != null ? fail("该手机号已注册") : sendCode(phone);
            case "find_pwd_code":
                return password == null ? fail("该手机号未注册") : sendCode(phone);
            case "reg_submit":
            case "find_pwd_submit":
                if ((password != null) == action.equals("reg_submit")) {
                    return fail(password != null ? "该手机号已注册" : "该手机号未注册");
                }
                if (!form.getOrDefault("vcode", "").equals(codes.get(phone))) {
                    return fail("验证码错误");
                }
                codes.remove(phone);
                users.put(phone, rc4(form.get("pwd")));
                return ok(password == null ? "注册成功" : "密码已重置", "phone", phone);
            case "user_login":
                if (password == null || !md5(password).equals(form.get("pwd"))) {
                    return fail("账号或密码错误");
                }
                return ok("登录成功", "phone", phone, "display", "1");
            case "flash_submit":
                // The number comes from the sign-in SDK: its user is signed in, or made.
                password = users.computeIfAbsent(phone, p -> Long.toHexString(random.nextLong()));
                return ok("登录成功", "phone", phone, "pwd", password, "display", "1");
            case "deactivation":
                if (password == null || !md5(password).equals(form.get("pwd"))) {
                    return fail("账号或密码错误");
                }
                users.remove(phone);
                return ok("注销成功");
            case "get_config":
            case "get_ad_config":
            case "get_update":
                Properties settings = new Properties();
                try (Reader in = new FileReader("stubs/server/config.properties", StandardCharsets.UTF_8)) {
                    settings.load(in);
                }
                StringBuilder json = new StringBuilder("{\"code\":0");
                String prefix = action.substring(4) + ".";
                for (String key : settings.stringPropertyNames()) {
                    if (key.startsWith(prefix)) {
                        json.append(",").append(quote(key.substring(prefix.length()))).append(":").append(quote(settings.getProperty(key)));
                    }
                }
                return json.append("}").toString();
            default:
                return null;
        }
    }

    private static String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[SMS] " + phone + " 验证码 " + code);
        return ok("验证码已发送");
    }

    private static String ok(String msg, String... fields) {
        StringBuilder json = new StringBuilder("{\"code\":0,\"msg\":").append(quote(msg));
        for (int i = 0; i < fields.length; i += 2) {
            json.append(",").append(quote(fields[i])).append(":").append(quote(fields[i + 1]));
        }
        return json.append("}").toString();
    }

    private static String fail(String msg) {
        return "{\"code\":1,\"msg\":" + quote(msg) + "}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts the app's RC4 hex with RC4_KEY. */
    static String rc4(String hex) {
        int[] state = new int[256];
        byte[] key = RC4_KEY.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < 256; i++) {
            state[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + state[i] + (key[i % key.length] & 0xff)) & 0xff;
            int swap = state[i]; state[i] = state[j]; state[j] = swap;
        }
        byte[] plain = new byte[hex.length() / 2];
        for (int n = 0, i = 0, j = 0; n < plain.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + state[i]) & 0xff;
            int swap = state[i]; state[i] = state[j]; state[j] = swap;
            plain[n] = (byte) (Integer.parseInt(hex.substring(2 * n, 2 * n + 2), 16) ^ state[(state[i] + state[j]) & 0xff]);
        }
        return new String(plain, StandardCharsets.UTF_8);
    }
}
