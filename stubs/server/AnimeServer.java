/*
 * Backend stand-in for the app's animeService server: it replaces the real server behind HttpPostService
 * (see ../../../shared/SERVER.md). JDK only (com.sun.net.httpserver). Run it from the project root:
 *     java stubs/server/AnimeServer.java 8081      and start the app with -Dserver.url=http://127.0.0.1:8081/
 * Tests: int port = server.AnimeServer.start(0); ... server.AnimeServer.stop();
 * Articles come from seed.txt beside this file; users, comments, collections and read counts live in memory.
 * It also serves /img/placeholder.png (article images), /avatar/N (uploaded avatars) and the web shell's
 * update file at /update/app.apk. Image URLs are built from the request's Host header.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class AnimeServer implements HttpHandler {

    static final Path DIR = Paths.get("stubs", "server");
    static final String IMG = "/img/placeholder.png";
    static final List<String> KINDS = Arrays.asList("slow", "cos", "infor", "forum");
    static final List<String> CONTROLLERS = Arrays.asList("mmsController", "cosplayController", "zhzxController", "forumController");
    static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    static HttpServer server;

    static class Art {
        int id, kind, readnum;
        String time, title, content;
    }

    static class User {
        int id;
        String username, password, tel, img;
    }

    static class Com {
        User user;
        String articleid, content, time;
    }

    final List<Art> arts = new ArrayList<>();
    final List<User> users = new ArrayList<>();
    final List<Com> coms = new ArrayList<>();
    final List<int[]> cols = new ArrayList<>(); // {uid, type, articleid}, newest first
    final List<byte[]> avatars = new ArrayList<>();

    /** Starts a fresh server (fresh in-memory state) on the port, 0 for a free one; returns the bound port. */
    public static int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", new AnimeServer());
        server.start();
        return server.getAddress().getPort();
    }

    public static void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("AnimeServer listening on port " + start(Integer.parseInt(args[0])));
    }

    AnimeServer() throws IOException {
        for (String l : Files.readAllLines(DIR.resolve("seed.txt"), UTF_8)) {
            if (l.isBlank() || l.startsWith("#")) continue;
            String[] p = l.split("\\|", 4);
            Art a = new Art();
            a.kind = KINDS.indexOf(p[0]);
            a.id = (int) arts.stream().filter(x -> x.kind == a.kind).count() + 1;
            a.time = p[1];
            a.title = p[2];
            a.content = p[3];
            arts.add(a);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), host = "http://" + ex.getRequestHeaders().getFirst("Host");
        String type = "application/json;charset=UTF-8";
        byte[] out = null;
        try {
            if (path.startsWith("/animeService/")) {
                Map<String, String> f = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                parse(ex, f, files);
                Object r = api(path.substring(14, path.indexOf('.')), ex.getRequestURI().getQuery(), f, files, host);
                out = r == null ? null : r.toString().getBytes(UTF_8);
            } else if (path.equals(IMG)) {
                out = Files.readAllBytes(DIR.resolve("placeholder.png"));
                type = "image/png";
            } else if (path.startsWith("/avatar/")) {
                out = avatars.get(Integer.parseInt(path.substring(8)));
                type = "image/jpeg";
            } else if (path.startsWith("/update/")) {
                out = Files.readAllBytes(DIR.resolve("update.apk"));
                type = "application/vnd.android.package-archive";
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        }
        ex.close();
    }

    /** Form fields (urlencoded or multipart text parts) into f, multipart file parts into files. */
    static void parse(HttpExchange ex, Map<String, String> f, Map<String, byte[]> files) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) {
            String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9);
            for (String p : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
                int h = p.indexOf("\r\n\r\n");
                Matcher m = NAME.matcher(p);
                if (h < 0 || !m.find()) continue;
                byte[] v = p.substring(h + 4, p.length() - 2).getBytes(ISO_8859_1);
                if (p.substring(0, h).contains("filename=")) files.put(m.group(1), v);
                else f.put(m.group(1), new String(v, UTF_8));
            }
        } else {
            for (String kv : new String(body, UTF_8).split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) f.put(URLDecoder.decode(kv.substring(0, e), UTF_8), URLDecoder.decode(kv.substring(e + 1), UTF_8));
            }
        }
    }

    synchronized Object api(String controller, String method, Map<String, String> f, Map<String, byte[]> files, String host) {
        int kind = CONTROLLERS.indexOf(controller);
        switch (String.valueOf(method)) {
            case "findTMms": case "findTCosplay": case "findTZhzx": case "findForum":
                return list(select(kind, null), f, host, "查询成功");
            case "findTMmsByTitle": case "findTZhzxByTitle": {
                List<Art> r = select(kind, f.get("title"));
                return list(r, f, host, r.isEmpty() ? "没有找到相关内容" : "查询成功");
            }
            case "findForumReadCount": {
                Art a = find(3, num(f, "articleid"));
                if (a == null) return obj("status", 400, "message", "没有该帖子");
                a.readnum++;
                return obj("status", 200, "message", "阅读数已更新", "data", obj("id", a.id, "readnum", a.readnum));
            }
            case "findComments": {
                List<Object> d = new ArrayList<>();
                for (Com c : page(coms.stream().filter(c -> c.articleid.equals(f.get("articleid"))).collect(Collectors.toList()), f))
                    d.add(obj("username", c.user.username, "userimgurl", host + c.user.img, "content", c.content, "times", c.time));
                return obj("status", "200", "message", "查询成功", "data", arr(d));
            }
            case "sendComment": {
                User u = user(f.get("userid"));
                if (u == null) return obj("status", "400", "message", "用户不存在");
                Com c = new Com();
                c.user = u;
                c.articleid = f.get("articleid");
                c.content = f.get("content");
                c.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                coms.add(0, c);
                return obj("status", "200", "message", "评论成功");
            }
            case "register": {
                if (users.stream().anyMatch(x -> x.tel.equals(f.get("tel")))) return fail("该手机号已注册");
                User u = new User();
                u.id = users.size() + 1;
                u.username = f.get("username");
                u.password = f.get("password");
                u.tel = f.get("tel");
                u.img = avatar(files.get("txfile"), IMG);
                users.add(u);
                return userReply(u, "注册成功", host);
            }
            case "login": {
                for (User u : users)
                    if (u.tel.equals(f.get("tel")) && u.password.equals(f.get("password"))) return userReply(u, "登录成功", host);
                return fail("手机号或密码错误");
            }
            case "updatepassword": {
                User u = user(f.get("id"));
                if (u == null || !u.password.equals(f.get("passwordold"))) return fail("原密码错误");
                u.password = f.get("passwordnew");
                return userReply(u, "密码修改成功", host);
            }
            case "updateuserinfo": {
                User u = user(f.get("id"));
                if (u == null) return fail("用户不存在");
                if (f.get("username") != null) u.username = f.get("username");
                u.img = avatar(files.get("txfile"), u.img);
                return userReply(u, "修改成功", host);
            }
            case "findCollection":
                return obj("status", 200, "message", "查询成功", "data", obj("flag", collection(f) == null ? "0" : "1"));
            case "WhetherToArtCollection": {
                int[] c = collection(f);
                if (c != null) cols.remove(c);
                else cols.add(0, new int[]{num(f, "uid"), num(f, "type"), num(f, "articleid")});
                return obj("status", 200, "message", c != null ? "取消收藏" : "收藏成功", "data", obj("flag", c != null ? "0" : "1"));
            }
            case "findCollectionByUserid": {
                List<Art> r = new ArrayList<>();
                for (int[] c : cols)
                    if (c[0] == num(f, "uid") && (f.get("type") == null || c[1] == num(f, "type"))) r.add(find(c[1], c[2]));
                return list(r, f, host, r.isEmpty() ? "没有收藏" : "查询成功");
            }
        }
        return null;
    }

    List<Art> select(int kind, String title) {
        return arts.stream().filter(a -> a.kind == kind && (title == null || a.title.contains(title))).collect(Collectors.toList());
    }

    Art find(int kind, int id) {
        return arts.stream().filter(a -> a.kind == kind && a.id == id).findFirst().orElse(null);
    }

    User user(String id) {
        int i = Integer.parseInt(id);
        return i >= 1 && i <= users.size() ? users.get(i - 1) : null;
    }

    int[] collection(Map<String, String> f) {
        return cols.stream().filter(c -> c[0] == num(f, "uid") && c[1] == num(f, "type") && c[2] == num(f, "articleid")).findFirst().orElse(null);
    }

    String avatar(byte[] bytes, String old) {
        if (bytes == null) return old;
        avatars.add(bytes);
        return "/avatar/" + (avatars.size() - 1);
    }

    static int num(Map<String, String> f, String k) {
        return Integer.parseInt(f.get(k));
    }

    /** Page is 1-based: items (page-1)*count .. page*count-1. */
    static <T> List<T> page(List<T> l, Map<String, String> f) {
        int n = num(f, "count"), from = Math.min(l.size(), (num(f, "page") - 1) * n);
        return l.subList(from, Math.min(l.size(), from + n));
    }

    static Object list(List<Art> l, Map<String, String> f, String host, String message) {
        List<Object> d = new ArrayList<>();
        for (Art a : page(l, f))
            d.add(obj("id", a.id, "title", a.title, "content", a.content.replace("{img}", host + IMG), "image", host + IMG,
                    "publishtime", a.time, "readnum", a.readnum));
        return obj("status", 200, "message", message, "data", arr(d));
    }

    static Object userReply(User u, String msg, String host) {
        return obj("status", 200, "message", msg, "data", obj("flag", "1", "msg", msg, "id", u.id, "username", u.username,
                "tel", u.tel, "userimgurl", host + u.img));
    }

    static Object fail(String msg) {
        return obj("status", 200, "message", msg, "data", obj("flag", "0", "msg", msg));
    }

    /** JSON object from key, value pairs: String values are quoted, others (numbers, nested obj/arr) written as they are. */
    static StringBuilder obj(Object... kv) {
        StringBuilder s = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) s.append(i > 0 ? "," : "").append(val(kv[i])).append(':').append(val(kv[i + 1]));
        return s.append('}');
    }

    static StringBuilder arr(List<Object> l) {
        return new StringBuilder("[").append(l.stream().map(AnimeServer::val).collect(Collectors.joining(","))).append(']');
    }

    static String val(Object v) {
        if (!(v instanceof String)) return String.valueOf(v);
        StringBuilder s = new StringBuilder("\"");
        for (char c : ((String) v).toCharArray())
            s.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return s.append('"').toString();
    }
}
