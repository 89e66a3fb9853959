// Stand-in for the music cloud the SDK talks to over HTTP: a small catalogue server on loopback (JDK HttpServer, JSON by
// Gson). Keeps the accounts, the tokens it hands out, the devices and each device's songs; answers sign-in, the device
// list and the song / artist / album searches, filtered and paged as each request says.
// Settings (system properties): smartlib.port (default 0 = any free port), smartlib.accounts (known account names,
// comma separated, the first one owns the devices; default "admin"), smartlib.tokenTtlSeconds (token lifetime,
// default 86400; 0 expires every token). start() sets smartlib.baseUrl, which NetModel reads.
package cn.alrevan.smarthome.smartlib.server;

import cn.alrevan.smarthome.smartlib.bean.home.HopeDevice;
import cn.alrevan.smarthome.smartlib.bean.music.HopeMusic;
import cn.alrevan.smarthome.smartlib.bean.net.request.SearchRequest;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class CatalogueServer {

    private static final String[][] SONGS = {   // title, artist, album
            {"清晨的窗", "林晓", "晴天日记"}, {"River Light", "林晓", "晴天日记"}, {"小城雨季", "林晓", "晴天日记"},
            {"夜航", "林晓", "远行"}, {"北方的信", "林晓", "远行"}, {"Morning Tea", "林晓", "远行"},
            {"Silver Road", "Aurora Lane", "Northern Sky"}, {"Paper Boats", "Aurora Lane", "Northern Sky"},
            {"Quiet Harbor", "Aurora Lane", "Northern Sky"}, {"Glasshouse", "Aurora Lane", "Tides"},
            {"Moonlit River", "Aurora Lane", "Tides"}, {"Lanterns", "Aurora Lane", "Tides"},
            {"山间小路", "陈默", "山海"}, {"海风", "陈默", "山海"}, {"灯塔", "陈默", "山海"},
            {"旧时光", "陈默", "回声"}, {"回声", "陈默", "回声"}, {"River Song", "陈默", "回声"},
            {"Pine Needles", "The Pinewoods", "Cabin Tapes"}, {"Ember", "The Pinewoods", "Cabin Tapes"},
            {"First Snow", "The Pinewoods", "Cabin Tapes"}, {"Old Radio", "The Pinewoods", "Live at Dusk"},
            {"Campfire", "The Pinewoods", "Live at Dusk"}, {"Last Train", "The Pinewoods", "Live at Dusk"},
    };

    /** 设备: id, 名称, 在线, 分区数, 曲库里的歌曲数 */
    private static final Object[][] DEVICES = {
            {"d1001", "客厅音乐", true, 4, 24},
            {"d1002", "卧室音乐", true, 0, 12},
            {"d1003", "书房音乐", false, 0, 6},
    };

    static final Map<String, List<HopeMusic>> catalogue = new LinkedHashMap<>();
    private static final Map<String, Long> tokens = new HashMap<>();   // token -> 发放时间
    private static final Gson gson = new Gson();
    private static HttpServer server;

    static {
        for (Object[] d : DEVICES) {
            List<HopeMusic> songs = new ArrayList<>();
            for (int i = 0; i < (Integer) d[4]; i++) {
                songs.add(new HopeMusic(String.valueOf(i), SONGS[i][0], SONGS[i][1], SONGS[i][2], ""));
            }
            catalogue.put((String) d[0], songs);
            MusicDevice.add((String) d[0], (Boolean) d[2], (Integer) d[3], songs);
        }
    }

    /** 启动服务器(只启动一次), 返回它的地址, 并写入 smartlib.baseUrl */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("smartlib.port", 0)), 0);
            server.createContext("/", CatalogueServer::serve);
            server.start();
            System.setProperty("smartlib.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
        return System.getProperty("smartlib.baseUrl");
    }

    static List<String> accounts() {
        return Arrays.asList(System.getProperty("smartlib.accounts", "admin").split(","));
    }

    /** token 由登录发放, 超过 smartlib.tokenTtlSeconds 秒后失效 */
    static synchronized boolean tokenValid(String token) {
        Long issued = tokens.get(token);
        long ttl = Long.getLong("smartlib.tokenTtlSeconds", 86400L) * 1000;
        return issued != null && System.currentTimeMillis() - issued < ttl;
    }

    private static synchronized String issueToken(String account) {
        String token = account + ":" + UUID.randomUUID();
        tokens.put(token, System.currentTimeMillis());
        return token;
    }

    private static void serve(HttpExchange ex) throws IOException {
        String body = read(ex.getRequestBody());
        String path = ex.getRequestURI().getPath();
        JsonObject answer;
        try {
            switch (path) {
                case "/user/verifyExternalUser":
                    answer = login(form(body).get("userName"));
                    break;
                case "/device/list":
                    answer = devices(form(body).get("token"));
                    break;
                case "/music/searchSong":
                case "/music/searchArtist":
                case "/music/searchAlbum":
                    answer = search(path.substring("/music/".length()), gson.fromJson(body, SearchRequest.class));
                    break;
                default:
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                    return;
            }
        } catch (RuntimeException e) {
            answer = fail("请求错误: " + e.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject login(String userName) {
        if (userName == null || userName.isEmpty()) {
            return fail("用户名不能为空");
        }
        if (!accounts().contains(userName)) {
            return fail("用户 " + userName + " 不存在");
        }
        JsonObject o = ok();
        o.addProperty("token", issueToken(userName));
        return o;
    }

    private static JsonObject devices(String token) {
        if (token == null || !tokenValid(token)) {
            return fail("登录失效，请重新登录");
        }
        String account = token.substring(0, token.indexOf(':'));
        String owner = accounts().get(0);
        List<HopeDevice> list = new ArrayList<>();
        for (Object[] d : DEVICES) {
            MusicDevice device = MusicDevice.get((String) d[0]);
            list.add(new HopeDevice((String) d[0], (String) d[1], device.online, owner.equals(account), owner,
                    accounts().size() - 1, device.isPlaying()));
        }
        JsonObject o = ok();
        o.add("data", gson.toJsonTree(list));
        return o;
    }

    /** 歌曲: 关键字搜索时标题包含关键字(不分大小写); 否则歌手/专辑非空时精确匹配. 歌手/专辑: 去重, 关键字搜索时包含关键字 */
    private static JsonObject search(String kind, SearchRequest r) {
        List<HopeMusic> songs = catalogue.get(r.deviceId);
        if (songs == null) {
            return fail("设备不存在");
        }
        List<Object> found = new ArrayList<>();
        for (HopeMusic m : songs) {
            if (kind.equals("searchSong")) {
                boolean match = r.isQuery ? contains(m.getTitle(), r.songName)
                        : (empty(r.artist) || r.artist.equals(m.getArtist())) && (empty(r.album) || r.album.equals(m.getAlbum()));
                if (match) {
                    found.add(m);
                }
            } else {
                String name = kind.equals("searchArtist") ? m.getArtist() : m.getAlbum();
                String key = kind.equals("searchArtist") ? r.artist : r.album;
                if (!found.contains(name) && (!r.isQuery || contains(name, key))) {
                    found.add(name);
                }
            }
        }
        int from = Math.min(found.size(), Math.max(0, (r.page - 1) * r.size));
        int to = Math.min(found.size(), from + Math.max(0, r.size));
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(found.size()));
        data.add(kind.substring("search".length()).toLowerCase(Locale.ROOT) + "List", gson.toJsonTree(found.subList(from, to)));
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean contains(String text, String key) {
        return key != null && text.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT));
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("result", "Success");
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "Fail");
        o.addProperty("msg", msg);
        return o;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String body) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}
