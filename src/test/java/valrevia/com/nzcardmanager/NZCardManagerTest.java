/*
 * Robolectric tests of the NZCardManager SDK against a CardServer that is started before each test
 * and stopped after it. Every callback completes a future, so each call blocks until its result
 * arrives. Tests compare the response on success, or the "errorCode description" string on
 * failure.
 */
package valrevia.com.nzcardmanager;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.concurrent.*;
import java.util.function.Consumer;

import stub.*;
import valrevia.com.nzcardmanager.inter.OnCardAppOperationListener;
import valrevia.com.nzcardmanager.request.*;
import valrevia.com.nzcardmanager.response.*;
import valrevia.com.nzcardmanager.sdk.NZCardManager;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NZCardManagerTest {

    /**
     * Card and applet ids that must exist in the server's data file for these tests to pass.
     */
    static final String SEID = "SE0001", BANK = "A000000333010101", DOOR = "A000000151000000";
    private final NZCardManager manager = new NZCardManager();
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;

    // 回调的结果：成功时为响应，失败时为 "错误码 说明"
    static class Result extends CompletableFuture<Object> implements NZCardManager.ActionListener, OnCardAppOperationListener {
        /**
         * Takes any response type through the raw ActionListener; a second completion is ignored,
         * so only the first callback counts.
         */
        public void onSuccess(CommonResponse response) {
            complete(response);
        }

        public void onSuccess() {
            complete("成功");
        }

        public void onFailed(int errorCode, String description) {
            complete(errorCode + " " + description);
        }
    }

    @SuppressWarnings("unchecked")
    static <R> R call(Consumer<Result> call) throws Exception {
        Result result = new Result();
        call.accept(result);
        return (R) result.get(10, TimeUnit.SECONDS);
    }

    static String names(GetCardAppsResponse response) {
        return response.getApplet_list().stream().map(AppletInfo::getName).toList().toString();
    }

    private <R> R request(boolean isDownload, String aid) throws Exception {
        DownloadOrRemoveAppletRequest request = new DownloadOrRemoveAppletRequest();
        request.setSeid(SEID);
        request.setAid(aid);
        return call(l -> manager.operateApplet(isDownload, request, context, l));
    }

    /**
     * This overload also sends the APDUs to the stub card and returns 成功 or the failure string.
     */
    private String onCard(StubCard card, boolean isDownload) throws Exception {
        return call(l -> manager.operateApplet(card, context, isDownload, DOOR, SEID, l));
    }

    @Before
    public void setUp() throws Exception {
        server = CardServer.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void cardSpaceInfo() throws Exception {
        GetCardSpaceInfoResponse r = call(l -> manager.getCardSpaceInfo(SEID, context, l));
        // 70 is total_space in the data file minus the sizes of the applets installed on SE0001.
        assertEquals(70, r.getFree_space());
    }

    @Test
    public void storeAllOrByProvinceAndClassifies() throws Exception {
        assertEquals("[交通联合卡, 银行卡, 门禁卡]", names(call(l -> manager.getCardAppStore(context, new GetCardAppStoreRequest(), l))));
        GetCardAppStoreByProvinceRequest province = new GetCardAppStoreByProvinceRequest();
        province.setProvince("广东");
        // Only applets whose province is 广东 remain; without a province, every applet is listed.
        assertEquals("[交通联合卡, 门禁卡]", names(call(l -> manager.getCarddAppStoreByProvince(province, context, l))));
        GetAppletClassifyResponse r = call(l -> manager.getAppletClassifyInfo(new GetAppletClassifyRequest(), l));
        assertEquals("[交通, 金融, 门禁]", r.getClassify_list().toString());
    }

    @Test
    public void appletDetailAndServerError() throws Exception {
        GetCardAppDetailInfoResponse r = call(l -> manager.getCardAppDetailInfo(SEID, BANK, context, l));
        assertEquals("银行卡", r.getApplet_info().getName());
        // A server error comes back as code -1 with the server's retmsg, here 应用不存在.
        assertEquals("-1 应用不存在", call(l -> manager.getCardAppDetailInfo(SEID, "A0", context, l)));
    }

    @Test
    public void requestsInstalledHistoryAndPreset() throws Exception {
        DownloadOrRemoveAppletResponse r = request(true, DOOR);
        // 80E60C00 head, then 08 as the AID byte count (16 hex chars / 2), then the AID itself.
        assertEquals("[80E60C0008" + DOOR + "]", r.getApdu_list().toString());
        r = request(false, DOOR);
        assertEquals("[80E4000008" + DOOR + "]", r.getApdu_list().toString());
        // After the download and removal above, installed is back to its starting list, while
        // history still keeps 门禁卡.
        assertEquals("[交通联合卡]", names(call(l -> manager.getInstalledAppletForSEID(SEID, context, l))));
        assertEquals("[交通联合卡]", names(call(l -> manager.getInstalledAppletForVirtualId("VC0001", context, l))));
        assertEquals("[交通联合卡]", names(call(l -> manager.getInstalledAppletForPhoneNum("13800138000", context, l))));
        assertEquals("[交通联合卡, 门禁卡]", names(call(l -> manager.getHistoryAppletForSEID(SEID, context, l))));
        assertEquals("[交通联合卡]", names(call(l -> manager.getPresetAppletForSEID(SEID, context, l))));
    }

    @Test
    public void downloadAndDeleteOnCard() throws Exception {
        StubCard card = new StubCard();
        assertEquals("成功", onCard(card, true));
        assertTrue(card.aids.contains(DOOR));
        assertEquals("成功", onCard(card, false));
        assertTrue(card.aids.isEmpty());
        // With DOOR already on the card, its reply 6985 does not end in 9000, so the operation
        // fails with -1 and that reply.
        card.aids.add(DOOR);
        assertEquals("-1 卡片应答：6985", onCard(card, true));
    }

    @Test
    public void bluetoothInfoAndExpiredToken() throws Exception {
        GetBleInfoResponse r = call(l -> manager.getBluetoothInfo("13800138000", "1234", "token-0001", l));
        assertEquals("NZ-Reader-0001", r.getBluetooth_name());
        // A token that differs from the card's gives retcode 301100, which the SDK passes through
        // rather than turning into -1.
        assertEquals("301100 登录已过期", call(l -> manager.getBluetoothInfo("13800138000", "1234", "old", l)));
    }

    @Test
    public void emptyArgumentNoServerAndUnreadableBody() throws Exception {
        server.stop(0);
        // With the server down, an empty seid still yields -3, so it is rejected before any
        // network call.
        assertEquals("-3 参数异常", call(l -> manager.getCardSpaceInfo("", context, l)));
        assertEquals("-2 未获取到数据", call(l -> manager.getCardSpaceInfo(SEID, context, l)));
        server = CardServer.listen();
        // A server on the same HTTPS address answering non-JSON text triggers the parse-failure
        // code -1.
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 4);
            ex.getResponseBody().write("oops".getBytes());
            ex.close();
        });
        server.start();
        assertEquals("-1 返回的数据无法转换成对象", call(l -> manager.getCardSpaceInfo(SEID, context, l)));
    }
}
