// 替身：卡服务（UrlConstant.BASE_URL）无处可得，此为 127.0.0.1:18011 上的小 HTTPS 服务（证书 stubs/card.p12），
// 数据取自 stubs/cards.json 或 -Dcardservice.data 所指文件，改动只留在内存
package stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.*;

import javax.net.ssl.SSLContext;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public class CardServer {

    static class Card {
        String seid, virtual_id, mobile, bluetooth_name, verify_code, token;
        int total_space;
        Set<String> installed, history;
    }

    static class Applet {
        String aid, name, province;
        int size;
        boolean preset;
    }

    private List<Card> cards;
    private List<Applet> applets;
    private List<String> classifies;
    private static final Gson gson = new Gson();

    public static HttpServer start() throws Exception {
        String file = System.getProperty("cardservice.data", "stubs/cards.json");
        CardServer data = gson.fromJson(Files.readString(Paths.get(file)), CardServer.class);
        HttpServer server = listen();
        server.createContext("/card/", data::handle);
        server.start();
        return server;
    }

    public static HttpsServer listen() throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 18011), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        return server;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> req = gson.fromJson(new InputStreamReader(ex.getRequestBody(), UTF_8), Map.class);
        Map<String, Object> res;
        try {
            res = new HashMap<>(answer(ex.getRequestURI().getPath().substring(6), req, ex.getRequestHeaders().getFirst("token")));
            res.put("retcode", "000000");
        } catch (IllegalStateException e) {
            // 消息为 "错误码 说明"
            res = Map.of("retcode", e.getMessage().substring(0, 6), "retmsg", e.getMessage().substring(7));
        }
        byte[] body = gson.toJson(res).getBytes(UTF_8);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private Map<String, ?> answer(String path, Map<String, String> req, String token) {
        String aid = req.get("aid"), province = req.get("province");
        switch (path) {
            case "getAppletStore":
                return Map.of("applet_list", find(a -> province == null || province.equals(a.province)));
            case "queryPresetApplet":
                return Map.of("applet_list", find(a -> a.preset));
            case "getAppletInfo":
                return Map.of("applet_info", applet(aid));
            case "getAppletClassify":
                return Map.of("classify_list", classifies);
        }
        // 按 seid、virtual_id 或 mobile 找卡
        Card card = cards.stream().filter(c -> c.seid.equals(req.get("seid")) || c.virtual_id.equals(req.get("virtual_id"))
                || c.mobile.equals(req.get("mobile"))).findFirst().orElseThrow(() -> new IllegalStateException("100001 卡片不存在"));
        switch (path) {
            case "getCardSpaceInfo":
                return Map.of("free_space", freeSpace(card));
            case "getInstalledApplet":
                return Map.of("applet_list", find(a -> card.installed.contains(a.aid)));
            case "getHistoryApplet":
                return Map.of("applet_list", find(a -> card.history.contains(a.aid)));
            case "getBluetoothInfo":
                check(token == null || token.equals(card.token), "301100 登录已过期");
                check(card.verify_code.equals(req.get("verify_code")), "100003 验证码错误");
                return Map.of("bluetooth_name", card.bluetooth_name);
            case "downloadApplet":
                check(applet(aid).size <= freeSpace(card), "100005 卡内空间不足");
                card.installed.add(aid);
                card.history.add(aid);
                return apdu("80E60C00", aid);
            case "removeApplet":
                card.installed.remove(aid);
                return apdu("80E40000", aid);
        }
        throw new IllegalStateException("100000 未知接口");
    }

    private static void check(boolean ok, String codeAndMessage) {
        if (!ok) throw new IllegalStateException(codeAndMessage);
    }

    // 安装(80E6)或删除(80E4)指令：头 + 长度 + AID
    private static Map<String, ?> apdu(String head, String aid) {
        return Map.of("apdu_list", List.of(head + String.format("%02X", aid.length() / 2) + aid));
    }

    private int freeSpace(Card card) {
        return card.total_space - card.installed.stream().mapToInt(aid -> applet(aid).size).sum();
    }

    private List<Applet> find(Predicate<Applet> filter) {
        return applets.stream().filter(filter).toList();
    }

    private Applet applet(String aid) {
        return find(a -> a.aid.equals(aid)).stream().findFirst().orElseThrow(() -> new IllegalStateException("100002 应用不存在"));
    }
}
