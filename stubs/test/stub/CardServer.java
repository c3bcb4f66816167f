// 替身：卡服务（UrlConstant.BASE_URL）无处可得，此为 127.0.0.1:18011 上的小服务，
// 数据取自 stubs/cards.json（或系统属性 cardservice.data 所指文件），卡上状态只在运行期间保存
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public class CardServer {

    private final JsonObject data;

    private CardServer(JsonObject data) {
        this.data = data;
    }

    public static HttpServer start() throws IOException {
        String file = System.getProperty("cardservice.data", "stubs/cards.json");
        CardServer card = new CardServer(JsonParser.parseString(Files.readString(Paths.get(file))).getAsJsonObject());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18011), 0);
        server.createContext("/card/", card::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject req = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), UTF_8)).getAsJsonObject();
        JsonObject res = new JsonObject();
        try {
            answer(ex.getRequestURI().getPath().substring(6), req, ex.getRequestHeaders().getFirst("token"), res);
            res.addProperty("retcode", "000000");
        } catch (IllegalStateException e) {
            // 消息为 "错误码 说明"
            res.addProperty("retcode", e.getMessage().substring(0, 6));
            res.addProperty("retmsg", e.getMessage().substring(7));
        }
        byte[] body = res.toString().getBytes(UTF_8);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private void answer(String path, JsonObject req, String token, JsonObject res) {
        JsonElement aid = req.get("aid");
        switch (path) {
            case "getAppletStore":
                res.add("applet_list", applets(a -> same(req, a, "classify") && same(req, a, "province")));
                return;
            case "queryPresetApplet":
                res.add("applet_list", applets(a -> a.get("preset").getAsBoolean()));
                return;
            case "getAppletInfo":
                res.add("applet_info", applet(aid));
                return;
            case "getAppletClassify":
                res.add("classify_list", data.get("classifies"));
                return;
        }
        JsonObject card = card(req);
        JsonArray installed = card.getAsJsonArray("installed"), history = card.getAsJsonArray("history");
        switch (path) {
            case "getCardSpaceInfo":
                res.addProperty("free_space", freeSpace(card));
                return;
            case "getInstalledApplet":
                res.add("applet_list", applets(a -> installed.contains(a.get("aid"))));
                return;
            case "getHistoryApplet":
                res.add("applet_list", applets(a -> history.contains(a.get("aid"))));
                return;
            case "getBluetoothInfo":
                if (token != null && !card.get("token").getAsString().equals(token)) fail("301100 登录已过期");
                if (!card.get("verify_code").equals(req.get("verify_code"))) fail("100003 验证码错误");
                res.add("bluetooth_name", card.get("bluetooth_name"));
                res.add("bluetooth_mac", card.get("bluetooth_mac"));
                return;
            case "downloadApplet":
                if (installed.contains(aid)) fail("100004 应用已安装");
                if (applet(aid).get("size").getAsInt() > freeSpace(card)) fail("100005 卡内空间不足");
                installed.add(aid);
                if (!history.contains(aid)) history.add(aid);
                apdu(res, "80E60C00", aid.getAsString());
                return;
            case "removeApplet":
                if (!installed.remove(aid)) fail("100006 应用未安装");
                apdu(res, "80E40000", aid.getAsString());
                return;
        }
        fail("100000 未知接口");
    }

    private static void fail(String codeAndMessage) {
        throw new IllegalStateException(codeAndMessage);
    }

    // 安装(80E6)或删除(80E4)指令：头 + 长度 + AID
    private static void apdu(JsonObject res, String head, String aid) {
        JsonArray list = new JsonArray();
        list.add(head + String.format("%02X", aid.length() / 2) + aid);
        res.add("apdu_list", list);
    }

    private static boolean same(JsonObject req, JsonObject applet, String key) {
        return !req.has(key) || req.get(key).equals(applet.get(key));
    }

    private int freeSpace(JsonObject card) {
        int free = card.get("total_space").getAsInt();
        for (JsonElement aid : card.getAsJsonArray("installed")) free -= applet(aid).get("size").getAsInt();
        return free;
    }

    private JsonArray applets(Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("applets"))
            if (filter.test(e.getAsJsonObject())) list.add(e);
        return list;
    }

    private JsonObject applet(JsonElement aid) {
        for (JsonElement e : data.getAsJsonArray("applets"))
            if (e.getAsJsonObject().get("aid").equals(aid)) return e.getAsJsonObject();
        throw new IllegalStateException("100002 应用不存在");
    }

    // 按请求中的 seid、virtual_id 或 mobile 找卡
    private JsonObject card(JsonObject req) {
        for (JsonElement e : data.getAsJsonArray("cards"))
            for (String key : new String[]{"seid", "virtual_id", "mobile"})
                if (req.has(key) && req.get(key).equals(e.getAsJsonObject().get(key))) return e.getAsJsonObject();
        throw new IllegalStateException("100001 卡片不存在");
    }
}
